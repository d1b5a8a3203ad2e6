/*
 * Base data binding for the fragment_report layout that exposes seven of its views as public final
 * fields, filled in by the concrete subclass after it maps the inflated tree. Callers get an
 * instance through inflate or bind. Each overload without a component argument forwards to its
 * deprecated twin with DataBindingUtil's default component. That twin then calls ViewDataBinding
 * with R.layout.fragment_report. The layout has no variables, so the subclass passes a local field
 * count of 0.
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
 * Binding for R.layout.fragment_report: the reported problems list, its refresh wrapper, the no-
 * active-user view and the error view. Each field is set once in the constructor and is non-null.
 */
public abstract class FragmentReportBinding extends ViewDataBinding {
  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final FontTextView errorMessage;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final LinearLayout noActiveUserLayout;

  @NonNull
  public final ListView reportListView;

  @NonNull
  public final SwipeRefreshLayout reportProblemLayoutRefresh;

  @NonNull
  public final CardView retryCardView;

  /**
   * Arguments are assigned in this order; the subclass casts its mapped views in the same order.
   */
  protected FragmentReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView errorImage, FontTextView errorMessage, LinearLayout errorView,
      LinearLayout noActiveUserLayout, ListView reportListView,
      SwipeRefreshLayout reportProblemLayoutRefresh, CardView retryCardView) {
    // The local field count sizes the observed-field tracking; the shown subclass passes 0, so
    // nothing is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.errorImage = errorImage;
    this.errorMessage = errorMessage;
    this.errorView = errorView;
    this.noActiveUserLayout = noActiveUserLayout;
    this.reportListView = reportListView;
    this.reportProblemLayoutRefresh = reportProblemLayoutRefresh;
    this.retryCardView = retryCardView;
  }

  @NonNull
  public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Only the deprecated overload does the inflating; this one adds the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies the layout parameters; with attachToRoot true the new view is also added to
    // it.
    return ViewDataBinding.<FragmentReportBinding>inflateInternal(inflater, R.layout.fragment_report, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the view gets no parent layout params and is not attached.
    return ViewDataBinding.<FragmentReportBinding>inflateInternal(inflater, R.layout.fragment_report, null, false, component);
  }

  /**
   * Wraps an existing view; it is expected to come from fragment_report.
   */
  public static FragmentReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentReportBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which generated binding to build for the view; the cast
    // holds only when that binding is this class or its subclass.
    return (FragmentReportBinding)bind(component, view, R.layout.fragment_report);
  }
}
