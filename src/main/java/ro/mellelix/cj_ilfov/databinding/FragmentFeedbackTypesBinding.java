/*
 * Declares the six views of the fragment_feedback_types layout that callers reach through a
 * binding: an error panel with an image, a message and a retry card, and a swipe-to-refresh list.
 * The static inflate and bind methods are the only ways shown to obtain one. The short forms
 * supply the default binding component and fall through to the Object-component forms, which pass
 * R.layout.fragment_feedback_types to ViewDataBinding. Each field is final and is set once in the
 * constructor.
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

public abstract class FragmentFeedbackTypesBinding extends ViewDataBinding {
  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final FontTextView errorMessage;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final ListView feedbackTypesList;

  @NonNull
  public final SwipeRefreshLayout feedbackTypesRefresh;

  @NonNull
  public final CardView retryCardView;

  /**
   * A subclass passes views it has already found in the inflated layout; _localFieldCount is the
   * number of observable fields the binding tracks, and the subclass shown here passes 0.
   */
  protected FragmentFeedbackTypesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView errorImage, FontTextView errorMessage, LinearLayout errorView,
      ListView feedbackTypesList, SwipeRefreshLayout feedbackTypesRefresh,
      CardView retryCardView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorImage = errorImage;
    this.errorMessage = errorMessage;
    this.errorView = errorView;
    this.feedbackTypesList = feedbackTypesList;
    this.feedbackTypesRefresh = feedbackTypesRefresh;
    this.retryCardView = retryCardView;
  }

  /**
   * Inflates the layout using root's layout params; with attachToRoot true the new view is also
   * added to root.
   */
  @NonNull
  public static FragmentFeedbackTypesBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated variant taking the binding component as a plain Object.
   */
  @NonNull
  @Deprecated
  public static FragmentFeedbackTypesBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFeedbackTypesBinding>inflateInternal(inflater, R.layout.fragment_feedback_types, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFeedbackTypesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view is inflated without a container's layout params and is
    // attached to nothing.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated variant taking the binding component as a plain Object.
   */
  @NonNull
  @Deprecated
  public static FragmentFeedbackTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false attach flag are fixed here, so any caller who needs the view in a
    // container must add it themselves.
    return ViewDataBinding.<FragmentFeedbackTypesBinding>inflateInternal(inflater, R.layout.fragment_feedback_types, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from fragment_feedback_types, instead of inflating a
   * new one.
   */
  public static FragmentFeedbackTypesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated variant taking the binding component as a plain Object.
   */
  @Deprecated
  public static FragmentFeedbackTypesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the view came from this layout, so that the binding returned is of
    // this type.
    return (FragmentFeedbackTypesBinding)bind(component, view, R.layout.fragment_feedback_types);
  }
}
