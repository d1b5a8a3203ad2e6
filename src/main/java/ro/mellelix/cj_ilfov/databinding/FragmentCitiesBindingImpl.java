/*
 * Builds the cities binding from its layout. The id table assigns eight views slots 1 to 8, and
 * mapBindings fills a nine-element array with them, plus the root at index 0. The private
 * constructor casts each slot into the parent's field order. A one-bit dirty flag is the only
 * state: invalidateAll sets it and requests a rebind, and executeBindings clears it without
 * touching the views.
 */
package ro.mellelix.cj_ilfov.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ro.mellelix.cj_ilfov.R;

public class FragmentCitiesBindingImpl extends FragmentCitiesBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers here must match the indexes read in the private constructor; 0 is left for the
     * root, which makes 9 the array size below.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.citiesLayoutEdit, 1);
        sViewsWithIds.put(R.id.citiesEdit, 2);
        sViewsWithIds.put(R.id.citiesRefresh, 3);
        sViewsWithIds.put(R.id.citiesList, 4);
        sViewsWithIds.put(R.id.errorView, 5);
        sViewsWithIds.put(R.id.errorImage, 6);
        sViewsWithIds.put(R.id.errorMessage, 7);
        sViewsWithIds.put(R.id.retryCardView, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentCitiesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentCitiesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Fields come in the parent's order, not slot order: citiesEdit takes bindings[2], and
        // citiesRefresh takes bindings[3].
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ListView) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[8]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Must follow the field assignments, since it triggers a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough, as this binding has nothing else to mark as changed.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the lock, so a flag set on another thread is seen here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Holds no variable; every id is answered with true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this always reports that no rebind is needed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing is the whole binding step, because the views receive no values.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
