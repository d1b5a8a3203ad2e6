/*
 * Holds typed references to the views of the fragment_send_report layout, so callers reach the
 * report form without findViewById. That form has title and description fields, type and map
 * selectors, three image slots, error labels and a footer. The static inflate and bind factories
 * all resolve to ViewDataBinding's inflateInternal or bind with that one layout resource, using
 * the default DataBindingComponent when none is given. The concrete subclass fills every field
 * once in its constructor, and the fields are final, so they stay fixed for the binding's life.
 */
package ro.mellelix.cj_ilfov.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ro.mellelix.cj_ilfov.R;
import ro.mellelix.cj_ilfov.fonts.FontTextView;

public abstract class FragmentSendReportBinding extends ViewDataBinding {
  public final FontTextView errorDescriptionReport;

  public final FontTextView errorMapReport;

  public final FontTextView errorTypeReport;

  public final RelativeLayout firstImageLayout;

  public final ImageView firstImageView;

  public final RelativeLayout footer;

  public final RelativeLayout reportChooseMapLayout;

  public final FontTextView reportChooseMapText;

  public final EditText reportDescriptionEdit;

  public final RelativeLayout reportDescriptionLayout;

  public final RelativeLayout reportMainLayout;

  public final EditText reportTitleEdit;

  public final RelativeLayout reportTypeLayout;

  public final FontTextView reportTypeText;

  public final ScrollView scrollViewReport;

  public final RelativeLayout secondImageLayout;

  public final ImageView secondImageView;

  public final CardView sendReportLayout;

  public final RelativeLayout thirdImageLayout;

  public final ImageView thirdImageView;

  /**
   * Stores each view exactly as given. _localFieldCount is passed to ViewDataBinding as the number
   * of observable fields it tracks, and the shown subclass passes 0. Arguments follow alphabetical
   * field order rather than their place in the layout, and several share a type, so a caller must
   * match them by name, not just by type.
   */
  protected FragmentSendReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FontTextView errorDescriptionReport, FontTextView errorMapReport,
      FontTextView errorTypeReport, RelativeLayout firstImageLayout, ImageView firstImageView,
      RelativeLayout footer, RelativeLayout reportChooseMapLayout, FontTextView reportChooseMapText,
      EditText reportDescriptionEdit, RelativeLayout reportDescriptionLayout,
      RelativeLayout reportMainLayout, EditText reportTitleEdit, RelativeLayout reportTypeLayout,
      FontTextView reportTypeText, ScrollView scrollViewReport, RelativeLayout secondImageLayout,
      ImageView secondImageView, CardView sendReportLayout, RelativeLayout thirdImageLayout,
      ImageView thirdImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorDescriptionReport = errorDescriptionReport;
    this.errorMapReport = errorMapReport;
    this.errorTypeReport = errorTypeReport;
    this.firstImageLayout = firstImageLayout;
    this.firstImageView = firstImageView;
    this.footer = footer;
    this.reportChooseMapLayout = reportChooseMapLayout;
    this.reportChooseMapText = reportChooseMapText;
    this.reportDescriptionEdit = reportDescriptionEdit;
    this.reportDescriptionLayout = reportDescriptionLayout;
    this.reportMainLayout = reportMainLayout;
    this.reportTitleEdit = reportTitleEdit;
    this.reportTypeLayout = reportTypeLayout;
    this.reportTypeText = reportTypeText;
    this.scrollViewReport = scrollViewReport;
    this.secondImageLayout = secondImageLayout;
    this.secondImageView = secondImageView;
    this.sendReportLayout = sendReportLayout;
    this.thirdImageLayout = thirdImageLayout;
    this.thirdImageView = thirdImageView;
  }

  /**
   * Uses the default DataBindingComponent and inflates fragment_send_report. With attachToRoot
   * false, root only supplies layout parameters, and the returned binding's root view is not added
   * to it.
   */
  public static FragmentSendReportBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit component; the parent-aware overload above routes here.
   */
  @Deprecated
  public static FragmentSendReportBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<FragmentSendReportBinding>inflateInternal(inflater, R.layout.fragment_send_report, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the root view has no parent layout parameters
   * until a caller adds it somewhere.
   */
  public static FragmentSendReportBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSendReportBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<FragmentSendReportBinding>inflateInternal(inflater, R.layout.fragment_send_report, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_send_report, using the default component; the
   * layout ID passed on tells the binding lookup which binding class to build.
   */
  public static FragmentSendReportBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSendReportBinding bind(View view, Object component) {
    // The cast is needed because ViewDataBinding.bind returns the base type.
    return (FragmentSendReportBinding)bind(component, view, R.layout.fragment_send_report);
  }
}
