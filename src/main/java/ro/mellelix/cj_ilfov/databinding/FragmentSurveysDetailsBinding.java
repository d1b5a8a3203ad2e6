/*
 * Gives typed access to the two views of fragment_surveys_details, its root RelativeLayout and a
 * ListView. It also supplies inflate and bind factories that pass that layout id to
 * ViewDataBinding. The protected constructor assigns both fields once, from the subclass's array.
 */
package ro.mellelix.cj_ilfov.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ro.mellelix.cj_ilfov.R;

public abstract class FragmentSurveysDetailsBinding extends ViewDataBinding {
  /**
   * This is also the root view: the subclass passes slot 0 here and clears its tag.
   */
  @NonNull
  public final RelativeLayout mainLayoutSurveys;

  @NonNull
  public final ListView surveysDetailsList;

  /**
   * mainLayoutSurveys must come before surveysDetailsList, matching the subclass's casts of slot 0
   * and slot 1.
   */
  protected FragmentSurveysDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout mainLayoutSurveys, ListView surveysDetailsList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainLayoutSurveys = mainLayoutSurveys;
    this.surveysDetailsList = surveysDetailsList;
  }

  @NonNull
  public static FragmentSurveysDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSurveysDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the tree is added to root; with false, root is used only for layout
    // params.
    return ViewDataBinding.<FragmentSurveysDetailsBinding>inflateInternal(inflater, R.layout.fragment_surveys_details, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSurveysDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSurveysDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with a null root and attachToRoot false.
    return ViewDataBinding.<FragmentSurveysDetailsBinding>inflateInternal(inflater, R.layout.fragment_surveys_details, null, false, component);
  }

  public static FragmentSurveysDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSurveysDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // Only a view inflated from fragment_surveys_details yields this type.
    return (FragmentSurveysDetailsBinding)bind(component, view, R.layout.fragment_surveys_details);
  }
}
