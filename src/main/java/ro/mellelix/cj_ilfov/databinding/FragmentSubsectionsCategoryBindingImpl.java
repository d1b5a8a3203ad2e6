/*
 * Creates the category binding from an inflated tree. mapBindings collects the ten views with IDs
 * and the root into an 11-slot array, and the private constructor casts each slot into the
 * matching parent field. With no variables or expressions, invalidateAll, executeBindings and
 * hasPendingBindings only set, clear and read one dirty flag under the binding's monitor.
 */
package ro.mellelix.cj_ilfov.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import ro.mellelix.cj_ilfov.R;

public class FragmentSubsectionsCategoryBindingImpl extends FragmentSubsectionsCategoryBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds the slot index for each ID. Slot 0 is reserved for the root RelativeLayout, so the
     * highest index, 10, gives an array of 11.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tabLayoutSubsections, 1);
        sViewsWithIds.put(R.id.filterLayout, 2);
        sViewsWithIds.put(R.id.cityTextFilter, 3);
        sViewsWithIds.put(R.id.filterImageMark, 4);
        sViewsWithIds.put(R.id.swipeLayoutCategory, 5);
        sViewsWithIds.put(R.id.subsectionDetailsListView, 6);
        // IDs with underscores still map to camelCase fields: slot 7 becomes errorView in the
        // constructor below.
        sViewsWithIds.put(R.id.error_view, 7);
        sViewsWithIds.put(R.id.error_image, 8);
        sViewsWithIds.put(R.id.error_message, 9);
        sViewsWithIds.put(R.id.retry_cardView, 10);
    }
    private final android.widget.RelativeLayout mboundView0;

    public FragmentSubsectionsCategoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentSubsectionsCategoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order is alphabetical by field, so slot 3 (cityTextFilter) comes first and slot
        // 1 (tabLayoutSubsections) last; any edit to the ID table must be matched here.
        super(bindingComponent, root, 0
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[10]
            , (android.widget.ListView) bindings[6]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5]
            , (com.google.android.material.tabs.TabLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root has no public field, so it is kept privately just to clear its tag before
        // setRootTag records this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Lowers the all-ones initial flags to 1 and schedules the first pass, which binds
        // nothing.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
