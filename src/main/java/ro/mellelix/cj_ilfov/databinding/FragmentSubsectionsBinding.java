/*
 * Exposes the single ListView of the fragment_subsections layout through a final field set once at
 * construction. The inflate and bind factories all resolve to ViewDataBinding's inflateInternal or
 * bind with that layout resource, using the default DataBindingComponent when none is given.
 */
package ro.mellelix.cj_ilfov.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ro.mellelix.cj_ilfov.R;

public abstract class FragmentSubsectionsBinding extends ViewDataBinding {
  public final ListView subsectionListView;

  /**
   * _localFieldCount is the number of observable fields the base class tracks; the shown subclass
   * passes 0.
   */
  protected FragmentSubsectionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListView subsectionListView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.subsectionListView = subsectionListView;
  }

  /**
   * With attachToRoot false, root only lends layout parameters, and the returned root view is not
   * added to it.
   */
  public static FragmentSubsectionsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSubsectionsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<FragmentSubsectionsBinding>inflateInternal(inflater, R.layout.fragment_subsections, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root view has no parent layout parameters yet.
   */
  public static FragmentSubsectionsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSubsectionsBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<FragmentSubsectionsBinding>inflateInternal(inflater, R.layout.fragment_subsections, null, false, component);
  }

  public static FragmentSubsectionsBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSubsectionsBinding bind(View view, Object component) {
    // The cast narrows the base type that ViewDataBinding.bind returns.
    return (FragmentSubsectionsBinding)bind(component, view, R.layout.fragment_subsections);
  }
}
