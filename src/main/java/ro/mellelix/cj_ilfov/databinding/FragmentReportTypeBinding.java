/*
 * Gives typed access to the views of fragment_report_type: a SwipeRefreshLayout, a ListView, and a
 * group of error views made of a LinearLayout, an ImageView, a FontTextView and a CardView. The
 * static inflate methods build a new tree from that layout id, and bind wraps a tree that was
 * already inflated from it. The fields are final and set once by the protected constructor.
 * FragmentReportTypeBindingImpl calls that constructor with views taken from its mapping array.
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

public abstract class FragmentReportTypeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final FontTextView errorMessage;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final ListView reportTypesList;

  @NonNull
  public final SwipeRefreshLayout reportTypesRefresh;

  @NonNull
  public final CardView retryCardView;

  /**
   * Parameter order matches the field order. The subclass passes slots 4, 5, 3, 2, 1 and 6 in
   * exactly that sequence, so any reordering here needs the same change there.
   */
  protected FragmentReportTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView errorImage, FontTextView errorMessage, LinearLayout errorView,
      ListView reportTypesList, SwipeRefreshLayout reportTypesRefresh, CardView retryCardView) {
    // Records the component, the root and the number of observable fields; the concrete subclass
    // passes 0 for that number.
    super(_bindingComponent, _root, _localFieldCount);
    this.errorImage = errorImage;
    this.errorMessage = errorMessage;
    this.errorView = errorView;
    this.reportTypesList = reportTypesList;
    this.reportTypesRefresh = reportTypesRefresh;
    this.retryCardView = retryCardView;
  }

  @NonNull
  public static FragmentReportTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReportTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_report_type. attachToRoot decides whether the tree is added to
    // root or root only supplies layout parameters.
    return ViewDataBinding.<FragmentReportTypeBinding>inflateInternal(inflater, R.layout.fragment_report_type, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentReportTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the tree without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReportTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation: a null parent and attachToRoot false.
    return ViewDataBinding.<FragmentReportTypeBinding>inflateInternal(inflater, R.layout.fragment_report_type, null, false, component);
  }

  /**
   * Wraps a tree that was already inflated from fragment_report_type, using the default component.
   */
  public static FragmentReportTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentReportTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding's bind with the component first, then casts the result.
    return (FragmentReportTypeBinding)bind(component, view, R.layout.fragment_report_type);
  }
}
