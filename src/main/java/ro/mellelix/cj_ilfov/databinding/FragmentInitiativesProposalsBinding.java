/*
 * Declares the seven views of the fragment_initiatives_proposals layout: a swipe-to-refresh list,
 * a panel shown for no active user, and an error panel with an image, a message and a retry card.
 * The static inflate and bind methods are the ways shown to obtain a binding. The overloads
 * without a component supply the default binding component and pass through to the
 * Object-component overloads, which give R.layout.fragment_initiatives_proposals to
 * ViewDataBinding. Each field is final and is assigned once in the constructor.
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

public abstract class FragmentInitiativesProposalsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final FontTextView errorMessage;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final SwipeRefreshLayout initiativesLayoutRefresh;

  @NonNull
  public final ListView initiativesListView;

  @NonNull
  public final LinearLayout noActiveUserLayout;

  @NonNull
  public final CardView retryCardView;

  /**
   * A subclass passes the views it found in the inflated layout; _localFieldCount is the number of
   * observable fields tracked, and the subclass shown here passes 0.
   */
  protected FragmentInitiativesProposalsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView errorImage, FontTextView errorMessage,
      LinearLayout errorView, SwipeRefreshLayout initiativesLayoutRefresh,
      ListView initiativesListView, LinearLayout noActiveUserLayout, CardView retryCardView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorImage = errorImage;
    this.errorMessage = errorMessage;
    this.errorView = errorView;
    this.initiativesLayoutRefresh = initiativesLayoutRefresh;
    this.initiativesListView = initiativesListView;
    this.noActiveUserLayout = noActiveUserLayout;
    this.retryCardView = retryCardView;
  }

  /**
   * Inflates using root's layout params and adds the view to root only when attachToRoot is true.
   */
  @NonNull
  public static FragmentInitiativesProposalsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated variant taking the binding component as a plain Object.
   */
  @NonNull
  @Deprecated
  public static FragmentInitiativesProposalsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentInitiativesProposalsBinding>inflateInternal(inflater, R.layout.fragment_initiatives_proposals, root, attachToRoot, component);
  }

  /**
   * With no parent, the view gets no container layout params and stays detached until the caller
   * adds it.
   */
  @NonNull
  public static FragmentInitiativesProposalsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated variant taking the binding component as a plain Object.
   */
  @NonNull
  @Deprecated
  public static FragmentInitiativesProposalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false attach flag are fixed, so this form never attaches the view.
    return ViewDataBinding.<FragmentInitiativesProposalsBinding>inflateInternal(inflater, R.layout.fragment_initiatives_proposals, null, false, component);
  }

  /**
   * Binds to a view tree that is already inflated rather than creating a new one.
   */
  public static FragmentInitiativesProposalsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated variant taking the binding component as a plain Object.
   */
  @Deprecated
  public static FragmentInitiativesProposalsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is valid only for a view inflated from fragment_initiatives_proposals.
    return (FragmentInitiativesProposalsBinding)bind(component, view, R.layout.fragment_initiatives_proposals);
  }
}
