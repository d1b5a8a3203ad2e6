/*
 * Gives callers typed references to the views of the fragment_subsections_category layout. These
 * are a tab strip, a city filter row with its text and mark image, a swipe-to-refresh list, and an
 * error panel with image, message and retry card. All fields are final and set once by the
 * subclass constructor. The inflate and bind factories resolve to ViewDataBinding's
 * inflateInternal or bind with that layout resource, using the default DataBindingComponent when
 * none is supplied.
 */
package ro.mellelix.cj_ilfov.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;

import ro.mellelix.cj_ilfov.R;
import ro.mellelix.cj_ilfov.fonts.FontTextView;

public abstract class FragmentSubsectionsCategoryBinding extends ViewDataBinding {
  public final FontTextView cityTextFilter;

  /**
   * Field names are camelCase even where layout IDs use underscores; this field is filled from the
   * view with R.id.error_image.
   */
  public final ImageView errorImage;

  public final FontTextView errorMessage;

  public final LinearLayout errorView;

  public final ImageView filterImageMark;

  public final LinearLayout filterLayout;

  public final CardView retryCardView;

  public final ListView subsectionDetailsListView;

  public final SwipeRefreshLayout swipeLayoutCategory;

  public final TabLayout tabLayoutSubsections;

  /**
   * Arguments come in alphabetical field order. _localFieldCount is the number of observable
   * fields the base class tracks, which is 0 in the shown subclass.
   */
  protected FragmentSubsectionsCategoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FontTextView cityTextFilter, ImageView errorImage,
      FontTextView errorMessage, LinearLayout errorView, ImageView filterImageMark,
      LinearLayout filterLayout, CardView retryCardView, ListView subsectionDetailsListView,
      SwipeRefreshLayout swipeLayoutCategory, TabLayout tabLayoutSubsections) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cityTextFilter = cityTextFilter;
    this.errorImage = errorImage;
    this.errorMessage = errorMessage;
    this.errorView = errorView;
    this.filterImageMark = filterImageMark;
    this.filterLayout = filterLayout;
    this.retryCardView = retryCardView;
    this.subsectionDetailsListView = subsectionDetailsListView;
    this.swipeLayoutCategory = swipeLayoutCategory;
    this.tabLayoutSubsections = tabLayoutSubsections;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters, and the root view is returned
   * unattached.
   */
  public static FragmentSubsectionsCategoryBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSubsectionsCategoryBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<FragmentSubsectionsCategoryBinding>inflateInternal(inflater, R.layout.fragment_subsections_category, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root view has no parent layout parameters until a caller adds it.
   */
  public static FragmentSubsectionsCategoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSubsectionsCategoryBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<FragmentSubsectionsCategoryBinding>inflateInternal(inflater, R.layout.fragment_subsections_category, null, false, component);
  }

  public static FragmentSubsectionsCategoryBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit component; the cast narrows the base type that ViewDataBinding.bind returns.
   */
  @Deprecated
  public static FragmentSubsectionsCategoryBinding bind(View view,
      Object component) {
    return (FragmentSubsectionsCategoryBinding)bind(component, view, R.layout.fragment_subsections_category);
  }
}
