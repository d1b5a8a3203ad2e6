/*
 * Inflates or wraps the news subsections layout, which has no mapped ids, so the binding holds
 * only its root view. Each inflate and bind overload passes this layout's id to a ViewDataBinding
 * helper. The overloads without a component forward DataBindingUtil's default one.
 */
package ro.mellelix.cj_ilfov.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ro.mellelix.cj_ilfov.R;

/**
 * Binding for R.layout.fragment_news_subsections: a layout with no mapped ids; only the root view
 * is kept. Each field is set once in the constructor and is non-null.
 */
public abstract class FragmentNewsSubsectionsBinding extends ViewDataBinding {
  /**
   * The constructor takes no view arguments; FragmentNewsSubsectionsBindingImpl keeps the root
   * RelativeLayout in its own field.
   */
  protected FragmentNewsSubsectionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // The Impl passes 0 here, as nothing in the layout is observed.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentNewsSubsectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNewsSubsectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the inflated view is added to root; otherwise root only supplies
    // layout params.
    return ViewDataBinding.<FragmentNewsSubsectionsBinding>inflateInternal(inflater, R.layout.fragment_news_subsections, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNewsSubsectionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNewsSubsectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the caller must attach getRoot() to a view tree itself.
    return ViewDataBinding.<FragmentNewsSubsectionsBinding>inflateInternal(inflater, R.layout.fragment_news_subsections, null, false, component);
  }

  /**
   * Wraps an existing view; it is expected to come from fragment_news_subsections.
   */
  public static FragmentNewsSubsectionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNewsSubsectionsBinding bind(@NonNull View view, @Nullable Object component) {
    // This wraps an already inflated view; the layout id picks the binding class that the cast
    // expects.
    return (FragmentNewsSubsectionsBinding)bind(component, view, R.layout.fragment_news_subsections);
  }
}
