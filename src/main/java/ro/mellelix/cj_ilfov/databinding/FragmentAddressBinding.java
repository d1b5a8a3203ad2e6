/*
 * Declares typed handles for the fragment_address form. It has EditTexts for county, city, street,
 * street number, building, stairs, entrance, floor, apartment and postal code. It also has
 * RelativeLayout wrappers for county, city, street and street number, four FontTextView error
 * labels for those same fields, and a save CardView. The static inflate and bind methods pass the
 * fragment_address id to ViewDataBinding, which builds the concrete subclass and fills the final
 * fields through the protected constructor.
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

public abstract class FragmentAddressBinding extends ViewDataBinding {
  @NonNull
  public final EditText apartmentEdit;

  @NonNull
  public final EditText buildingEdit;

  @NonNull
  public final EditText cityEdit;

  @NonNull
  public final RelativeLayout cityLayout;

  @NonNull
  public final EditText countyEdit;

  @NonNull
  public final RelativeLayout countyLayout;

  @NonNull
  public final EditText entranceEdit;

  @NonNull
  public final FontTextView errorCity;

  @NonNull
  public final FontTextView errorCounty;

  @NonNull
  public final FontTextView errorNumberStreet;

  @NonNull
  public final FontTextView errorStreet;

  @NonNull
  public final EditText floorEdit;

  @NonNull
  public final EditText numberStreetEdit;

  @NonNull
  public final RelativeLayout numberStreetLayout;

  @NonNull
  public final EditText postalCodeEdit;

  @NonNull
  public final CardView saveLayout;

  @NonNull
  public final EditText stairsEdit;

  @NonNull
  public final EditText streetEditText;

  @NonNull
  public final RelativeLayout streetLayout;

  /**
   * Parameters are ordered alphabetically by field name, and ten of them are EditTexts. A subclass
   * that passes two EditTexts in swapped positions still compiles but connects the wrong input
   * boxes.
   */
  protected FragmentAddressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText apartmentEdit, EditText buildingEdit, EditText cityEdit, RelativeLayout cityLayout,
      EditText countyEdit, RelativeLayout countyLayout, EditText entranceEdit,
      FontTextView errorCity, FontTextView errorCounty, FontTextView errorNumberStreet,
      FontTextView errorStreet, EditText floorEdit, EditText numberStreetEdit,
      RelativeLayout numberStreetLayout, EditText postalCodeEdit, CardView saveLayout,
      EditText stairsEdit, EditText streetEditText, RelativeLayout streetLayout) {
    // _localFieldCount reports how many observable fields the subclass watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.apartmentEdit = apartmentEdit;
    this.buildingEdit = buildingEdit;
    this.cityEdit = cityEdit;
    this.cityLayout = cityLayout;
    this.countyEdit = countyEdit;
    this.countyLayout = countyLayout;
    this.entranceEdit = entranceEdit;
    this.errorCity = errorCity;
    this.errorCounty = errorCounty;
    this.errorNumberStreet = errorNumberStreet;
    this.errorStreet = errorStreet;
    this.floorEdit = floorEdit;
    this.numberStreetEdit = numberStreetEdit;
    this.numberStreetLayout = numberStreetLayout;
    this.postalCodeEdit = postalCodeEdit;
    this.saveLayout = saveLayout;
    this.stairsEdit = stairsEdit;
    this.streetEditText = streetEditText;
    this.streetLayout = streetLayout;
  }

  /**
   * Uses the default binding component. attachToRoot decides whether the new root view is added to
   * root at once, or whether root only supplies layout parameters.
   */
  @NonNull
  public static FragmentAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads end here with fragment_address, so the returned binding fits this form
    // layout.
    return ViewDataBinding.<FragmentAddressBinding>inflateInternal(inflater, R.layout.fragment_address, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with no parent ViewGroup, so the caller adds the root view.
   */
  @NonNull
  public static FragmentAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false attach create the view without parent layout parameters.
    return ViewDataBinding.<FragmentAddressBinding>inflateInternal(inflater, R.layout.fragment_address, null, false, component);
  }

  /**
   * Binds to an already inflated view, which must be the root of fragment_address.
   */
  public static FragmentAddressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAddressBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind picks the binding class from the layout id and component, and the cast narrows
    // it to this type.
    return (FragmentAddressBinding)bind(component, view, R.layout.fragment_address);
  }
}
