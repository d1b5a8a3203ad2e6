/*
 * Exposes the registration layout's 23 views as public final fields, so fragment code can read and
 * wire them without lookups. Instances come from the inflate overloads, which build a new view
 * tree, or from bind, which wraps an existing one. The shorter overloads forward to the deprecated
 * ones with the default component, and each path ends in a static ViewDataBinding call with
 * R.layout.fragment_register. The concrete subclass finds the views and hands them to the
 * protected constructor.
 */
package ro.mellelix.cj_ilfov.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ro.mellelix.cj_ilfov.R;
import ro.mellelix.cj_ilfov.fonts.FontTextView;

/**
 * Binding for R.layout.fragment_register: the registration form: each field with its frame and
 * error text, the terms check and the button. Each field is set once in the constructor and is
 * non-null.
 */
public abstract class FragmentRegisterBinding extends ViewDataBinding {
  /**
   * The address and phone entries are bare EditText fields; unlike the name, email and password
   * entries, they have no frame layout or error text here.
   */
  @NonNull
  public final EditText addressEditRegister;

  /**
   * The city entry is a FontTextView inside citiesLayout, not an EditText, and is paired with
   * cityErrorText.
   */
  @NonNull
  public final RelativeLayout citiesLayout;

  @NonNull
  public final FontTextView citiesText;

  @NonNull
  public final FontTextView cityErrorText;

  @NonNull
  public final EditText emailEdit;

  @NonNull
  public final FontTextView emailErrorText;

  @NonNull
  public final RelativeLayout emailLayout;

  @NonNull
  public final FontTextView emailText;

  @NonNull
  public final EditText firstNameEdit;

  @NonNull
  public final FontTextView firstNameErrorText;

  @NonNull
  public final RelativeLayout firstNameLayout;

  @NonNull
  public final EditText lastNameEdit;

  @NonNull
  public final FontTextView lastNameErrorText;

  @NonNull
  public final RelativeLayout lastNameLayout;

  @NonNull
  public final EditText passwordEdit;

  @NonNull
  public final FontTextView passwordErrorText;

  @NonNull
  public final RelativeLayout passwordLayout;

  @NonNull
  public final FontTextView passwordText;

  @NonNull
  public final EditText phoneEditRegister;

  @NonNull
  public final CardView registerLayout;

  @NonNull
  public final FontTextView registerText;

  /**
   * termsCheck is a plain CheckBox; the binding observes nothing, so callers read its checked
   * state themselves.
   */
  @NonNull
  public final CheckBox termsCheck;

  @NonNull
  public final FontTextView termsText;

  /**
   * Arguments are assigned in this order; the subclass casts its mapped views in the same order.
   */
  protected FragmentRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText addressEditRegister, RelativeLayout citiesLayout, FontTextView citiesText,
      FontTextView cityErrorText, EditText emailEdit, FontTextView emailErrorText,
      RelativeLayout emailLayout, FontTextView emailText, EditText firstNameEdit,
      FontTextView firstNameErrorText, RelativeLayout firstNameLayout, EditText lastNameEdit,
      FontTextView lastNameErrorText, RelativeLayout lastNameLayout, EditText passwordEdit,
      FontTextView passwordErrorText, RelativeLayout passwordLayout, FontTextView passwordText,
      EditText phoneEditRegister, CardView registerLayout, FontTextView registerText,
      CheckBox termsCheck, FontTextView termsText) {
    // _localFieldCount is the number of observable fields the subclass tracks;
    // FragmentRegisterBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    // Parameters run in alphabetical order, not layout order, so the subclass must pick each slot
    // by name. For example, addressEditRegister is the first argument but mapped slot 18.
    this.addressEditRegister = addressEditRegister;
    this.citiesLayout = citiesLayout;
    this.citiesText = citiesText;
    this.cityErrorText = cityErrorText;
    this.emailEdit = emailEdit;
    this.emailErrorText = emailErrorText;
    this.emailLayout = emailLayout;
    this.emailText = emailText;
    this.firstNameEdit = firstNameEdit;
    this.firstNameErrorText = firstNameErrorText;
    this.firstNameLayout = firstNameLayout;
    this.lastNameEdit = lastNameEdit;
    this.lastNameErrorText = lastNameErrorText;
    this.lastNameLayout = lastNameLayout;
    this.passwordEdit = passwordEdit;
    this.passwordErrorText = passwordErrorText;
    this.passwordLayout = passwordLayout;
    this.passwordText = passwordText;
    this.phoneEditRegister = phoneEditRegister;
    this.registerLayout = registerLayout;
    this.registerText = registerText;
    this.termsCheck = termsCheck;
    this.termsText = termsText;
  }

  /**
   * Uses the default component. When attachToRoot is true the tree is added to root, which may be
   * null.
   */
  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument lets inflateInternal return this class directly. With a null root,
    // attachToRoot has no effect, because there is no parent to attach to.
    return ViewDataBinding.<FragmentRegisterBinding>inflateInternal(inflater, R.layout.fragment_register, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root has no parent layout params until it is added
    // to a view group.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and false, the tree is not attached, and the root view's XML layout params
    // are not applied.
    return ViewDataBinding.<FragmentRegisterBinding>inflateInternal(inflater, R.layout.fragment_register, null, false, component);
  }

  /**
   * Wraps an existing view; it is expected to come from fragment_register.
   */
  public static FragmentRegisterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRegisterBinding bind(@NonNull View view, @Nullable Object component) {
    // The static bind on ViewDataBinding is typed to the base class, so its result is cast here.
    return (FragmentRegisterBinding)bind(component, view, R.layout.fragment_register);
  }
}
