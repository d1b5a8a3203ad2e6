/*
 * Wires the fragment_main view tree to the typed fields of its base binding. The static id table
 * gives each view a slot, mapBindings fills a 13-entry array from the root, and the private
 * constructor casts each slot to the base field's type in the base constructor's parameter order.
 * The layout has no variables, so binding is only dirty-flag bookkeeping: invalidateAll sets the
 * flag and requests a rebind, executeBindings clears it, and hasPendingBindings reads it.
 */
package ro.mellelix.cj_ilfov.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ro.mellelix.cj_ilfov.R;

/**
 * Concrete binding for fragment_main. It has no variables or observed fields.
 */
public class FragmentMainBindingImpl extends FragmentMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings resolves no nested bindings.
        sIncludes = null;
        // Maps view ids to slots 1 to 12 in layout order; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.settingsIcon, 1);
        sViewsWithIds.put(R.id.notificationButton, 2);
        sViewsWithIds.put(R.id.swipeLayout, 3);
        sViewsWithIds.put(R.id.mainScrollView, 4);
        sViewsWithIds.put(R.id.pagerLayout, 5);
        sViewsWithIds.put(R.id.viewPager, 6);
        sViewsWithIds.put(R.id.pageIndicatorView, 7);
        sViewsWithIds.put(R.id.createAccountText, 8);
        sViewsWithIds.put(R.id.autentificareTextView, 9);
        sViewsWithIds.put(R.id.mainPagerTouch, 10);
        sViewsWithIds.put(R.id.homeContainer, 11);
        sViewsWithIds.put(R.id.homeContainerTouch, 12);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root plus 12 mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields. The casts follow the base parameter order,
        // not slot order: the first argument takes slot 9 (autentificareTextView) and the second
        // takes slot 8. Swapping two slots of the same type would still compile and cast, but
        // would bind the wrong view.
        super(bindingComponent, root, 0
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[9]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[8]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[10]
            , (ro.mellelix.cj_ilfov.helpers.CustomScrollView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (com.rd.PageIndicatorView) bindings[7]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (ro.mellelix.cj_ilfov.helpers.CustomSwipeToRefresh) bindings[3]
            , (androidx.viewpager.widget.ViewPager) bindings[6]
            );
        // The root has no field in the base class, so it is kept here. Its tag is cleared once
        // mapping is done.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // Starts dirty, so the first executeBindings pass is scheduled right away.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written only under this lock, here and in hasPendingBindings and
        // executeBindings.
        synchronized(this) {
                // One dirty bit; executeBindings resets it to 0.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts, so this is true from invalidateAll until the next
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no id matches and a field change never asks for a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view receives a value, so clearing the flag is the whole pass; after it,
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
