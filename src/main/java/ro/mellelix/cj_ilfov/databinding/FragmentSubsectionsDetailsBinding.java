/*
 * Exposes the views of the fragment_subsections_details layout as typed public final fields, and
 * offers static factories that inflate that layout or attach to a view already inflated from it.
 * Every inflate and bind overload ends in a ViewDataBinding helper that is given
 * R.layout.fragment_subsections_details. The data-binding library then builds the matching
 * concrete binding, FragmentSubsectionsDetailsBindingImpl, which casts each view from its slot
 * array and hands it to the protected constructor. The fields are assigned once there and never
 * reassigned, so callers can keep them for the life of the binding.
 */
package ro.mellelix.cj_ilfov.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import ro.mellelix.cj_ilfov.helpers.CustomScrollView;

/**
 * Abstract so that callers see only the view fields and the factories, while the subclass supplies
 * the rebinding methods that ViewDataBinding requires.
 */
public abstract class FragmentSubsectionsDetailsBinding extends ViewDataBinding {
  /**
   * Fields are listed alphabetically, matching the constructor's parameter order rather than the
   * order of the views in the layout.
   */
  @NonNull
  public final FontTextView addCalendarText;

  @NonNull
  public final LinearLayout addToCalendarLayout;

  @NonNull
  public final FontTextView dateNewsText;

  @NonNull
  public final LinearLayout descriptionLayout;

  @NonNull
  public final FontTextView descriptionText;

  /**
   * Receives slot 0 of the subclass's binding array, which is the layout's root view, so this is
   * the same view that getRoot returns.
   */
  @NonNull
  public final RelativeLayout detailsLayout;

  @NonNull
  public final RelativeLayout detailsPagerTouch;

  /**
   * Typed as the app's CustomScrollView, so callers can use its own methods without a cast.
   */
  @NonNull
  public final CustomScrollView detailsScrollView;

  @NonNull
  public final LinearLayout distanceLayout;

  @NonNull
  public final FontTextView distanceText;

  @NonNull
  public final LinearLayout durationLayout;

  @NonNull
  public final FontTextView durationText;

  @NonNull
  public final LinearLayout emailLayout;

  @NonNull
  public final FontTextView emailText;

  /**
   * Filled from the slot the subclass registers under a literal numeric id rather than an R.id
   * constant. The constructor's cast still makes it a FontTextView.
   */
  @NonNull
  public final FontTextView hourText;

  @NonNull
  public final LinearLayout inboundContainer;

  @NonNull
  public final LinearLayout inboundLayout;

  @NonNull
  public final LinearLayout interestPointsLayout;

  @NonNull
  public final LinearLayout linkLayout;

  @NonNull
  public final FontTextView linkText;

  @NonNull
  public final LinearLayout locationLayout;

  @NonNull
  public final FontTextView locationText;

  @NonNull
  public final LinearLayout mainDetailsLayout;

  @NonNull
  public final CardView okCardView;

  @NonNull
  public final FontTextView openClosedText;

  @NonNull
  public final LinearLayout outboundContainer;

  @NonNull
  public final LinearLayout outboundLayout;

  @NonNull
  public final PageIndicatorView pageIndicatorView;

  @NonNull
  public final RelativeLayout pagerDetailsLayout;

  @NonNull
  public final LinearLayout phoneLayout;

  /**
   * Like hourText, this comes from a slot keyed by a literal numeric id, here slot 24.
   */
  @NonNull
  public final FontTextView phoneText;

  @NonNull
  public final FontTextView pointsInterestText;

  @NonNull
  public final LinearLayout pointsOfInterestContainer;

  @NonNull
  public final LinearLayout programContainer;

  @NonNull
  public final RelativeLayout programDetailsBackground;

  @NonNull
  public final ImageView programIcon;

  @NonNull
  public final LinearLayout programLayout;

  @NonNull
  public final FontTextView programText;

  @NonNull
  public final LinearLayout programTextLayout;

  @NonNull
  public final RelativeLayout scheduleLayout;

  @NonNull
  public final LinearLayout seeMapInbound;

  @NonNull
  public final LinearLayout seeMapOutbound;

  @NonNull
  public final LinearLayout stbLinkLayout;

  @NonNull
  public final FontTextView stbLinkText;

  @NonNull
  public final FontTextView subsectionTitle;

  @NonNull
  public final RelativeLayout subsectionsPagerLayout;

  /**
   * Its id in the layout is view_pager_details, in snake case, and the field uses the camel-case
   * form of that id.
   */
  @NonNull
  public final ViewPager viewPagerDetails;

  @NonNull
  public final FontTextView workingProgram;

  /**
   * _localFieldCount is forwarded to ViewDataBinding to size its table of observed fields, and the
   * subclass passes 0. The other arguments must arrive in exactly this order, because the subclass
   * passes them positionally from its array. A swap would either fail a cast or put a view in the
   * wrong field of the same type.
   */
  protected FragmentSubsectionsDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FontTextView addCalendarText, LinearLayout addToCalendarLayout,
      FontTextView dateNewsText, LinearLayout descriptionLayout, FontTextView descriptionText,
      RelativeLayout detailsLayout, RelativeLayout detailsPagerTouch,
      CustomScrollView detailsScrollView, LinearLayout distanceLayout, FontTextView distanceText,
      LinearLayout durationLayout, FontTextView durationText, LinearLayout emailLayout,
      FontTextView emailText, FontTextView hourText, LinearLayout inboundContainer,
      LinearLayout inboundLayout, LinearLayout interestPointsLayout, LinearLayout linkLayout,
      FontTextView linkText, LinearLayout locationLayout, FontTextView locationText,
      LinearLayout mainDetailsLayout, CardView okCardView, FontTextView openClosedText,
      LinearLayout outboundContainer, LinearLayout outboundLayout,
      PageIndicatorView pageIndicatorView, RelativeLayout pagerDetailsLayout,
      LinearLayout phoneLayout, FontTextView phoneText, FontTextView pointsInterestText,
      LinearLayout pointsOfInterestContainer, LinearLayout programContainer,
      RelativeLayout programDetailsBackground, ImageView programIcon, LinearLayout programLayout,
      FontTextView programText, LinearLayout programTextLayout, RelativeLayout scheduleLayout,
      LinearLayout seeMapInbound, LinearLayout seeMapOutbound, LinearLayout stbLinkLayout,
      FontTextView stbLinkText, FontTextView subsectionTitle, RelativeLayout subsectionsPagerLayout,
      ViewPager viewPagerDetails, FontTextView workingProgram) {
    // ViewDataBinding stores the root and the component here, and later calls such as getRoot and
    // requestRebind rely on them.
    super(_bindingComponent, _root, _localFieldCount);
    this.addCalendarText = addCalendarText;
    this.addToCalendarLayout = addToCalendarLayout;
    this.dateNewsText = dateNewsText;
    this.descriptionLayout = descriptionLayout;
    this.descriptionText = descriptionText;
    this.detailsLayout = detailsLayout;
    this.detailsPagerTouch = detailsPagerTouch;
    this.detailsScrollView = detailsScrollView;
    this.distanceLayout = distanceLayout;
    this.distanceText = distanceText;
    this.durationLayout = durationLayout;
    this.durationText = durationText;
    this.emailLayout = emailLayout;
    this.emailText = emailText;
    this.hourText = hourText;
    this.inboundContainer = inboundContainer;
    this.inboundLayout = inboundLayout;
    this.interestPointsLayout = interestPointsLayout;
    this.linkLayout = linkLayout;
    this.linkText = linkText;
    this.locationLayout = locationLayout;
    this.locationText = locationText;
    this.mainDetailsLayout = mainDetailsLayout;
    this.okCardView = okCardView;
    this.openClosedText = openClosedText;
    this.outboundContainer = outboundContainer;
    this.outboundLayout = outboundLayout;
    this.pageIndicatorView = pageIndicatorView;
    this.pagerDetailsLayout = pagerDetailsLayout;
    this.phoneLayout = phoneLayout;
    this.phoneText = phoneText;
    this.pointsInterestText = pointsInterestText;
    this.pointsOfInterestContainer = pointsOfInterestContainer;
    this.programContainer = programContainer;
    this.programDetailsBackground = programDetailsBackground;
    this.programIcon = programIcon;
    this.programLayout = programLayout;
    this.programText = programText;
    this.programTextLayout = programTextLayout;
    this.scheduleLayout = scheduleLayout;
    this.seeMapInbound = seeMapInbound;
    this.seeMapOutbound = seeMapOutbound;
    this.stbLinkLayout = stbLinkLayout;
    this.stbLinkText = stbLinkText;
    this.subsectionTitle = subsectionTitle;
    this.subsectionsPagerLayout = subsectionsPagerLayout;
    this.viewPagerDetails = viewPagerDetails;
    this.workingProgram = workingProgram;
  }

  /**
   * Uses the default component from DataBindingUtil, which is null unless the app has installed
   * one.
   */
  @NonNull
  public static FragmentSubsectionsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSubsectionsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root. When it is false, root only
    // supplies layout parameters for the new tree.
    return ViewDataBinding.<FragmentSubsectionsDetailsBinding>inflateInternal(inflater, R.layout.fragment_subsections_details, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSubsectionsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument form, which inflates with no parent at all.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSubsectionsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the new tree detached, with no layout params
    // taken from a container.
    return ViewDataBinding.<FragmentSubsectionsDetailsBinding>inflateInternal(inflater, R.layout.fragment_subsections_details, null, false, component);
  }

  /**
   * For a view already inflated from fragment_subsections_details elsewhere, for example by a
   * plain inflater call.
   */
  public static FragmentSubsectionsDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSubsectionsDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding class to build, so the cast holds only for a
    // view inflated from this layout.
    return (FragmentSubsectionsDetailsBinding)bind(component, view, R.layout.fragment_subsections_details);
  }
}
