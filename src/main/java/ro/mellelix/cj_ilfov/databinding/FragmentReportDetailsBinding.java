/*
 * Gives a fragment typed access to the views of the fragment_report_details layout through one
 * final field per view, so it never has to look them up by id. The inflate methods build a new
 * view tree from that layout id, and the bind methods wrap a tree that was already inflated from
 * it. Both paths go through ViewDataBinding, and the concrete type returned is
 * FragmentReportDetailsBindingImpl. That subclass fills every field once, through the protected
 * constructor, from the views it has mapped. The fields are final, so a binding always points at
 * the same views for its whole life.
 */
package ro.mellelix.cj_ilfov.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;

import ro.mellelix.cj_ilfov.R;
import ro.mellelix.cj_ilfov.base.BaseWrapListView;
import ro.mellelix.cj_ilfov.fonts.FontTextView;

public abstract class FragmentReportDetailsBinding extends ViewDataBinding {
  @NonNull
  public final FontTextView descriptionTextReportDetails;

  @NonNull
  public final RelativeLayout detailsPagerTouch;

  @NonNull
  public final LinearLayout locationReportDetails;

  @NonNull
  public final FontTextView locationTextReportDetails;

  /**
   * Receives the view in mapping slot 0, the top of the layout, rather than a view found by id.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final BaseWrapListView messagesListView;

  @NonNull
  public final RelativeLayout messagesTopBar;

  @NonNull
  public final PageIndicatorView pageIndicatorReportView;

  @NonNull
  public final RelativeLayout pagerDetailsReport;

  @NonNull
  public final RelativeLayout pagerReportLayout;

  @NonNull
  public final FontTextView redirectMessage;

  @NonNull
  public final FontTextView reportDateDetailsText;

  @NonNull
  public final FontTextView reportTitle;

  @NonNull
  public final ScrollView scrollViewReport;

  @NonNull
  public final CardView statusCardDetails;

  @NonNull
  public final FontTextView statusReportDetails;

  @NonNull
  public final ViewPager viewPagerReport;

  /**
   * Views arrive in the order the fields are declared. Several neighbouring parameters share a
   * type, such as the FontTextView and RelativeLayout runs, so swapping two of them still compiles
   * but wires the wrong view to the field.
   */
  protected FragmentReportDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FontTextView descriptionTextReportDetails, RelativeLayout detailsPagerTouch,
      LinearLayout locationReportDetails, FontTextView locationTextReportDetails,
      RelativeLayout mainLayout, BaseWrapListView messagesListView,
      RelativeLayout messagesTopBar, PageIndicatorView pageIndicatorReportView,
      RelativeLayout pagerDetailsReport, RelativeLayout pagerReportLayout,
      FontTextView redirectMessage, FontTextView reportDateDetailsText, FontTextView reportTitle,
      ScrollView scrollViewReport, CardView statusCardDetails, FontTextView statusReportDetails,
      ViewPager viewPagerReport) {
    // Records the binding component, the root view and the count of observable local fields; the
    // concrete subclass passes 0 for that count.
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionTextReportDetails = descriptionTextReportDetails;
    this.detailsPagerTouch = detailsPagerTouch;
    this.locationReportDetails = locationReportDetails;
    this.locationTextReportDetails = locationTextReportDetails;
    this.mainLayout = mainLayout;
    this.messagesListView = messagesListView;
    this.messagesTopBar = messagesTopBar;
    this.pageIndicatorReportView = pageIndicatorReportView;
    this.pagerDetailsReport = pagerDetailsReport;
    this.pagerReportLayout = pagerReportLayout;
    this.redirectMessage = redirectMessage;
    this.reportDateDetailsText = reportDateDetailsText;
    this.reportTitle = reportTitle;
    this.scrollViewReport = scrollViewReport;
    this.statusCardDetails = statusCardDetails;
    this.statusReportDetails = statusReportDetails;
    this.viewPagerReport = viewPagerReport;
  }

  /**
   * The usual entry point. It fills in DataBindingUtil's default component, which is null unless
   * one was set, and delegates to the four-argument form.
   */
  @NonNull
  public static FragmentReportDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Variant with an explicit component, marked deprecated. When attachToRoot is true the new tree
   * is added to root; when it is false, root only supplies the layout parameters for the top view.
   */
  @NonNull
  @Deprecated
  public static FragmentReportDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Hands the layout id to inflateInternal, which inflates the layout and returns the binding
    // for it, typed here by the explicit type argument.
    return ViewDataBinding.<FragmentReportDetailsBinding>inflateInternal(inflater, R.layout.fragment_report_details, root, attachToRoot, component);
  }

  /**
   * For when no parent is known: the tree is inflated with a null parent and attachToRoot false,
   * so its top view gets no parent layout parameters.
   */
  @NonNull
  public static FragmentReportDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReportDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same inflateInternal path as the attached form, but with the parent fixed to null and
    // attachToRoot fixed to false.
    return ViewDataBinding.<FragmentReportDetailsBinding>inflateInternal(inflater, R.layout.fragment_report_details, null, false, component);
  }

  /**
   * Wraps a view tree that was inflated from fragment_report_details earlier, using the default
   * component.
   */
  public static FragmentReportDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentReportDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The component comes first in ViewDataBinding's static bind, then the view and the layout id.
    // The general result is cast down to this type.
    return (FragmentReportDetailsBinding)bind(component, view, R.layout.fragment_report_details);
  }
}
