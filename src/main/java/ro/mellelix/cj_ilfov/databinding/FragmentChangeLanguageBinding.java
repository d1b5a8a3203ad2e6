/*
 * Holds the views of the language chooser layout. Six public final fields are filled once by the
 * constructor. Static inflate and bind factories all resolve through the base class with
 * R.layout.fragment_change_language. Each overload without a component argument supplies
 * DataBindingUtil.getDefaultComponent() and delegates to its deprecated counterpart.
 */
package ro.mellelix.cj_ilfov.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ro.mellelix.cj_ilfov.R;
import ro.mellelix.cj_ilfov.fonts.FontTextView;

/**
 * Abstract, so a concrete subclass must find the views in the layout and hand them to the
 * constructor.
 */
public abstract class FragmentChangeLanguageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkboxEnglish;

  @NonNull
  public final ImageView checkboxRomanian;

  @NonNull
  public final RelativeLayout englishLayoutUser;

  @NonNull
  public final FontTextView englishTextUser;

  @NonNull
  public final RelativeLayout romanianLayoutUser;

  @NonNull
  public final FontTextView romanianName;

  /**
   * _localFieldCount tells the base class how many observable fields it tracks. The views arrive
   * already found and cast, so this constructor only stores them.
   */
  protected FragmentChangeLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView checkboxEnglish, ImageView checkboxRomanian,
      RelativeLayout englishLayoutUser, FontTextView englishTextUser,
      RelativeLayout romanianLayoutUser, FontTextView romanianName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkboxEnglish = checkboxEnglish;
    this.checkboxRomanian = checkboxRomanian;
    this.englishLayoutUser = englishLayoutUser;
    this.englishTextUser = englishTextUser;
    this.romanianLayoutUser = romanianLayoutUser;
    this.romanianName = romanianName;
  }

  @NonNull
  public static FragmentChangeLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent only supplies layout parameters and the inflated view is
    // not added to it, as LayoutInflater does.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChangeLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentChangeLanguageBinding>inflateInternal(inflater, R.layout.fragment_change_language, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChangeLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChangeLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root view has no parent. A call to
    // inflate(inflater) ends here with the default component.
    return ViewDataBinding.<FragmentChangeLanguageBinding>inflateInternal(inflater, R.layout.fragment_change_language, null, false, component);
  }

  public static FragmentChangeLanguageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChangeLanguageBinding bind(@NonNull View view, @Nullable Object component) {
    // The base class binds the existing view using this layout id, and the cast narrows its
    // ViewDataBinding result to this type.
    return (FragmentChangeLanguageBinding)bind(component, view, R.layout.fragment_change_language);
  }
}
