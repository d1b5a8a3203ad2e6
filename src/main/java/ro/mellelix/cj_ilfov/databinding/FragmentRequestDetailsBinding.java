/*
 * Gives typed access to the views of fragment_request_details, including the rows for location,
 * phone, fax and email, the status card, and the date, number and description texts. The inflate
 * methods build a new tree from that layout id, and the bind methods wrap a tree that was already
 * inflated from it. Both paths go through ViewDataBinding, which returns the concrete binding for
 * that layout id. Every field is final and set once in the protected constructor, so a binding
 * keeps the same views for its whole life.
 */
package ro.mellelix.cj_ilfov.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ro.mellelix.cj_ilfov.R;
import ro.mellelix.cj_ilfov.fonts.FontTextView;

public abstract class FragmentRequestDetailsBinding extends ViewDataBinding {
  @NonNull
  public final FontTextView descriptionTextRequestDetails;

  @NonNull
  public final LinearLayout emailRequestDetails;

  @NonNull
  public final LinearLayout faxRequestDetails;

  @NonNull
  public final FontTextView faxTextRequestDetails;

  @NonNull
  public final FontTextView infoNumberTextDetails;

  @NonNull
  public final LinearLayout locationRequestDetails;

  @NonNull
  public final FontTextView locationTextRequestDetails;

  @NonNull
  public final FontTextView mailTextRequestDetails;

  /**
   * The layout's top RelativeLayout, exposed so callers can reach it as a typed view.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final LinearLayout phoneRequestDetails;

  @NonNull
  public final FontTextView phoneTextRequestDetails;

  @NonNull
  public final FontTextView requestDateDetailsText;

  @NonNull
  public final CardView statusCardDetails;

  @NonNull
  public final FontTextView statusRequestTextDetails;

  /**
   * Fourteen views arrive in field order. Many neighbouring parameters share a type, such as
   * LinearLayout with LinearLayout or FontTextView with FontTextView, so swapping two of them
   * still compiles but wires the wrong view to a field.
   */
  protected FragmentRequestDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FontTextView descriptionTextRequestDetails,
      LinearLayout emailRequestDetails, LinearLayout faxRequestDetails,
      FontTextView faxTextRequestDetails, FontTextView infoNumberTextDetails,
      LinearLayout locationRequestDetails, FontTextView locationTextRequestDetails,
      FontTextView mailTextRequestDetails, RelativeLayout mainLayout,
      LinearLayout phoneRequestDetails, FontTextView phoneTextRequestDetails,
      FontTextView requestDateDetailsText, CardView statusCardDetails,
      FontTextView statusRequestTextDetails) {
    // Must run first; it records the component, the root view and the count of observable local
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionTextRequestDetails = descriptionTextRequestDetails;
    this.emailRequestDetails = emailRequestDetails;
    this.faxRequestDetails = faxRequestDetails;
    this.faxTextRequestDetails = faxTextRequestDetails;
    this.infoNumberTextDetails = infoNumberTextDetails;
    this.locationRequestDetails = locationRequestDetails;
    this.locationTextRequestDetails = locationTextRequestDetails;
    this.mailTextRequestDetails = mailTextRequestDetails;
    this.mainLayout = mainLayout;
    this.phoneRequestDetails = phoneRequestDetails;
    this.phoneTextRequestDetails = phoneTextRequestDetails;
    this.requestDateDetailsText = requestDateDetailsText;
    this.statusCardDetails = statusCardDetails;
    this.statusRequestTextDetails = statusRequestTextDetails;
  }

  @NonNull
  public static FragmentRequestDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component, which is null unless one was set, and
    // delegates to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRequestDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_request_details. When attachToRoot is false, root only supplies
    // layout parameters for the top view.
    return ViewDataBinding.<FragmentRequestDetailsBinding>inflateInternal(inflater, R.layout.fragment_request_details, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRequestDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the tree with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRequestDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation: a null parent and attachToRoot false.
    return ViewDataBinding.<FragmentRequestDetailsBinding>inflateInternal(inflater, R.layout.fragment_request_details, null, false, component);
  }

  /**
   * Wraps a tree that was already inflated from fragment_request_details, using the default
   * component.
   */
  public static FragmentRequestDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRequestDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the component first, then the view and the layout id, to ViewDataBinding's static
    // bind, then casts the result to this type.
    return (FragmentRequestDetailsBinding)bind(component, view, R.layout.fragment_request_details);
  }
}
