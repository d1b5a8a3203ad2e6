/*
 * Declares the typed view references for the request-information form layout and the static entry
 * points that build or attach a binding for it. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with the fragment_request_information layout, and both bind
 * overloads end in ViewDataBinding.bind with that same layout id. The overloads without a
 * component argument fill it in from DataBindingUtil.getDefaultComponent(). The constructor
 * receives views a subclass has already found and stores them in final fields, so callers read
 * inputs such as documentsEditText or emailInfoEdit straight from the binding instead of searching
 * the tree.
 */
package ro.mellelix.cj_ilfov.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ro.mellelix.cj_ilfov.fonts.FontTextView;

/**
 * Abstract: a concrete subclass locates the views and passes them up, so this type never searches
 * the view tree itself.
 */
public abstract class FragmentRequestInformationBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox addressCheckBox;

  @NonNull
  public final FontTextView addressCheckBoxTextView;

  @NonNull
  public final LinearLayout addressLayout;

  @NonNull
  public final RelativeLayout addressLayoutInfo;

  @NonNull
  public final FontTextView addressText;

  @NonNull
  public final EditText documentsEditText;

  @NonNull
  public final LinearLayout documentsInfoLayout;

  @NonNull
  public final RelativeLayout documentsLayout;

  @NonNull
  public final LinearLayout electronicFormatLayout;

  @NonNull
  public final CheckBox emailAddressCheckBox;

  @NonNull
  public final FontTextView emailAddressCheckBoxTextView;

  @NonNull
  public final EditText emailInfoEdit;

  @NonNull
  public final RelativeLayout emailLayoutInfo;

  @NonNull
  public final LinearLayout emailLayoutRequest;

  @NonNull
  public final FontTextView errorDocuments;

  @NonNull
  public final FontTextView errorEmail;

  @NonNull
  public final EditText faxEditInfo;

  @NonNull
  public final LinearLayout faxLayout;

  @NonNull
  public final RelativeLayout footer;

  @NonNull
  public final RelativeLayout infoDescription;

  @NonNull
  public final RelativeLayout petitorContacts;

  @NonNull
  public final EditText phoneEditInfo;

  @NonNull
  public final LinearLayout phoneLayout;

  @NonNull
  public final LinearLayout physicalFormatLayout;

  @NonNull
  public final CardView requestLayout;

  @NonNull
  public final FontTextView requestText;

  @NonNull
  public final ScrollView scrollViewRequest;

  /**
   * Parameters arrive in alphabetical order of field name, not in layout order. A subclass must
   * pass each view in exactly this position, since a view of the wrong type fails its cast in the
   * subclass before it gets here. _localFieldCount sizes the table of observed fields that
   * ViewDataBinding keeps.
   */
  protected FragmentRequestInformationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox addressCheckBox, FontTextView addressCheckBoxTextView,
      LinearLayout addressLayout, RelativeLayout addressLayoutInfo, FontTextView addressText,
      EditText documentsEditText, LinearLayout documentsInfoLayout, RelativeLayout documentsLayout,
      LinearLayout electronicFormatLayout, CheckBox emailAddressCheckBox,
      FontTextView emailAddressCheckBoxTextView, EditText emailInfoEdit,
      RelativeLayout emailLayoutInfo, LinearLayout emailLayoutRequest, FontTextView errorDocuments,
      FontTextView errorEmail, EditText faxEditInfo, LinearLayout faxLayout, RelativeLayout footer,
      RelativeLayout infoDescription, RelativeLayout petitorContacts, EditText phoneEditInfo,
      LinearLayout phoneLayout, LinearLayout physicalFormatLayout, CardView requestLayout,
      FontTextView requestText, ScrollView scrollViewRequest) {
    // The superclass must be set up first. The assignments after it only copy references into the
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.addressCheckBox = addressCheckBox;
    this.addressCheckBoxTextView = addressCheckBoxTextView;
    this.addressLayout = addressLayout;
    this.addressLayoutInfo = addressLayoutInfo;
    this.addressText = addressText;
    this.documentsEditText = documentsEditText;
    this.documentsInfoLayout = documentsInfoLayout;
    this.documentsLayout = documentsLayout;
    this.electronicFormatLayout = electronicFormatLayout;
    this.emailAddressCheckBox = emailAddressCheckBox;
    this.emailAddressCheckBoxTextView = emailAddressCheckBoxTextView;
    this.emailInfoEdit = emailInfoEdit;
    this.emailLayoutInfo = emailLayoutInfo;
    this.emailLayoutRequest = emailLayoutRequest;
    this.errorDocuments = errorDocuments;
    this.errorEmail = errorEmail;
    this.faxEditInfo = faxEditInfo;
    this.faxLayout = faxLayout;
    this.footer = footer;
    this.infoDescription = infoDescription;
    this.petitorContacts = petitorContacts;
    this.phoneEditInfo = phoneEditInfo;
    this.phoneLayout = phoneLayout;
    this.physicalFormatLayout = physicalFormatLayout;
    this.requestLayout = requestLayout;
    this.requestText = requestText;
    this.scrollViewRequest = scrollViewRequest;
  }

  @NonNull
  public static FragmentRequestInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortest form: takes the app-wide default component and defers to the two-argument overload,
    // which inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRequestInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means the root comes back detached, and no parent
    // layout params are computed for it.
    return ViewDataBinding.<FragmentRequestInformationBinding>inflateInternal(inflater, ro.mellelix.cj_ilfov.R.layout.fragment_request_information, null, false, component);
  }

  @NonNull
  public static FragmentRequestInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the parent lets its layout params be computed for the root. attachToRoot decides
    // whether the root is also added to that parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRequestInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRequestInformationBinding>inflateInternal(inflater, ro.mellelix.cj_ilfov.R.layout.fragment_request_information, root, attachToRoot, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static FragmentRequestInformationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRequestInformationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The lookup is keyed by this layout's id, which is why its result is cast to this type.
    return (FragmentRequestInformationBinding)bind(component, view, ro.mellelix.cj_ilfov.R.layout.fragment_request_information);
  }
}
