/*
 * Declares the single zoomable image view of the fragment_image layout and the static ways to get
 * a binding for it. The inflate overloads without a component use the default binding component
 * and route to the Object-component overloads, which inflate R.layout.fragment_image through
 * ViewDataBinding. bind wraps a view that is already inflated. The field is final and is set once
 * by the constructor.
 */
package ro.mellelix.cj_ilfov.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jsibbold.zoomage.ZoomageView;

import ro.mellelix.cj_ilfov.R;

public abstract class FragmentImageBinding extends ViewDataBinding {
  @NonNull
  public final ZoomageView imageDetailsSubsections;

  /**
   * _localFieldCount is the number of observable fields tracked; the subclass shown here passes 0.
   */
  protected FragmentImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ZoomageView imageDetailsSubsections) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageDetailsSubsections = imageDetailsSubsections;
  }

  /**
   * Layout params come from root, and the view is added to root only if attachToRoot is true.
   */
  @NonNull
  public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated variant taking the binding component as a plain Object.
   */
  @NonNull
  @Deprecated
  public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentImageBinding>inflateInternal(inflater, R.layout.fragment_image, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the view has no container layout params and is not attached.
   */
  @NonNull
  public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated variant taking the binding component as a plain Object.
   */
  @NonNull
  @Deprecated
  public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The caller must attach the returned root view itself.
    return ViewDataBinding.<FragmentImageBinding>inflateInternal(inflater, R.layout.fragment_image, null, false, component);
  }

  /**
   * Wraps an existing view tree instead of inflating a new one.
   */
  public static FragmentImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated variant taking the binding component as a plain Object.
   */
  @Deprecated
  public static FragmentImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from fragment_image.
    return (FragmentImageBinding)bind(component, view, R.layout.fragment_image);
  }
}
