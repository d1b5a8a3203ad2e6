package ro.mellelix.cj_ilfov.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ro.mellelix.cj_ilfov.R;

/**
 * Binding for R.layout.fragment_initiatives_proposals_map: the initiative location picker: the
 * address field and the save button under the map. Each field is set once in the constructor and
 * is non-null.
 */
public abstract class FragmentInitiativesProposalsMapBinding extends ViewDataBinding {
  @NonNull
  public final EditText locationMapEdit;

  @NonNull
  public final CardView saveLocationLayout;

  /**
   * Arguments are assigned in this order; the subclass casts its mapped views in the same order.
   */
  protected FragmentInitiativesProposalsMapBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText locationMapEdit, CardView saveLocationLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.locationMapEdit = locationMapEdit;
    this.saveLocationLayout = saveLocationLayout;
  }

  /**
   * Uses the default component. When attachToRoot is true the tree is added to root, which may be
   * null.
   */
  @NonNull
  public static FragmentInitiativesProposalsMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentInitiativesProposalsMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentInitiativesProposalsMapBinding>inflateInternal(inflater, R.layout.fragment_initiatives_proposals_map, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInitiativesProposalsMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentInitiativesProposalsMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentInitiativesProposalsMapBinding>inflateInternal(inflater, R.layout.fragment_initiatives_proposals_map, null, false, component);
  }

  /**
   * Wraps an existing view; it is expected to come from fragment_initiatives_proposals_map.
   */
  public static FragmentInitiativesProposalsMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInitiativesProposalsMapBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentInitiativesProposalsMapBinding)bind(component, view, R.layout.fragment_initiatives_proposals_map);
  }
}
