/*
 * Holds the views of the documents screen: a list inside a swipe-refresh view, and an error panel
 * with image, message and retry card. The constructor sets the six public final fields once. The
 * inflate and bind factories resolve through the base class with R.layout.fragment_documents. Each
 * overload without a component passes DataBindingUtil.getDefaultComponent() to its deprecated
 * twin.
 */
package ro.mellelix.cj_ilfov.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ro.mellelix.cj_ilfov.R;
import ro.mellelix.cj_ilfov.fonts.FontTextView;

/**
 * Abstract; a concrete subclass supplies the found views through the protected constructor.
 */
public abstract class FragmentDocumentsBinding extends ViewDataBinding {
  @NonNull
  public final SwipeRefreshLayout documentsLayoutRefresh;

  @NonNull
  public final ListView documentsList;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final FontTextView errorMessage;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final CardView retryCardView;

  /**
   * Only stores its arguments, so each view must already have the declared type. _localFieldCount
   * is forwarded to the base class.
   */
  protected FragmentDocumentsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwipeRefreshLayout documentsLayoutRefresh, ListView documentsList, ImageView errorImage,
      FontTextView errorMessage, LinearLayout errorView, CardView retryCardView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.documentsLayoutRefresh = documentsLayoutRefresh;
    this.documentsList = documentsList;
    this.errorImage = errorImage;
    this.errorMessage = errorMessage;
    this.errorView = errorView;
    this.retryCardView = retryCardView;
  }

  @NonNull
  public static FragmentDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and forwards the other arguments unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters and the view is not added to
    // it.
    return ViewDataBinding.<FragmentDocumentsBinding>inflateInternal(inflater, R.layout.fragment_documents, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the view comes back detached.
    return ViewDataBinding.<FragmentDocumentsBinding>inflateInternal(inflater, R.layout.fragment_documents, null, false, component);
  }

  public static FragmentDocumentsBinding bind(@NonNull View view) {
    // Wraps an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDocumentsBinding bind(@NonNull View view, @Nullable Object component) {
    // The base class fetches the binding for this layout id, and the cast narrows the result.
    return (FragmentDocumentsBinding)bind(component, view, R.layout.fragment_documents);
  }
}
