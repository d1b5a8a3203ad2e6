/*
 * Builds the county councilors binding from its layout. Six view ids map to slots 1 to 6, and
 * mapBindings gathers those views, plus the root in slot 0, into a seven-element array. The
 * private constructor casts each one for the parent. Only a single dirty bit is kept: the
 * constructor sets it via invalidateAll, and executeBindings resets it to 0.
 */
package ro.mellelix.cj_ilfov.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ro.mellelix.cj_ilfov.R;

public class FragmentCountyCouncilorsBindingImpl extends FragmentCountyCouncilorsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Index 0 stays free for the root, so mapBindings is given 7 slots for these six ids.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.councilorsRefresh, 1);
        sViewsWithIds.put(R.id.councilorsListView, 2);
        sViewsWithIds.put(R.id.errorView, 3);
        sViewsWithIds.put(R.id.errorImage, 4);
        sViewsWithIds.put(R.id.errorMessage, 5);
        sViewsWithIds.put(R.id.retryCardView, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentCountyCouncilorsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentCountyCouncilorsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameter order is not slot order: councilorsListView is bindings[2], and
        // councilorsRefresh is bindings[1].
        super(bindingComponent, root, 0
            , (android.widget.ListView) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[6]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Placed after the fields are set, because the rebind it requests may run soon after.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the initial all-ones value with the single bit in use.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings clears the bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored, and the result is true for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Uses the same lock as invalidateAll, so the bit is never set and cleared at once.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
