package ro.mellelix.cj_ilfov.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ro.mellelix.cj_ilfov.R;

/**
 * Binding for R.layout.fragment_loading: the loading overlay: the full-screen layout that swallows
 * taps and the content that fades in. Each field is set once in the constructor and is non-null.
 */
public abstract class FragmentLoadingBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout actionLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * Arguments are assigned in this order; the subclass casts its mapped views in the same order.
   */
  protected FragmentLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout actionLayout, RelativeLayout contentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionLayout = actionLayout;
    this.contentLayout = contentLayout;
  }

  /**
   * Uses the default component. When attachToRoot is true the tree is added to root, which may be
   * null.
   */
  @NonNull
  public static FragmentLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLoadingBinding>inflateInternal(inflater, R.layout.fragment_loading, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLoadingBinding>inflateInternal(inflater, R.layout.fragment_loading, null, false, component);
  }

  /**
   * Wraps an existing view; it is expected to come from fragment_loading.
   */
  public static FragmentLoadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoadingBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLoadingBinding)bind(component, view, R.layout.fragment_loading);
  }
}
