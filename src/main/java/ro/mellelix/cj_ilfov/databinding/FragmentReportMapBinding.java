/*
 * Gives typed access to the two views of fragment_report_map that callers use: an EditText and a
 * CardView. The inflate methods build a new tree from that layout id, and the bind methods wrap a
 * tree that was already inflated from it. In both cases the concrete type returned is
 * FragmentReportMapBindingImpl. That subclass fills the two final fields through the protected
 * constructor and keeps the top view to itself.
 */
package ro.mellelix.cj_ilfov.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ro.mellelix.cj_ilfov.R;

public abstract class FragmentReportMapBinding extends ViewDataBinding {
  @NonNull
  public final EditText locationReportMapEdit;

  @NonNull
  public final CardView saveLocationReportLayout;

  /**
   * Takes the views in field order; the subclass passes its mapping slots 1 and 2 here.
   */
  protected FragmentReportMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText locationReportMapEdit, CardView saveLocationReportLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.locationReportMapEdit = locationReportMapEdit;
    this.saveLocationReportLayout = saveLocationReportLayout;
  }

  @NonNull
  public static FragmentReportMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReportMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_report_map and returns its binding. When
    // attachToRoot is false, root only lends layout parameters to the top view.
    return ViewDataBinding.<FragmentReportMapBinding>inflateInternal(inflater, R.layout.fragment_report_map, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentReportMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the tree detached from any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReportMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentReportMapBinding>inflateInternal(inflater, R.layout.fragment_report_map, null, false, component);
  }

  /**
   * Wraps a tree that was already inflated from fragment_report_map, using the default component.
   */
  public static FragmentReportMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentReportMapBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the component first, then the view and the layout id, and casts the result to this
    // type.
    return (FragmentReportMapBinding)bind(component, view, R.layout.fragment_report_map);
  }
}
