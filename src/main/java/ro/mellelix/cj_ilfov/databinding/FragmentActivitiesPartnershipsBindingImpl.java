/*
 * Concrete binding for the partnerships list layout, with no variables and no observable fields.
 * Its static table maps view ids to slots in the array that mapBindings fills from the inflated
 * tree, and the private constructor casts those slots into the parent's typed fields. Binding
 * state is a single dirty-flag word: construction marks it dirty and requests a rebind, and
 * executeBindings only clears it, since nothing is copied into the views.
 */
package ro.mellelix.cj_ilfov.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ro.mellelix.cj_ilfov.R;

public class FragmentActivitiesPartnershipsBindingImpl extends FragmentActivitiesPartnershipsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is reserved for the root, so ids start at slot 1. The constructor decides which
        // field each slot feeds; for example, slot 3 becomes errorView and slot 6 becomes
        // retryCardView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipeRefreshActivities, 1);
        sViewsWithIds.put(R.id.activitiesPartnershipsList, 2);
        sViewsWithIds.put(2131231040, 3);
        sViewsWithIds.put(2131231031, 4);
        sViewsWithIds.put(2131231034, 5);
        sViewsWithIds.put(2131231437, 6);
    }

    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public FragmentActivitiesPartnershipsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 7 covers the root plus the six mapped ids, and it must grow if an id is
        // added to the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentActivitiesPartnershipsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order: slot 2 goes
        // first as the list, and slot 1 goes last as the refresh layout. The 0 means no observable
        // fields are watched.
        super(bindingComponent, root, 0
            , (android.widget.ListView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root's tag is cleared, then setRootTag stores this binding on the root so it can be
        // found again from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag this binding sets. Any nonzero value makes
                // hasPendingBindings report true until executeBindings runs.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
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

    /**
     * Starts with every bit set, so the binding reads as pending until invalidateAll in the
     * constructor replaces the value with 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
