package ro.mellelix.cj_ilfov.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ro.mellelix.cj_ilfov.R;
import ro.mellelix.cj_ilfov.fonts.FontTextView;

/**
 * Binding for R.layout.fragment_rate: the rating screen: the rating bar, its text and the send
 * button. Each field is set once in the constructor and is non-null.
 */
public abstract class FragmentRateBinding extends ViewDataBinding {
  @NonNull
  public final CardView rateInitiativeLayout;

  @NonNull
  public final FontTextView rateText;

  @NonNull
  public final RatingBar ratingbarRate;

  /**
   * Arguments are assigned in this order; the subclass casts its mapped views in the same order.
   */
  protected FragmentRateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView rateInitiativeLayout, FontTextView rateText, RatingBar ratingbarRate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rateInitiativeLayout = rateInitiativeLayout;
    this.rateText = rateText;
    this.ratingbarRate = ratingbarRate;
  }

  /**
   * Uses the default component. When attachToRoot is true the tree is added to root, which may be
   * null.
   */
  @NonNull
  public static FragmentRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRateBinding>inflateInternal(inflater, R.layout.fragment_rate, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRateBinding>inflateInternal(inflater, R.layout.fragment_rate, null, false, component);
  }

  /**
   * Wraps an existing view; it is expected to come from fragment_rate.
   */
  public static FragmentRateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRateBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentRateBinding)bind(component, view, R.layout.fragment_rate);
  }
}
