/*
 * Fills the seven view fields of FragmentInitiativesProposalsBinding from an inflated layout. A
 * static table gives the view IDs slots 1 to 7, and mapBindings fills an 8-slot array with the
 * root in slot 0. The constructor casts each slot to the type the base expects, keeps the root and
 * marks the binding dirty. No variables or observable fields exist, so the dirty flag is the whole
 * state: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports it.
 */
package ro.mellelix.cj_ilfov.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ro.mellelix.cj_ilfov.R;

public class FragmentInitiativesProposalsBindingImpl extends FragmentInitiativesProposalsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The slot numbers must match the indexes cast in the constructor; reordering one without
        // the other assigns views to the wrong fields or fails a cast.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.initiativesLayoutRefresh, 1);
        sViewsWithIds.put(R.id.initiativesListView, 2);
        sViewsWithIds.put(R.id.noActiveUserLayout, 3);
        sViewsWithIds.put(R.id.errorView, 4);
        sViewsWithIds.put(R.id.errorImage, 5);
        sViewsWithIds.put(R.id.errorMessage, 6);
        sViewsWithIds.put(R.id.retryCardView, 7);
    }
    /**
     * The root RelativeLayout from slot 0, kept here because the base has no field for it.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * -1 makes a new binding report pending work; it is read and written only under this binding's
     * lock.
     */
    private long mDirtyFlags = -1L;

    public FragmentInitiativesProposalsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 8 = the root plus seven mapped IDs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentInitiativesProposalsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            , (android.widget.ListView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[7]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag, then setRootTag records this binding on the root; invalidateAll
        // runs last, after every field is assigned.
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
        // There are no variables, so every id reports success and its value is dropped.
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
