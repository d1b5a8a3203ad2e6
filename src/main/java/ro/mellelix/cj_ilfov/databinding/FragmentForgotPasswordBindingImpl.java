/*
 * Fills the view fields of FragmentForgotPasswordBinding from an inflated layout. A static table
 * gives five view IDs the slots 1 to 5, and mapBindings fills a 6-slot array whose slot 0 is the
 * root. The constructor casts the slots into the base fields, keeps the root and requests a first
 * rebind. The layout has no variables or observable fields, so the dirty flag, set by
 * invalidateAll and cleared by executeBindings, is all the state there is.
 */
package ro.mellelix.cj_ilfov.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ro.mellelix.cj_ilfov.R;

public class FragmentForgotPasswordBindingImpl extends FragmentForgotPasswordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The slot numbers below must match the indexes the constructor casts.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.resetLayout, 1);
        sViewsWithIds.put(R.id.emailResetLayout, 2);
        sViewsWithIds.put(R.id.emailLoginReset, 3);
        sViewsWithIds.put(R.id.emailErrorReset, 4);
        sViewsWithIds.put(R.id.resetPassButton, 5);
    }
    /**
     * The root RelativeLayout from slot 0; the base class exposes no field for it.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * Starting at -1 makes a new binding report pending work; it is guarded by this binding's
     * lock.
     */
    private long mDirtyFlags = -1L;

    public FragmentForgotPasswordBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 6 = the root slot plus five mapped IDs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentForgotPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[5]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag, then setRootTag stores this binding on the root; invalidateAll
        // runs last so the rebind sees every field set.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so any id reports success and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
