/*
 * Declares typed handles for the fragment_activities_partnerships_details layout: a RelativeLayout
 * named backLayoutActivities, a heading text, a custom scroll view, nine LinearLayout containers
 * and ten FontTextViews. These cover name, interval, location, link, email, description,
 * objective, predicted outcome and investment costs. The static factory methods pass that layout
 * id to ViewDataBinding's inflateInternal or bind, which constructs the concrete subclass. That
 * subclass fills the final fields through the protected constructor.
 */
package ro.mellelix.cj_ilfov.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ro.mellelix.cj_ilfov.R;
import ro.mellelix.cj_ilfov.fonts.FontTextView;
import ro.mellelix.cj_ilfov.helpers.CustomScrollView;

public abstract class FragmentActivitiesPartnershipsDetailsBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout backLayoutActivities;

  @NonNull
  public final LinearLayout descriptionLayoutDetails;

  @NonNull
  public final FontTextView descriptionTextDetails;

  @NonNull
  public final CustomScrollView detailsScrollView;

  @NonNull
  public final FontTextView detailsText;

  @NonNull
  public final LinearLayout emailLayoutDetails;

  @NonNull
  public final FontTextView emailTextDetails;

  @NonNull
  public final LinearLayout intervalLayoutDetails;

  @NonNull
  public final FontTextView intervalTextDetails;

  @NonNull
  public final LinearLayout investmentCostsLayout;

  @NonNull
  public final FontTextView investmentCostsTextDetails;

  @NonNull
  public final LinearLayout linkLayoutDetails;

  @NonNull
  public final FontTextView linkTextDetails;

  @NonNull
  public final LinearLayout locationDetails;

  @NonNull
  public final FontTextView locationTextDetails;

  @NonNull
  public final LinearLayout mainDetailsLayout;

  @NonNull
  public final FontTextView nameTextDetails;

  @NonNull
  public final LinearLayout objectiveLayout;

  @NonNull
  public final FontTextView objectiveTextDetails;

  @NonNull
  public final LinearLayout predictedOutcomeLayout;

  @NonNull
  public final FontTextView predictedOutcomeTextDetails;

  /**
   * Parameters are in alphabetical order by field name, and a subclass must pass the views in
   * exactly this order. Ten parameters share the FontTextView type and nine share LinearLayout, so
   * passing two of them in swapped positions still compiles but wires the wrong view to a field.
   */
  protected FragmentActivitiesPartnershipsDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout backLayoutActivities,
      LinearLayout descriptionLayoutDetails, FontTextView descriptionTextDetails,
      CustomScrollView detailsScrollView, FontTextView detailsText,
      LinearLayout emailLayoutDetails, FontTextView emailTextDetails,
      LinearLayout intervalLayoutDetails, FontTextView intervalTextDetails,
      LinearLayout investmentCostsLayout, FontTextView investmentCostsTextDetails,
      LinearLayout linkLayoutDetails, FontTextView linkTextDetails,
      LinearLayout locationDetails, FontTextView locationTextDetails,
      LinearLayout mainDetailsLayout, FontTextView nameTextDetails,
      LinearLayout objectiveLayout, FontTextView objectiveTextDetails,
      LinearLayout predictedOutcomeLayout, FontTextView predictedOutcomeTextDetails) {
    // _localFieldCount tells the base class how many observable fields it tracks; the concrete
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.backLayoutActivities = backLayoutActivities;
    this.descriptionLayoutDetails = descriptionLayoutDetails;
    this.descriptionTextDetails = descriptionTextDetails;
    this.detailsScrollView = detailsScrollView;
    this.detailsText = detailsText;
    this.emailLayoutDetails = emailLayoutDetails;
    this.emailTextDetails = emailTextDetails;
    this.intervalLayoutDetails = intervalLayoutDetails;
    this.intervalTextDetails = intervalTextDetails;
    this.investmentCostsLayout = investmentCostsLayout;
    this.investmentCostsTextDetails = investmentCostsTextDetails;
    this.linkLayoutDetails = linkLayoutDetails;
    this.linkTextDetails = linkTextDetails;
    this.locationDetails = locationDetails;
    this.locationTextDetails = locationTextDetails;
    this.mainDetailsLayout = mainDetailsLayout;
    this.nameTextDetails = nameTextDetails;
    this.objectiveLayout = objectiveLayout;
    this.objectiveTextDetails = objectiveTextDetails;
    this.predictedOutcomeLayout = predictedOutcomeLayout;
    this.predictedOutcomeTextDetails = predictedOutcomeTextDetails;
  }

  /**
   * Inflates under root using the default binding component; with attachToRoot true, the new root
   * view is added to root immediately.
   */
  @NonNull
  public static FragmentActivitiesPartnershipsDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentActivitiesPartnershipsDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Every inflate overload funnels here with the details layout id, so the binding type and the
    // layout match.
    return ViewDataBinding.<FragmentActivitiesPartnershipsDetailsBinding>inflateInternal(inflater, R.layout.fragment_activities_partnerships_details, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent ViewGroup, so the caller must attach the returned root view.
   */
  @NonNull
  public static FragmentActivitiesPartnershipsDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentActivitiesPartnershipsDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passing null and false creates the view detached, without parent layout parameters.
    return ViewDataBinding.<FragmentActivitiesPartnershipsDetailsBinding>inflateInternal(inflater, R.layout.fragment_activities_partnerships_details, null, false, component);
  }

  /**
   * For a view inflated elsewhere, which must be the root of
   * fragment_activities_partnerships_details.
   */
  public static FragmentActivitiesPartnershipsDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentActivitiesPartnershipsDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind resolves the binding class from the layout id and component, and the cast
    // narrows it to this type.
    return (FragmentActivitiesPartnershipsDetailsBinding)bind(component, view, R.layout.fragment_activities_partnerships_details);
  }
}
