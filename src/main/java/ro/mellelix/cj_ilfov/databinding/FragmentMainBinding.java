/*
 * Holds typed references to the views of the dashboard layout, fragment_main, so callers reach
 * them without findViewById. An instance comes from an inflate overload, which inflates that
 * layout, or from bind, which wraps a view already inflated from it. The overloads without a
 * component argument fill in DataBindingUtil.getDefaultComponent() and forward to the deprecated
 * ones that take it explicitly. Those pass the layout id to ViewDataBinding and return the binding
 * typed as this class.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;

import ro.mellelix.cj_ilfov.R;
import ro.mellelix.cj_ilfov.fonts.FontTextView;
import ro.mellelix.cj_ilfov.helpers.CustomScrollView;
import ro.mellelix.cj_ilfov.helpers.CustomSwipeToRefresh;

/**
 * Binding for R.layout.fragment_main: the dashboard: the top bar buttons, the refreshable scroll
 * view, the header pager and the sections container. Each field is set once in the constructor and
 * is non-null.
 */
public abstract class FragmentMainBinding extends ViewDataBinding {
  @NonNull
  public final FontTextView autentificareTextView;

  @NonNull
  public final FontTextView createAccountText;

  @NonNull
  public final LinearLayout homeContainer;

  @NonNull
  public final RelativeLayout homeContainerTouch;

  @NonNull
  public final RelativeLayout mainPagerTouch;

  /**
   * CustomScrollView and CustomSwipeToRefresh are project view classes; typing these fields with
   * them gives callers their own methods without a cast.
   */
  @NonNull
  public final CustomScrollView mainScrollView;

  @NonNull
  public final ImageView notificationButton;

  /**
   * The indicator and the pager are separate fields, and this class does not connect them.
   */
  @NonNull
  public final PageIndicatorView pageIndicatorView;

  @NonNull
  public final RelativeLayout pagerLayout;

  @NonNull
  public final ImageView settingsIcon;

  @NonNull
  public final CustomSwipeToRefresh swipeLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Arguments are assigned in this order; the subclass casts its mapped views in the same order.
   */
  protected FragmentMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FontTextView autentificareTextView, FontTextView createAccountText,
      LinearLayout homeContainer, RelativeLayout homeContainerTouch, RelativeLayout mainPagerTouch,
      CustomScrollView mainScrollView, ImageView notificationButton,
      PageIndicatorView pageIndicatorView, RelativeLayout pagerLayout, ImageView settingsIcon,
      CustomSwipeToRefresh swipeLayout, ViewPager viewPager) {
    // Parameters follow the alphabetical order of the field names, and the subclass must pass
    // views in exactly this order. homeContainerTouch, mainPagerTouch and pagerLayout are all
    // RelativeLayout, so swapping two of them compiles but wires the wrong view.
    super(_bindingComponent, _root, _localFieldCount);
    this.autentificareTextView = autentificareTextView;
    this.createAccountText = createAccountText;
    this.homeContainer = homeContainer;
    this.homeContainerTouch = homeContainerTouch;
    this.mainPagerTouch = mainPagerTouch;
    this.mainScrollView = mainScrollView;
    this.notificationButton = notificationButton;
    this.pageIndicatorView = pageIndicatorView;
    this.pagerLayout = pagerLayout;
    this.settingsIcon = settingsIcon;
    this.swipeLayout = swipeLayout;
    this.viewPager = viewPager;
  }

  /**
   * Uses the default component. When attachToRoot is true the tree is added to root, which may be
   * null.
   */
  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id here is what ties this class to fragment_main; a renamed layout needs the id
    // changed in every overload that names it.
    return ViewDataBinding.<FragmentMainBinding>inflateInternal(inflater, R.layout.fragment_main, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root is detached, and the caller must
    // add it to a container itself.
    return ViewDataBinding.<FragmentMainBinding>inflateInternal(inflater, R.layout.fragment_main, null, false, component);
  }

  /**
   * Wraps an existing view; it is expected to come from fragment_main.
   */
  public static FragmentMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes R.layout.fragment_main so the data binding library builds the binding class for that
    // layout around view, then narrows the result to this type.
    return (FragmentMainBinding)bind(component, view, R.layout.fragment_main);
  }
}
