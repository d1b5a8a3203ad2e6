/*
 * Holds the views of the county councilors screen: a list inside a swipe-refresh view, and an
 * error panel with image, message and retry card. The constructor assigns the six public final
 * fields once. The inflate and bind factories end in the base class with
 * R.layout.fragment_county_councilors. Overloads lacking a component substitute
 * DataBindingUtil.getDefaultComponent() and call their deprecated counterparts.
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
 * Abstract; a subclass finds these views and passes them into the constructor.
 */
public abstract class FragmentCountyCouncilorsBinding extends ViewDataBinding {
  @NonNull
  public final ListView councilorsListView;

  @NonNull
  public final SwipeRefreshLayout councilorsRefresh;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final FontTextView errorMessage;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final CardView retryCardView;

  /**
   * Stores the views exactly as given, so callers must pass them already cast and in this
   * parameter order.
   */
  protected FragmentCountyCouncilorsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListView councilorsListView, SwipeRefreshLayout councilorsRefresh, ImageView errorImage,
      FontTextView errorMessage, LinearLayout errorView, CardView retryCardView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.councilorsListView = councilorsListView;
    this.councilorsRefresh = councilorsRefresh;
    this.errorImage = errorImage;
    this.errorMessage = errorMessage;
    this.errorView = errorView;
    this.retryCardView = retryCardView;
  }

  @NonNull
  public static FragmentCountyCouncilorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is filled in, and the other arguments pass through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCountyCouncilorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A true attachToRoot adds the inflated view to root; a false one leaves it detached, with
    // root used only for layout parameters.
    return ViewDataBinding.<FragmentCountyCouncilorsBinding>inflateInternal(inflater, R.layout.fragment_county_councilors, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCountyCouncilorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCountyCouncilorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the result is a detached root view.
    return ViewDataBinding.<FragmentCountyCouncilorsBinding>inflateInternal(inflater, R.layout.fragment_county_councilors, null, false, component);
  }

  public static FragmentCountyCouncilorsBinding bind(@NonNull View view) {
    // For a view that already exists, this supplies the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCountyCouncilorsBinding bind(@NonNull View view, @Nullable Object component) {
    // The base class resolves the binding for this layout id, and the cast narrows it.
    return (FragmentCountyCouncilorsBinding)bind(component, view, R.layout.fragment_county_councilors);
  }
}
