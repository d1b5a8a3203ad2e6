/*
 * Declares the typed view fields of the management details layout and the static entry points that
 * produce a binding for it. Each inflate overload ends in inflateInternal with
 * R.layout.fragment_management_details, and each bind overload ends in the base bind with that
 * same layout id. The shorter forms supply DataBindingUtil.getDefaultComponent().
 * FragmentManagementDetailsBindingImpl maps the views and passes them to the protected
 * constructor, which stores them in the public final fields.
 */
package ro.mellelix.cj_ilfov.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ro.mellelix.cj_ilfov.R;
import ro.mellelix.cj_ilfov.fonts.FontTextView;

/**
 * Binding for R.layout.fragment_management_details: a management team member: photo, name,
 * appointment date, contact rows, studies and message. Each field is set once in the constructor
 * and is non-null.
 */
public abstract class FragmentManagementDetailsBinding extends ViewDataBinding {
  /**
   * Receives slot 3 of the mapped views.
   */
  @NonNull
  public final FontTextView appointedText;

  @NonNull
  public final LinearLayout emailLayout;

  @NonNull
  public final FontTextView emailText;

  @NonNull
  public final LinearLayout linkLayout;

  @NonNull
  public final FontTextView linkText;

  /**
   * The only ImageView field; it receives slot 1.
   */
  @NonNull
  public final ImageView memberImage;

  @NonNull
  public final FontTextView memberNameText;

  @NonNull
  public final LinearLayout messageLayout;

  @NonNull
  public final FontTextView messageText;

  @NonNull
  public final LinearLayout phoneLayout;

  @NonNull
  public final FontTextView phoneText;

  @NonNull
  public final LinearLayout studiesLayout;

  @NonNull
  public final FontTextView studiesText;

  /**
   * Arguments are assigned in this order; the subclass casts its mapped views in the same order.
   */
  protected FragmentManagementDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FontTextView appointedText, LinearLayout emailLayout,
      FontTextView emailText, LinearLayout linkLayout, FontTextView linkText, ImageView memberImage,
      FontTextView memberNameText, LinearLayout messageLayout, FontTextView messageText,
      LinearLayout phoneLayout, FontTextView phoneText, LinearLayout studiesLayout,
      FontTextView studiesText) {
    // The base class uses _localFieldCount to size its table of observed fields; the subclass
    // passes 0 because nothing is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.appointedText = appointedText;
    this.emailLayout = emailLayout;
    this.emailText = emailText;
    this.linkLayout = linkLayout;
    this.linkText = linkText;
    this.memberImage = memberImage;
    this.memberNameText = memberNameText;
    this.messageLayout = messageLayout;
    this.messageText = messageText;
    this.phoneLayout = phoneLayout;
    this.phoneText = phoneText;
    this.studiesLayout = studiesLayout;
    this.studiesText = studiesText;
  }

  /**
   * Uses the default component. When attachToRoot is true the tree is added to root, which may be
   * null.
   */
  @NonNull
  public static FragmentManagementDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload, so every inflate path passes the same layout id to
    // inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentManagementDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The generic type fixes the result to this class; it holds only because the layout id is
    // hard-wired here.
    return ViewDataBinding.<FragmentManagementDetailsBinding>inflateInternal(inflater, R.layout.fragment_management_details, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentManagementDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent, attachToRoot false and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentManagementDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root is not attached to anything,
    // and the caller must add it to a parent.
    return ViewDataBinding.<FragmentManagementDetailsBinding>inflateInternal(inflater, R.layout.fragment_management_details, null, false, component);
  }

  /**
   * Wraps an existing view; it is expected to come from fragment_management_details.
   */
  public static FragmentManagementDetailsBinding bind(@NonNull View view) {
    // Uses the default component, like the inflate overloads that take no component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentManagementDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view must have been inflated from
    // fragment_management_details.
    return (FragmentManagementDetailsBinding)bind(component, view, R.layout.fragment_management_details);
  }
}
