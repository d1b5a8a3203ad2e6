/*
 * Holds the views of the cities screen: an edit field with its container, a list inside a
 * swipe-refresh view, and an error panel with image, message and retry card. The constructor fills
 * the eight public final fields once. The inflate and bind factories resolve through the base
 * class with R.layout.fragment_cities. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated ones.
 */
package ro.mellelix.cj_ilfov.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ro.mellelix.cj_ilfov.R;
import ro.mellelix.cj_ilfov.fonts.FontTextView;

/**
 * Abstract; a subclass locates the views and supplies them through the protected constructor.
 */
public abstract class FragmentCitiesBinding extends ViewDataBinding {
  @NonNull
  public final EditText citiesEdit;

  @NonNull
  public final RelativeLayout citiesLayoutEdit;

  @NonNull
  public final ListView citiesList;

  @NonNull
  public final SwipeRefreshLayout citiesRefresh;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final FontTextView errorMessage;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final CardView retryCardView;

  /**
   * The views must already match their declared types, because this constructor only stores them.
   * _localFieldCount is the number of observable fields the base class should track.
   */
  protected FragmentCitiesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText citiesEdit, RelativeLayout citiesLayoutEdit, ListView citiesList,
      SwipeRefreshLayout citiesRefresh, ImageView errorImage, FontTextView errorMessage,
      LinearLayout errorView, CardView retryCardView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.citiesEdit = citiesEdit;
    this.citiesLayoutEdit = citiesLayoutEdit;
    this.citiesList = citiesList;
    this.citiesRefresh = citiesRefresh;
    this.errorImage = errorImage;
    this.errorMessage = errorMessage;
    this.errorView = errorView;
    this.retryCardView = retryCardView;
  }

  @NonNull
  public static FragmentCitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component. The parent and attachToRoot reach inflateInternal
    // unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root, as LayoutInflater does.
    return ViewDataBinding.<FragmentCitiesBinding>inflateInternal(inflater, R.layout.fragment_cities, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCitiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and false, so the view is returned detached.
    return ViewDataBinding.<FragmentCitiesBinding>inflateInternal(inflater, R.layout.fragment_cities, null, false, component);
  }

  public static FragmentCitiesBinding bind(@NonNull View view) {
    // Used for a view that was inflated elsewhere; the default component is supplied here.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCitiesBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout id in the base class, then casts it to this type.
    return (FragmentCitiesBinding)bind(component, view, R.layout.fragment_cities);
  }
}
