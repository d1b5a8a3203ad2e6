/*
 * Builds the concrete binding for the management details layout. The static table assigns each of
 * the 13 ids a slot, mapBindings fills a 14-entry array starting from the root, and the private
 * constructor passes the slots to the base constructor in its parameter order and keeps the root
 * RelativeLayout. The binding carries no data, so its only state is the dirty flag. invalidateAll
 * sets it and requests a rebind, executeBindings clears it, and hasPendingBindings reads it, each
 * under the object's lock.
 */
package ro.mellelix.cj_ilfov.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ro.mellelix.cj_ilfov.R;

/**
 * Concrete binding for fragment_management_details. It has no variables or observed fields.
 */
public class FragmentManagementDetailsBindingImpl extends FragmentManagementDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so no nested bindings are created during mapping.
        sIncludes = null;
        // Maps view ids to slots 1 to 13 in layout order; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.memberImage, 1);
        sViewsWithIds.put(R.id.memberNameText, 2);
        sViewsWithIds.put(R.id.appointedText, 3);
        sViewsWithIds.put(R.id.phoneLayout, 4);
        sViewsWithIds.put(R.id.phoneText, 5);
        sViewsWithIds.put(R.id.emailLayout, 6);
        sViewsWithIds.put(R.id.emailText, 7);
        sViewsWithIds.put(R.id.linkLayout, 8);
        sViewsWithIds.put(R.id.linkText, 9);
        sViewsWithIds.put(R.id.studiesLayout, 10);
        sViewsWithIds.put(R.id.studiesText, 11);
        sViewsWithIds.put(R.id.messageLayout, 12);
        sViewsWithIds.put(R.id.messageText, 13);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentManagementDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: the root plus 13 mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentManagementDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts run in base-parameter order, which takes slots 3, 6, 7, 8, 9, 1, 2, 12, 13, 4,
        // 5, 10, 11. A wrong slot can still pass its cast when both slots share a type. For
        // example, 7 and 9 are both FontTextView, so swapping them would silently swap the email
        // and link text views.
        super(bindingComponent, root, 0
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[12]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[13]
            , (android.widget.LinearLayout) bindings[4]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[10]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[11]
            );
        // The root has no field in the base class, so it is kept here. Its tag is cleared once
        // mapping is done.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so a later lookup from that view returns it.
        setRootTag(root);
        // Leaves the flag set, so hasPendingBindings is true until the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // All access to the flag goes through this lock, here and in the two methods below.
        synchronized(this) {
                // One dirty bit; executeBindings resets it to 0.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a pass is still due.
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
        // No observed fields exist, so every id falls through and the method returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no values to push to views, so clearing the flag completes the pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
