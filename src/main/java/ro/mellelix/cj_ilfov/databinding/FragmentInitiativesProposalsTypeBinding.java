/*
 * Creates and exposes the view handles of the initiative types screen: a refreshable list plus an
 * error panel with an image, a message and a retry card. Every inflate and bind overload ends in a
 * ViewDataBinding helper that is given this layout's id. The overloads without a component pass
 * the default one from DataBindingUtil. FragmentInitiativesProposalsTypeBindingImpl maps the
 * layout's ids to slots 1 to 6 and hands the views to the protected constructor. The constructor's
 * arguments run alphabetically by field name, not by slot.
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
 * Binding for R.layout.fragment_initiatives_proposals_type: the initiative type list, its refresh
 * wrapper and the error view. Each field is set once in the constructor and is non-null.
 */
public abstract class FragmentInitiativesProposalsTypeBinding extends ViewDataBinding {
  /**
   * This is slot 4 in the Impl's id map, yet the constructor receives it as the first view
   * argument.
   */
  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final FontTextView errorMessage;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final ListView initiativeTypesList;

  @NonNull
  public final SwipeRefreshLayout initiativeTypesRefresh;

  @NonNull
  public final CardView retryCardView;

  /**
   * Arguments are assigned in this order; the subclass casts its mapped views in the same order.
   */
  protected FragmentInitiativesProposalsTypeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView errorImage, FontTextView errorMessage, LinearLayout errorView,
      ListView initiativeTypesList, SwipeRefreshLayout initiativeTypesRefresh,
      CardView retryCardView) {
    // The Impl passes 0 as the local field count because this layout observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.errorImage = errorImage;
    this.errorMessage = errorMessage;
    this.errorView = errorView;
    // The list is slot 2 and its refresh wrapper is slot 1, so the Impl casts bindings[2] and
    // bindings[1] for these two arguments.
    this.initiativeTypesList = initiativeTypesList;
    this.initiativeTypesRefresh = initiativeTypesRefresh;
    this.retryCardView = retryCardView;
  }

  @NonNull
  public static FragmentInitiativesProposalsTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentInitiativesProposalsTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout params to the inflated view; with true, the
    // view is added to root, and the binding is returned in both cases.
    return ViewDataBinding.<FragmentInitiativesProposalsTypeBinding>inflateInternal(inflater, R.layout.fragment_initiatives_proposals_type, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInitiativesProposalsTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentInitiativesProposalsTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given here, so the caller must add getRoot() to a view tree itself.
    return ViewDataBinding.<FragmentInitiativesProposalsTypeBinding>inflateInternal(inflater, R.layout.fragment_initiatives_proposals_type, null, false, component);
  }

  /**
   * Wraps an existing view; it is expected to come from fragment_initiatives_proposals_type.
   */
  public static FragmentInitiativesProposalsTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInitiativesProposalsTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on this layout id resolving to this binding's class through
    // DataBindingUtil.
    return (FragmentInitiativesProposalsTypeBinding)bind(component, view, R.layout.fragment_initiatives_proposals_type);
  }
}
