/*
 * Builds the subsections binding by finding the list view in the inflated tree and keeping the
 * root RelativeLayout privately, since the parent has no public field for it. No variables or
 * expressions exist, so the dirty flag only tracks whether one empty binding pass is still
 * pending, and it is read and written under the binding's own lock.
 */
package ro.mellelix.cj_ilfov.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import ro.mellelix.cj_ilfov.R;

public class FragmentSubsectionsBindingImpl extends FragmentSubsectionsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The list takes slot 1 and slot 0 is the root, so mapBindings is asked for 2 slots.
        sViewsWithIds.put(R.id.subsectionListView, 1);
    }

    /**
     * The root view is kept only so its tag can be cleared; the parent exposes no field for it.
     */
    private final android.widget.RelativeLayout mboundView0;

    public FragmentSubsectionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FragmentSubsectionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ListView) bindings[1]
        );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Drops the layout's tag on the root before setRootTag links this binding to the root
        // view.
        this.mboundView0.setTag(null);

        setRootTag(root);
        // Replaces the all-ones initial flags with 1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id is accepted and ignored because the layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag, since there is nothing to bind.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
