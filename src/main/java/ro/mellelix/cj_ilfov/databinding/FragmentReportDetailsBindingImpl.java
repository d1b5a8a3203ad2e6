/*
 * Concrete binding for fragment_report_details. It maps the layout's views to array slots in one
 * pass over the tree, casts each slot into the parent's typed fields, and tracks with a flag
 * whether a binding pass is pending. The static sViewsWithIds table gives each view id its slot,
 * mapBindings fills an array of 17 entries, and the private constructor unpacks it. The class
 * binds no variables or observed fields, so the cycle of invalidateAll, requestRebind and
 * executeBindings only sets and clears that flag.
 */
package ro.mellelix.cj_ilfov.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ro.mellelix.cj_ilfov.R;

public class FragmentReportDetailsBindingImpl extends FragmentReportDetailsBinding {

    /**
     * No included-layout table; mapBindings receives null for it.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is left for the top view, so
        // the ids take slots 1 through 16. The size of 17 passed to mapBindings must therefore be
        // the highest slot plus one.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollViewReport, 1);
        sViewsWithIds.put(R.id.pagerDetailsReport, 2);
        sViewsWithIds.put(R.id.pagerReportLayout, 3);
        sViewsWithIds.put(R.id.view_pager_report, 4);
        sViewsWithIds.put(R.id.pageIndicatorReportView, 5);
        sViewsWithIds.put(R.id.detailsPagerTouch, 6);
        sViewsWithIds.put(R.id.reportTitle, 7);
        sViewsWithIds.put(R.id.reportDateDetailsText, 8);
        sViewsWithIds.put(R.id.statusCardDetails, 9);
        sViewsWithIds.put(R.id.statusReportDetails, 10);
        sViewsWithIds.put(R.id.redirectMessage, 11);
        sViewsWithIds.put(R.id.locationReportDetails, 12);
        sViewsWithIds.put(R.id.locationTextReportDetails, 13);
        sViewsWithIds.put(R.id.descriptionTextReportDetails, 14);
        sViewsWithIds.put(R.id.messages_top_bar, 15);
        sViewsWithIds.put(R.id.messages_list_view, 16);
    }

    /**
     * Starts with every bit set; the constructor's call to invalidateAll narrows it to 0x1 before
     * any pass runs. Any nonzero value means a pass is pending.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentReportDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks root once to collect the views into an array of 17 slots, then hands that array to
        // the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentReportDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Unpacks the slots in the parent's parameter order. For example, slot 14 becomes
        // descriptionTextReportDetails and goes first, and slot 0 becomes mainLayout. The 0 here
        // is the number of observable local fields.
        super(bindingComponent, root, 0
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[14]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[12]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[13]
            , (android.widget.RelativeLayout) bindings[0]
            , (ro.mellelix.cj_ilfov.base.BaseWrapListView) bindings[16]
            , (android.widget.RelativeLayout) bindings[15]
            , (com.rd.PageIndicatorView) bindings[5]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[11]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[8]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[7]
            , (android.widget.ScrollView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[10]
            , (androidx.viewpager.widget.ViewPager) bindings[4]
            );
        // Clears the tag on the top view, which the mapping step had read.
        this.mainLayout.setTag(null);
        // Associates this binding with root so that it can be found again from the view.
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for later rather than running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings runs. For example, right after
            // invalidateAll the flags hold 0x1, so this returns true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports true for every id and value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change never triggers a new pass.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass; nothing is written to the views.
            mDirtyFlags = 0;
        }
    }
}
