/*
 * Declares typed references to the views of the initiative and proposal submission layout, with
 * static entry points to inflate it or to wrap an existing view. The inflate overloads reach
 * ViewDataBinding.inflateInternal with fragment_send_initiatives_proposals, and the bind overloads
 * reach ViewDataBinding.bind with the same layout id. Overloads that omit the component supply
 * DataBindingUtil.getDefaultComponent(). A subclass finds the views and passes them to the
 * constructor, which stores them in final fields. Callers can then reach the title and description
 * inputs, the three image views and the error labels directly.
 */
package ro.mellelix.cj_ilfov.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ro.mellelix.cj_ilfov.fonts.FontTextView;

/**
 * Abstract: it holds the view fields, while a subclass supplies the views it has looked up.
 */
public abstract class FragmentSendInitiativesProposalsBinding extends ViewDataBinding {
  @NonNull
  public final FontTextView errorDescriptionInitiative;

  @NonNull
  public final FontTextView errorMapInitiative;

  @NonNull
  public final FontTextView errorTypeInitiative;

  @NonNull
  public final RelativeLayout firstImageLayout;

  @NonNull
  public final ImageView firstImageView;

  @NonNull
  public final RelativeLayout footer;

  @NonNull
  public final RelativeLayout initiativeChooseMapLayout;

  @NonNull
  public final FontTextView initiativeChooseMapText;

  @NonNull
  public final EditText initiativeDescriptionEdit;

  @NonNull
  public final RelativeLayout initiativeDescriptionLayout;

  @NonNull
  public final EditText initiativeTitleEdit;

  @NonNull
  public final RelativeLayout initiativeTypeLayout;

  @NonNull
  public final FontTextView initiativeTypeText;

  @NonNull
  public final RelativeLayout proposalsMainLayout;

  @NonNull
  public final ScrollView scrollViewInitiative;

  @NonNull
  public final RelativeLayout secondImageLayout;

  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final CardView sendInitiativeLayout;

  @NonNull
  public final RelativeLayout thirdImageLayout;

  @NonNull
  public final ImageView thirdImageView;

  /**
   * Parameters are ordered alphabetically by field name. A subclass has to line its views up with
   * this order exactly, because each position expects a specific view type. _localFieldCount tells
   * ViewDataBinding how many observed fields to track.
   */
  protected FragmentSendInitiativesProposalsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FontTextView errorDescriptionInitiative, FontTextView errorMapInitiative,
      FontTextView errorTypeInitiative, RelativeLayout firstImageLayout, ImageView firstImageView,
      RelativeLayout footer, RelativeLayout initiativeChooseMapLayout,
      FontTextView initiativeChooseMapText, EditText initiativeDescriptionEdit,
      RelativeLayout initiativeDescriptionLayout, EditText initiativeTitleEdit,
      RelativeLayout initiativeTypeLayout, FontTextView initiativeTypeText,
      RelativeLayout proposalsMainLayout, ScrollView scrollViewInitiative,
      RelativeLayout secondImageLayout, ImageView secondImageView, CardView sendInitiativeLayout,
      RelativeLayout thirdImageLayout, ImageView thirdImageView) {
    // The superclass is initialised before the fields are copied in.
    super(_bindingComponent, _root, _localFieldCount);
    this.errorDescriptionInitiative = errorDescriptionInitiative;
    this.errorMapInitiative = errorMapInitiative;
    this.errorTypeInitiative = errorTypeInitiative;
    this.firstImageLayout = firstImageLayout;
    this.firstImageView = firstImageView;
    this.footer = footer;
    this.initiativeChooseMapLayout = initiativeChooseMapLayout;
    this.initiativeChooseMapText = initiativeChooseMapText;
    this.initiativeDescriptionEdit = initiativeDescriptionEdit;
    this.initiativeDescriptionLayout = initiativeDescriptionLayout;
    this.initiativeTitleEdit = initiativeTitleEdit;
    this.initiativeTypeLayout = initiativeTypeLayout;
    this.initiativeTypeText = initiativeTypeText;
    this.proposalsMainLayout = proposalsMainLayout;
    this.scrollViewInitiative = scrollViewInitiative;
    this.secondImageLayout = secondImageLayout;
    this.secondImageView = secondImageView;
    this.sendInitiativeLayout = sendInitiativeLayout;
    this.thirdImageLayout = thirdImageLayout;
    this.thirdImageView = thirdImageView;
  }

  @NonNull
  public static FragmentSendInitiativesProposalsBinding inflate(@NonNull LayoutInflater inflater) {
    // Fills in the default component and defers to the overload that inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSendInitiativesProposalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root is returned unattached and without
    // parent layout params.
    return ViewDataBinding.<FragmentSendInitiativesProposalsBinding>inflateInternal(inflater, ro.mellelix.cj_ilfov.R.layout.fragment_send_initiatives_proposals, null, false, component);
  }

  @NonNull
  public static FragmentSendInitiativesProposalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplying the parent lets the root's layout params be worked out from it. attachToRoot
    // controls whether the root is also added to that parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSendInitiativesProposalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here or at the no-parent variant, both using the same layout
    // resource.
    return ViewDataBinding.<FragmentSendInitiativesProposalsBinding>inflateInternal(inflater, ro.mellelix.cj_ilfov.R.layout.fragment_send_initiatives_proposals, root, attachToRoot, component);
  }

  public static FragmentSendInitiativesProposalsBinding bind(@NonNull View view) {
    // Wraps a view that already came from this layout rather than inflating a new tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSendInitiativesProposalsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Because the lookup is done by this layout's id, the result is cast to this binding type.
    return (FragmentSendInitiativesProposalsBinding)bind(component, view, ro.mellelix.cj_ilfov.R.layout.fragment_send_initiatives_proposals);
  }
}
