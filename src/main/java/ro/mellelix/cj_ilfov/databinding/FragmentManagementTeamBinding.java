/*
 * Creates and exposes the view handles of the management team screen: a swipe-refresh layout
 * around a LinearLayout container, plus an error panel with an image, a message and a retry card.
 * Every inflate and bind overload reaches a ViewDataBinding helper with this layout's id. The
 * overloads without a component forward the default one from DataBindingUtil.
 * FragmentManagementTeamBindingImpl maps the ids to slots 1 to 6 and passes the views to the
 * protected constructor in alphabetical field order.
 */
package ro.mellelix.cj_ilfov.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ro.mellelix.cj_ilfov.R;
import ro.mellelix.cj_ilfov.fonts.FontTextView;

/**
 * Binding for R.layout.fragment_management_team: the management team: the refreshable container of
 * department rows and the error view. Each field is set once in the constructor and is non-null.
 */
public abstract class FragmentManagementTeamBinding extends ViewDataBinding {
  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final FontTextView errorMessage;

  @NonNull
  public final LinearLayout errorView;

  /**
   * This view is read from slot 2 of the Impl's id map.
   */
  @NonNull
  public final LinearLayout managementTeamContainer;

  @NonNull
  public final CardView retryCardView;

  /**
   * This is slot 1 in the id map but the last constructor argument, because the Impl casts
   * bindings[1] in that position; the argument order must stay in step with those casts.
   */
  @NonNull
  public final SwipeRefreshLayout swipeLayoutManagement;

  /**
   * Arguments are assigned in this order; the subclass casts its mapped views in the same order.
   */
  protected FragmentManagementTeamBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView errorImage, FontTextView errorMessage, LinearLayout errorView,
      LinearLayout managementTeamContainer, CardView retryCardView,
      SwipeRefreshLayout swipeLayoutManagement) {
    // The Impl passes a count of 0, so ViewDataBinding tracks no observable fields for this
    // layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.errorImage = errorImage;
    this.errorMessage = errorMessage;
    this.errorView = errorView;
    this.managementTeamContainer = managementTeamContainer;
    this.retryCardView = retryCardView;
    this.swipeLayoutManagement = swipeLayoutManagement;
  }

  @NonNull
  public static FragmentManagementTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This forwards the component last given to DataBindingUtil.setDefaultComponent, if any.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentManagementTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentManagementTeamBinding>inflateInternal(inflater, R.layout.fragment_management_team, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentManagementTeamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentManagementTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This inflates without a parent, so the root view stays detached and has no parent layout
    // params until the caller adds it.
    return ViewDataBinding.<FragmentManagementTeamBinding>inflateInternal(inflater, R.layout.fragment_management_team, null, false, component);
  }

  /**
   * Wraps an existing view; it is expected to come from fragment_management_team.
   */
  public static FragmentManagementTeamBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentManagementTeamBinding bind(@NonNull View view, @Nullable Object component) {
    // bind reuses the existing view hierarchy instead of inflating a new one; the cast succeeds
    // only when the layout id resolves to this binding class.
    return (FragmentManagementTeamBinding)bind(component, view, R.layout.fragment_management_team);
  }
}
