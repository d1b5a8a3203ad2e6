/*
 * Holds typed references to the views of the initiative details layout, so callers reach them
 * without findViewById. An instance comes from an inflate overload, which inflates
 * R.layout.fragment_initiatives_proposals_details, or from bind, which wraps a view already
 * inflated from it. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones that take it
 * explicitly. Those pass the layout id to ViewDataBinding and return the binding typed as this
 * class.
 */
package ro.mellelix.cj_ilfov.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;

import ro.mellelix.cj_ilfov.R;
import ro.mellelix.cj_ilfov.fonts.FontTextView;

/**
 * Binding for R.layout.fragment_initiatives_proposals_details: the initiative details screen: the
 * image pager, title, date, status, rating, location and description. Each field is set once in
 * the constructor and is non-null.
 */
public abstract class FragmentInitiativesProposalsDetailsBinding extends ViewDataBinding {
  /**
   * Fields are declared in alphabetical name order, which is also the constructor's parameter
   * order. The concrete subclass reads its views from slots in layout order, so its casts look
   * scrambled but must line up with this list.
   */
  @NonNull
  public final FontTextView descriptionTextInitiativeDetails;

  @NonNull
  public final FontTextView initiativeDateDetailsText;

  @NonNull
  public final FontTextView initiativeTitle;

  @NonNull
  public final LinearLayout locationInitiativesDetails;

  @NonNull
  public final FontTextView locationTextInitiativeDetails;

  /**
   * mainLayout is the layout's root view: the concrete subclass fills it from slot 0, the root of
   * the mapped tree.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  /**
   * The indicator and the pager are separate views, and nothing in this class connects them, so
   * paging state has to be wired by the caller.
   */
  @NonNull
  public final PageIndicatorView pageIndicatorInitiativeView;

  @NonNull
  public final RelativeLayout pagerDetailsInitiative;

  @NonNull
  public final FontTextView rateText;

  @NonNull
  public final FontTextView ratingAverageTextDetails;

  @NonNull
  public final FontTextView ratingCountTextDetails;

  @NonNull
  public final RatingBar ratingbarInitiativesDetails;

  @NonNull
  public final CardView statusCardDetails;

  @NonNull
  public final FontTextView statusInitiativesDetails;

  @NonNull
  public final ViewPager viewPagerInitiative;

  /**
   * Arguments are assigned in this order; the subclass casts its mapped views in the same order.
   */
  protected FragmentInitiativesProposalsDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FontTextView descriptionTextInitiativeDetails,
      FontTextView initiativeDateDetailsText, FontTextView initiativeTitle,
      LinearLayout locationInitiativesDetails, FontTextView locationTextInitiativeDetails,
      RelativeLayout mainLayout, PageIndicatorView pageIndicatorInitiativeView,
      RelativeLayout pagerDetailsInitiative, FontTextView rateText,
      FontTextView ratingAverageTextDetails, FontTextView ratingCountTextDetails,
      RatingBar ratingbarInitiativesDetails, CardView statusCardDetails,
      FontTextView statusInitiativesDetails, ViewPager viewPagerInitiative) {
    // _localFieldCount sizes the base class's table of observed fields; the concrete subclass
    // passes 0 because this layout observes none.
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionTextInitiativeDetails = descriptionTextInitiativeDetails;
    this.initiativeDateDetailsText = initiativeDateDetailsText;
    this.initiativeTitle = initiativeTitle;
    this.locationInitiativesDetails = locationInitiativesDetails;
    this.locationTextInitiativeDetails = locationTextInitiativeDetails;
    this.mainLayout = mainLayout;
    this.pageIndicatorInitiativeView = pageIndicatorInitiativeView;
    this.pagerDetailsInitiative = pagerDetailsInitiative;
    this.rateText = rateText;
    this.ratingAverageTextDetails = ratingAverageTextDetails;
    this.ratingCountTextDetails = ratingCountTextDetails;
    this.ratingbarInitiativesDetails = ratingbarInitiativesDetails;
    this.statusCardDetails = statusCardDetails;
    this.statusInitiativesDetails = statusInitiativesDetails;
    this.viewPagerInitiative = viewPagerInitiative;
  }

  /**
   * Uses the default component. When attachToRoot is true the tree is added to root, which may be
   * null.
   */
  @NonNull
  public static FragmentInitiativesProposalsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentInitiativesProposalsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is what ties this binding class to its layout, so renaming the layout means
    // changing the id here, in the other component overload and in bind.
    return ViewDataBinding.<FragmentInitiativesProposalsDetailsBinding>inflateInternal(inflater, R.layout.fragment_initiatives_proposals_details, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInitiativesProposalsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentInitiativesProposalsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the root's layout parameters are not
    // resolved against any container and the caller must add the returned root itself.
    return ViewDataBinding.<FragmentInitiativesProposalsDetailsBinding>inflateInternal(inflater, R.layout.fragment_initiatives_proposals_details, null, false, component);
  }

  /**
   * Wraps an existing view; it is expected to come from fragment_initiatives_proposals_details.
   */
  public static FragmentInitiativesProposalsDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInitiativesProposalsDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the data binding library which binding class to build around view; its
    // result is cast to this type.
    return (FragmentInitiativesProposalsDetailsBinding)bind(component, view, R.layout.fragment_initiatives_proposals_details);
  }
}
