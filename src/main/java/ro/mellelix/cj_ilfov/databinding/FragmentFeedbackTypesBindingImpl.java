/*
 * Fills the view fields of FragmentFeedbackTypesBinding from an inflated layout. The static ID
 * table gives each view a slot, and mapBindings fills a 7-slot array from the root. The
 * constructor casts the slots into the base fields, keeps the root itself and marks the binding
 * dirty. The only state is the dirty flag: invalidateAll sets it, executeBindings clears it, and
 * hasPendingBindings reads it.
 */
package ro.mellelix.cj_ilfov.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ro.mellelix.cj_ilfov.R;

public class FragmentFeedbackTypesBindingImpl extends FragmentFeedbackTypesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 6 go to the IDs below and slot 0 is the root; the constructor's array indexes
        // rely on this numbering.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.feedbackTypesRefresh, 1);
        sViewsWithIds.put(R.id.feedbackTypesList, 2);
        sViewsWithIds.put(R.id.errorView, 3);
        sViewsWithIds.put(R.id.errorImage, 4);
        sViewsWithIds.put(R.id.errorMessage, 5);
        sViewsWithIds.put(R.id.retryCardView, 6);
    }
    /**
     * The root RelativeLayout from slot 0, held here because the base class has no field for it.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * -1 sets every bit, so a new binding reports pending work; it is accessed only under this
     * binding's lock.
     */
    private long mDirtyFlags = -1L;

    public FragmentFeedbackTypesBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 7 = the root plus six mapped IDs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentFeedbackTypesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ListView) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[6]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on the root, and
        // invalidateAll runs only after every field is assigned.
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
        // This layout has no variables; any id is accepted and its value ignored.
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
