/*
 * Exposes the views of fragment_surveys as typed fields and provides inflate and bind factories
 * that pass that layout id to ViewDataBinding. The fields cover a list inside a
 * SwipeRefreshLayout, an error view with an image, a message and a retry card, and a separate
 * noActiveUserLayout. The subclass fills them from its binding array, and each is set once in the
 * protected constructor.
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

public abstract class FragmentSurveysBinding extends ViewDataBinding {
  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final FontTextView errorMessage;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final LinearLayout noActiveUserLayout;

  @NonNull
  public final CardView retryCardView;

  /**
   * Slot 1 in the subclass's table, with surveysList in slot 2.
   */
  @NonNull
  public final SwipeRefreshLayout surveysLayoutRefresh;

  @NonNull
  public final ListView surveysList;

  /**
   * Parameters arrive positionally from the subclass's array casts, so their order must match
   * there. The subclass passes 0 for _localFieldCount.
   */
  protected FragmentSurveysBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView errorImage, FontTextView errorMessage, LinearLayout errorView,
      LinearLayout noActiveUserLayout, CardView retryCardView,
      SwipeRefreshLayout surveysLayoutRefresh, ListView surveysList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorImage = errorImage;
    this.errorMessage = errorMessage;
    this.errorView = errorView;
    this.noActiveUserLayout = noActiveUserLayout;
    this.retryCardView = retryCardView;
    this.surveysLayoutRefresh = surveysLayoutRefresh;
    this.surveysList = surveysList;
  }

  @NonNull
  public static FragmentSurveysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; the four-argument form explains what attachToRoot does.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSurveysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null. With attachToRoot false, root only lends layout params to the new tree.
    return ViewDataBinding.<FragmentSurveysBinding>inflateInternal(inflater, R.layout.fragment_surveys, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSurveysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSurveysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent: the root is null and attachToRoot is false.
    return ViewDataBinding.<FragmentSurveysBinding>inflateInternal(inflater, R.layout.fragment_surveys, null, false, component);
  }

  public static FragmentSurveysBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSurveysBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_surveys.
    return (FragmentSurveysBinding)bind(component, view, R.layout.fragment_surveys);
  }
}
