/*
 * Typed access to the downloads layout. The inflate calls create a tree from
 * R.layout.fragment_downloads, and the bind calls wrap one that already exists. The deprecated
 * overloads take an explicit component, and the others supply DataBindingUtil's default. No view
 * fields are declared.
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

public abstract class FragmentDownloadsBinding extends ViewDataBinding {

  protected FragmentDownloadsBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static FragmentDownloadsBinding inflate(@NonNull final LayoutInflater inflater) {
    // The one-argument form inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDownloadsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object component) {
    // The returned tree is unattached, and its root layout_ attributes stay unresolved until a
    // caller adds it to a container.
    return ViewDataBinding.<FragmentDownloadsBinding>inflateInternal(inflater, R.layout.fragment_downloads, null, false, component);
  }

  public static FragmentDownloadsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDownloadsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object component) {
    // With attachToRoot true, the tree is added to root at once. With false, root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentDownloadsBinding>inflateInternal(inflater, R.layout.fragment_downloads, root, attachToRoot, component);
  }

  public static FragmentDownloadsBinding bind(@NonNull final View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDownloadsBinding bind(@NonNull final View view,
      @Nullable final Object component) {
    // The cast holds only if the view was inflated from fragment_downloads.
    return (FragmentDownloadsBinding)bind(component, view, R.layout.fragment_downloads);
  }
}
