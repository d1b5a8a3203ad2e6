/*
 * Declares the five views of the fragment_forgot_password layout that callers use: an e-mail field
 * with an error label inside its container, the surrounding layout and a reset button. The static
 * inflate and bind methods are the only ways shown to obtain an instance. The short overloads pass
 * the default binding component to the Object-component overloads, which hand
 * R.layout.fragment_forgot_password to ViewDataBinding. Each field is final and is set once by the
 * constructor.
 */
package ro.mellelix.cj_ilfov.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ro.mellelix.cj_ilfov.R;
import ro.mellelix.cj_ilfov.fonts.FontTextView;

public abstract class FragmentForgotPasswordBinding extends ViewDataBinding {
  @NonNull
  public final FontTextView emailErrorReset;

  @NonNull
  public final EditText emailLoginReset;

  @NonNull
  public final RelativeLayout emailResetLayout;

  @NonNull
  public final LinearLayout resetLayout;

  @NonNull
  public final RelativeLayout resetPassButton;

  /**
   * The subclass supplies the views it found in the layout; _localFieldCount is the number of
   * observable fields the binding tracks, and the subclass shown here passes 0.
   */
  protected FragmentForgotPasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FontTextView emailErrorReset, EditText emailLoginReset,
      RelativeLayout emailResetLayout, LinearLayout resetLayout, RelativeLayout resetPassButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emailErrorReset = emailErrorReset;
    this.emailLoginReset = emailLoginReset;
    this.emailResetLayout = emailResetLayout;
    this.resetLayout = resetLayout;
    this.resetPassButton = resetPassButton;
  }

  /**
   * Uses root for layout params and adds the inflated view to it only when attachToRoot is true.
   */
  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated variant taking the binding component as a plain Object.
   */
  @NonNull
  @Deprecated
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentForgotPasswordBinding>inflateInternal(inflater, R.layout.fragment_forgot_password, root, attachToRoot, component);
  }

  /**
   * Without a parent, the view gets no container layout params and stays detached.
   */
  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated variant taking the binding component as a plain Object.
   */
  @NonNull
  @Deprecated
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Fixing the parent to null and the attach flag to false means the caller must place the view
    // in a container.
    return ViewDataBinding.<FragmentForgotPasswordBinding>inflateInternal(inflater, R.layout.fragment_forgot_password, null, false, component);
  }

  /**
   * Binds to an existing view tree rather than inflating a new one.
   */
  public static FragmentForgotPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated variant taking the binding component as a plain Object.
   */
  @Deprecated
  public static FragmentForgotPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from fragment_forgot_password.
    return (FragmentForgotPasswordBinding)bind(component, view, R.layout.fragment_forgot_password);
  }
}
