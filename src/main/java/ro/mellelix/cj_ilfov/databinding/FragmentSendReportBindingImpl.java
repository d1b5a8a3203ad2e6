/*
 * Builds the send-report binding by walking the inflated view tree once and handing each found
 * view to the parent constructor. The layout declares no binding variables or expressions, so the
 * dirty-flag bookkeeping only records whether one binding pass is pending. invalidateAll sets the
 * flag and schedules a rebind, executeBindings clears it, and hasPendingBindings reads it. Each
 * access to mDirtyFlags is made inside synchronized blocks on the binding itself, so setting,
 * clearing and reading the flag stay consistent with one another.
 */
package ro.mellelix.cj_ilfov.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import ro.mellelix.cj_ilfov.R;

public class FragmentSendReportBindingImpl extends FragmentSendReportBinding {

    /**
     * Null because no included layouts need their bindings created alongside this one.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps each view ID to its slot in the array mapBindings returns. Slot 0 is kept for the
        // root view, which is why indices start at 1 and the array has 20 entries: 19 mapped views
        // plus the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollViewReport, 1);
        sViewsWithIds.put(R.id.reportTitleEdit, 2);
        sViewsWithIds.put(R.id.reportTypeLayout, 3);
        sViewsWithIds.put(R.id.reportTypeText, 4);
        sViewsWithIds.put(R.id.errorTypeReport, 5);
        sViewsWithIds.put(R.id.reportDescriptionLayout, 6);
        sViewsWithIds.put(R.id.reportDescriptionEdit, 7);
        sViewsWithIds.put(R.id.errorDescriptionReport, 8);
        sViewsWithIds.put(R.id.reportChooseMapLayout, 9);
        sViewsWithIds.put(R.id.reportChooseMapText, 10);
        sViewsWithIds.put(R.id.errorMapReport, 11);
        sViewsWithIds.put(R.id.firstImageLayout, 12);
        sViewsWithIds.put(R.id.firstImageView, 13);
        sViewsWithIds.put(R.id.secondImageLayout, 14);
        sViewsWithIds.put(R.id.secondImageView, 15);
        sViewsWithIds.put(R.id.thirdImageLayout, 16);
        sViewsWithIds.put(R.id.thirdImageView, 17);
        sViewsWithIds.put(R.id.sendReportLayout, 18);
        sViewsWithIds.put(R.id.footer, 19);
    }

    public FragmentSendReportBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 20-entry array by matching view IDs against sViewsWithIds; for
        // example, the view with R.id.footer lands in slot 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private FragmentSendReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // Slots are cast to their widget types in the parent's argument order.
        // errorDescriptionReport comes first and takes slot 8 because its ID was mapped to 8, and
        // reportMainLayout takes slot 0, the root. An edit to sViewsWithIds must be mirrored here,
        // or a view ends up in the wrong field or fails its cast.
        super(bindingComponent, root, 0
                , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[8]
                , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[11]
                , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[5]
                , (android.widget.RelativeLayout) bindings[12]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.RelativeLayout) bindings[19]
                , (android.widget.RelativeLayout) bindings[9]
                , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[10]
                , (android.widget.EditText) bindings[7]
                , (android.widget.RelativeLayout) bindings[6]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.EditText) bindings[2]
                , (android.widget.RelativeLayout) bindings[3]
                , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[4]
                , (android.widget.ScrollView) bindings[1]
                , (android.widget.RelativeLayout) bindings[14]
                , (android.widget.ImageView) bindings[15]
                , (androidx.cardview.widget.CardView) bindings[18]
                , (android.widget.RelativeLayout) bindings[16]
                , (android.widget.ImageView) bindings[17]
        );
        // Drops the tag the layout placed on the root, then setRootTag records this binding on the
        // root view.
        this.reportMainLayout.setTag(null);

        setRootTag(root);
        // At this point mDirtyFlags still holds all ones from its initializer; invalidateAll
        // narrows it to 1 and schedules the first, empty, binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit suffices because nothing else can be marked dirty.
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
        // No variables are declared, so every id is accepted and ignored while success is still
        // reported.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the count passed up is 0), so no change ever
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind; clearing the flag makes hasPendingBindings report false
        // afterwards.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set, marking all bindings dirty until the constructor's invalidateAll
     * resets it.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
