/*
 * Concrete binding for the partnerships details layout, with no variables and no watched fields. A
 * static table gives each of the 21 named view ids a slot from 1 to 21. mapBindings walks the
 * inflated tree and fills a 22-slot array with the root at slot 0, and the private constructor
 * casts the slots into the parent's typed fields. invalidateAll sets the dirty-flag word and
 * executeBindings only clears it, since no values flow into the views.
 */
package ro.mellelix.cj_ilfov.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ro.mellelix.cj_ilfov.R;

public class FragmentActivitiesPartnershipsDetailsBindingImpl extends FragmentActivitiesPartnershipsDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers run in declaration order here. Changing one requires changing the matching
        // index in the constructor's casts, or a view lands in the wrong field or fails its cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backLayoutActivities, 1);
        sViewsWithIds.put(R.id.detailsText, 2);
        sViewsWithIds.put(R.id.detailsScrollView, 3);
        sViewsWithIds.put(R.id.mainDetailsLayout, 4);
        sViewsWithIds.put(R.id.nameTextDetails, 5);
        sViewsWithIds.put(R.id.intervalLayoutDetails, 6);
        sViewsWithIds.put(R.id.intervalTextDetails, 7);
        sViewsWithIds.put(R.id.locationDetails, 8);
        sViewsWithIds.put(R.id.locationTextDetails, 9);
        sViewsWithIds.put(R.id.linkLayoutDetails, 10);
        sViewsWithIds.put(R.id.linkTextDetails, 11);
        sViewsWithIds.put(R.id.emailLayoutDetails, 12);
        sViewsWithIds.put(R.id.emailTextDetails, 13);
        sViewsWithIds.put(R.id.descriptionLayoutDetails, 14);
        sViewsWithIds.put(R.id.descriptionTextDetails, 15);
        sViewsWithIds.put(R.id.objectiveLayout, 16);
        sViewsWithIds.put(R.id.objectiveTextDetails, 17);
        sViewsWithIds.put(R.id.predictedOutcomeLayout, 18);
        sViewsWithIds.put(R.id.predictedOutcomeTextDetails, 19);
        sViewsWithIds.put(R.id.investmentCostsLayout, 20);
        sViewsWithIds.put(R.id.investmentCostsTextDetails, 21);
    }

    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public FragmentActivitiesPartnershipsDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 22 is the root slot plus the 21 table entries, and the two must stay in
        // step.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private FragmentActivitiesPartnershipsDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical parameter order, not slot order. Slot 1
        // (backLayoutActivities) comes first, slots 14 and 15 for the description row come next,
        // and slot 3, the scroll view, comes fourth.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[14]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[15]
            , (ro.mellelix.cj_ilfov.helpers.CustomScrollView) bindings[3]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[12]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[13]
            , (android.widget.LinearLayout) bindings[6]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[7]
            , (android.widget.LinearLayout) bindings[20]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[21]
            , (android.widget.LinearLayout) bindings[10]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[11]
            , (android.widget.LinearLayout) bindings[8]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[16]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[19]
            );
        // Slot 0 holds the root RelativeLayout, which is not one of the parent's fields and is
        // kept here instead.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the tag and then calling setRootTag leaves the root carrying this binding, so
        // the binding can be recovered from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind once the fields are set.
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
            // Any nonzero flag word means a rebind is due. The check runs under the same lock that
            // invalidateAll and executeBindings hold.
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
            // Only resets the flags; with no variables there is nothing to write to the views.
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with all bits set, so the binding reads as pending until the constructor's
     * invalidateAll narrows it to 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
