/*
 * Holds direct references to the edit-profile layout's views and the inflate and bind calls that
 * build them from R.layout.fragment_edit_user_profile. By name prefix the fields fall into groups:
 * last name, first name, city, address and phone. Each group has a RelativeLayout container plus
 * an input or label. The name and city groups add an error FontTextView, and a CardView with its
 * label comes last. All eighteen fields are final and set once in the constructor, so a binding
 * keeps pointing at the views of the tree it was built from.
 */
package ro.mellelix.cj_ilfov.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ro.mellelix.cj_ilfov.R;
import ro.mellelix.cj_ilfov.fonts.FontTextView;

public abstract class FragmentEditUserProfileBinding extends ViewDataBinding {

  /**
   * Inputs are EditText, while labels and error messages use the app's FontTextView.
   */
  @NonNull
  public final EditText addressEditProfile;

  @NonNull
  public final RelativeLayout addressLayoutEditProfile;

  @NonNull
  public final FontTextView addressTextEditProfile;

  @NonNull
  public final RelativeLayout citiesEditProfileLayout;

  /**
   * Unlike the other groups, the city group has no EditText. Its value sits in this FontTextView
   * inside citiesEditProfileLayout.
   */
  @NonNull
  public final FontTextView citiesTextEditProfile;

  @NonNull
  public final FontTextView cityEditProfileErrorText;

  @NonNull
  public final FontTextView cityText;

  @NonNull
  public final EditText firstNameEditProfile;

  @NonNull
  public final FontTextView firstNameEditProfileErrorText;

  @NonNull
  public final RelativeLayout firstNameLayout;

  @NonNull
  public final EditText lastNameEditProfile;

  @NonNull
  public final FontTextView lastNameEditProfileErrorText;

  @NonNull
  public final RelativeLayout lastNameLayout;

  @NonNull
  public final EditText phoneEditEditProfile;

  @NonNull
  public final RelativeLayout phoneLayoutEditProfile;

  @NonNull
  public final FontTextView phoneTextEditProfile;

  /**
   * The save control is a CardView rather than a Button, and its label is saveText.
   */
  @NonNull
  public final CardView saveEditProfile;

  @NonNull
  public final FontTextView saveText;

  /**
   * The parameters arrive in alphabetical order of field name, and a subclass must pass views in
   * exactly that order. Swapping two views of the same type still compiles but wires the wrong
   * view, for example lastNameEditProfile and firstNameEditProfile.
   */
  protected FragmentEditUserProfileBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final EditText addressEditProfile,
      final RelativeLayout addressLayoutEditProfile, final FontTextView addressTextEditProfile,
      final RelativeLayout citiesEditProfileLayout, final FontTextView citiesTextEditProfile,
      final FontTextView cityEditProfileErrorText, final FontTextView cityText,
      final EditText firstNameEditProfile, final FontTextView firstNameEditProfileErrorText,
      final RelativeLayout firstNameLayout, final EditText lastNameEditProfile,
      final FontTextView lastNameEditProfileErrorText, final RelativeLayout lastNameLayout,
      final EditText phoneEditEditProfile, final RelativeLayout phoneLayoutEditProfile,
      final FontTextView phoneTextEditProfile, final CardView saveEditProfile,
      final FontTextView saveText) {
    // The local field count is forwarded so that ViewDataBinding can size its observer table.
    super(_bindingComponent, _root, _localFieldCount);
    this.addressEditProfile = addressEditProfile;
    this.addressLayoutEditProfile = addressLayoutEditProfile;
    this.addressTextEditProfile = addressTextEditProfile;
    this.citiesEditProfileLayout = citiesEditProfileLayout;
    this.citiesTextEditProfile = citiesTextEditProfile;
    this.cityEditProfileErrorText = cityEditProfileErrorText;
    this.cityText = cityText;
    this.firstNameEditProfile = firstNameEditProfile;
    this.firstNameEditProfileErrorText = firstNameEditProfileErrorText;
    this.firstNameLayout = firstNameLayout;
    this.lastNameEditProfile = lastNameEditProfile;
    this.lastNameEditProfileErrorText = lastNameEditProfileErrorText;
    this.lastNameLayout = lastNameLayout;
    this.phoneEditEditProfile = phoneEditEditProfile;
    this.phoneLayoutEditProfile = phoneLayoutEditProfile;
    this.phoneTextEditProfile = phoneTextEditProfile;
    this.saveEditProfile = saveEditProfile;
    this.saveText = saveText;
  }

  @NonNull
  public static FragmentEditUserProfileBinding inflate(@NonNull final LayoutInflater inflater) {
    // Delegates with the default component, which is null unless one has been set on
    // DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEditUserProfileBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object component) {
    // Inflates without a parent, so the root's layout_ attributes are not applied until the caller
    // adds it to a container.
    return ViewDataBinding.<FragmentEditUserProfileBinding>inflateInternal(inflater, R.layout.fragment_edit_user_profile, null, false, component);
  }

  @NonNull
  public static FragmentEditUserProfileBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEditUserProfileBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object component) {
    // With attachToRoot true, the new tree is added to root at once. With false, root only
    // supplies layout parameters.
    return ViewDataBinding.<FragmentEditUserProfileBinding>inflateInternal(inflater, R.layout.fragment_edit_user_profile, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEditUserProfileBinding bind(@NonNull final View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEditUserProfileBinding bind(@NonNull final View view,
      @Nullable final Object component) {
    // The cast holds only if the view came from fragment_edit_user_profile.
    return (FragmentEditUserProfileBinding)bind(component, view, R.layout.fragment_edit_user_profile);
  }
}
