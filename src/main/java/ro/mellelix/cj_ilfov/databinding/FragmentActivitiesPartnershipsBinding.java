/*
 * Declares typed handles for the fragment_activities_partnerships layout: a list, a
 * swipe-to-refresh container, and an error view with an image, a message and a retry card. The
 * static inflate and bind methods pass that layout id to ViewDataBinding's inflateInternal or
 * bind. ViewDataBinding then builds the concrete subclass, which fills these final fields through
 * the protected constructor.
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

public abstract class FragmentActivitiesPartnershipsBinding extends ViewDataBinding {
  @NonNull
  public final ListView activitiesPartnershipsList;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final FontTextView errorMessage;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final CardView retryCardView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshActivities;

  /**
   * A concrete subclass calls this after it has located each view. The fields are final, so the
   * views stay fixed for the binding's lifetime, and _localFieldCount tells the base class how
   * many observable fields to watch.
   */
  protected FragmentActivitiesPartnershipsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ListView activitiesPartnershipsList, ImageView errorImage,
      FontTextView errorMessage, LinearLayout errorView, CardView retryCardView,
      SwipeRefreshLayout swipeRefreshActivities) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activitiesPartnershipsList = activitiesPartnershipsList;
    this.errorImage = errorImage;
    this.errorMessage = errorMessage;
    this.errorView = errorView;
    this.retryCardView = retryCardView;
    this.swipeRefreshActivities = swipeRefreshActivities;
  }

  /**
   * Uses the default binding component. With attachToRoot false, root only supplies layout
   * parameters and the caller adds the returned root view itself.
   */
  @NonNull
  public static FragmentActivitiesPartnershipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentActivitiesPartnershipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here with the same layout id, so the binding type and the layout
    // match.
    return ViewDataBinding.<FragmentActivitiesPartnershipsBinding>inflateInternal(inflater, R.layout.fragment_activities_partnerships, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root view has no parent layout parameters until it is added
   * somewhere.
   */
  @NonNull
  public static FragmentActivitiesPartnershipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentActivitiesPartnershipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentActivitiesPartnershipsBinding>inflateInternal(inflater, R.layout.fragment_activities_partnerships, null, false, component);
  }

  /**
   * Wraps a view that is already inflated; that view must be the root of this same layout.
   */
  public static FragmentActivitiesPartnershipsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentActivitiesPartnershipsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentActivitiesPartnershipsBinding)bind(component, view, R.layout.fragment_activities_partnerships);
  }
}
