/*
 * Declares the feedback layout's typed view fields and the static inflate and bind calls that
 * create a binding for R.layout.fragment_feedback. The twelve final fields are filled once by the
 * protected constructor, which a concrete binding calls with views it has found in the tree.
 * Callers then reach each view through a field instead of looking it up by id.
 */
package ro.mellelix.cj_ilfov.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ro.mellelix.cj_ilfov.R;
import ro.mellelix.cj_ilfov.fonts.FontTextView;

public abstract class FragmentFeedbackBinding extends ViewDataBinding {

  /**
   * Two FontTextView fields carry error text, one named for the type choice and one for the
   * description.
   */
  @NonNull
  public final FontTextView errorDescription;

  @NonNull
  public final FontTextView errorType;

  @NonNull
  public final EditText feedbackDescriptionEdit;

  @NonNull
  public final RelativeLayout feedbackDescriptionLayout;

  @NonNull
  public final RelativeLayout feedbackTypeLayout;

  @NonNull
  public final FontTextView feedbackTypesText;

  @NonNull
  public final RelativeLayout footer;

  @NonNull
  public final RelativeLayout mainLayoutFeed;

  @NonNull
  public final FontTextView ratingNumber;

  @NonNull
  public final RatingBar ratingbarFeedback;

  @NonNull
  public final ScrollView scrollViewFeed;

  @NonNull
  public final CardView sendLayout;

  /**
   * The parameters come in alphabetical order of field name, and a subclass must pass views in
   * exactly this order. Neighbours of the same type, such as errorDescription and errorType or
   * footer and mainLayoutFeed, would swap without any compile error.
   */
  protected FragmentFeedbackBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final FontTextView errorDescription, final FontTextView errorType,
      final EditText feedbackDescriptionEdit, final RelativeLayout feedbackDescriptionLayout,
      final RelativeLayout feedbackTypeLayout, final FontTextView feedbackTypesText,
      final RelativeLayout footer, final RelativeLayout mainLayoutFeed,
      final FontTextView ratingNumber, final RatingBar ratingbarFeedback,
      final ScrollView scrollViewFeed, final CardView sendLayout) {
    // The local field count is forwarded so the base class can size its table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.errorDescription = errorDescription;
    this.errorType = errorType;
    this.feedbackDescriptionEdit = feedbackDescriptionEdit;
    this.feedbackDescriptionLayout = feedbackDescriptionLayout;
    this.feedbackTypeLayout = feedbackTypeLayout;
    this.feedbackTypesText = feedbackTypesText;
    this.footer = footer;
    this.mainLayoutFeed = mainLayoutFeed;
    this.ratingNumber = ratingNumber;
    this.ratingbarFeedback = ratingbarFeedback;
    this.scrollViewFeed = scrollViewFeed;
    this.sendLayout = sendLayout;
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull final LayoutInflater inflater) {
    // Delegates with the default component. The overloads without a component parameter are the
    // ones not marked @Deprecated.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFeedbackBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object component) {
    // A null parent with attachToRoot false returns the tree unattached, with its root layout_
    // attributes unresolved.
    return ViewDataBinding.<FragmentFeedbackBinding>inflateInternal(inflater, R.layout.fragment_feedback, null, false, component);
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFeedbackBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object component) {
    // With attachToRoot true the tree joins root at once. Otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.<FragmentFeedbackBinding>inflateInternal(inflater, R.layout.fragment_feedback, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFeedbackBinding bind(@NonNull final View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFeedbackBinding bind(@NonNull final View view,
      @Nullable final Object component) {
    // The cast assumes the view was inflated from fragment_feedback.
    return (FragmentFeedbackBinding)bind(component, view, R.layout.fragment_feedback);
  }
}
