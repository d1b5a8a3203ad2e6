/*
 * Typed entry point for the documents-details layout. The inflate overloads build a new tree from
 * R.layout.fragment_documents_details, and the bind overloads wrap a view that was already
 * inflated. Each returns the binding the library creates for that layout. No view fields are
 * declared, so callers reach only the root through it.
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

public abstract class FragmentDocumentsDetailsBinding extends ViewDataBinding {

  /**
   * The local field count goes to ViewDataBinding, which sizes its table of observed fields from
   * it.
   */
  protected FragmentDocumentsDetailsBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static FragmentDocumentsDetailsBinding inflate(@NonNull final LayoutInflater inflater) {
    // Uses the app-wide default component, which stays null unless one has been set through
    // DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDocumentsDetailsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object component) {
    // With a null parent and attachToRoot false, the root's layout_ attributes are not resolved
    // against any container. Callers that need them should use the ViewGroup overload.
    return ViewDataBinding.<FragmentDocumentsDetailsBinding>inflateInternal(inflater, R.layout.fragment_documents_details, null, false, component);
  }

  public static FragmentDocumentsDetailsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDocumentsDetailsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object component) {
    return ViewDataBinding.<FragmentDocumentsDetailsBinding>inflateInternal(inflater, R.layout.fragment_documents_details, root, attachToRoot, component);
  }

  public static FragmentDocumentsDetailsBinding bind(@NonNull final View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDocumentsDetailsBinding bind(@NonNull final View view,
      @Nullable final Object component) {
    // The cast relies on the view coming from fragment_documents_details.
    return (FragmentDocumentsDetailsBinding)bind(component, view, R.layout.fragment_documents_details);
  }
}
