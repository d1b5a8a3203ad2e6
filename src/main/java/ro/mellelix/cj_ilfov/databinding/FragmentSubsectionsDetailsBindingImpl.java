/*
 * Builds the concrete binding for fragment_subsections_details in three steps. A static table maps
 * each view id to a slot, mapBindings walks the inflated tree and fills a 48-slot array, and the
 * private constructor casts the slots into the parent's fields. The layout declares no variables
 * and observes no fields, so the rebinding cycle is minimal. invalidateAll sets a dirty bit and
 * requests a rebind, hasPendingBindings reports that bit, and executeBindings clears it without
 * touching any view. Every read and write of mDirtyFlags happens inside synchronized(this).
 */
package ro.mellelix.cj_ilfov.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ro.mellelix.cj_ilfov.R;

public class FragmentSubsectionsDetailsBindingImpl extends FragmentSubsectionsDetailsBinding  {

    /**
     * Null, so no included layout gets its own nested binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers start at 1 because slot 0 holds the root, which is found by its tag rather
        // than by id. The size of 48 passed to mapBindings is these 47 entries plus that root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.detailsScrollView, 1);
        sViewsWithIds.put(R.id.subsectionsPagerLayout, 2);
        sViewsWithIds.put(R.id.pagerDetailsLayout, 3);
        sViewsWithIds.put(R.id.view_pager_details, 4);
        sViewsWithIds.put(R.id.pageIndicatorView, 5);
        sViewsWithIds.put(R.id.detailsPagerTouch, 6);
        sViewsWithIds.put(R.id.mainDetailsLayout, 7);
        sViewsWithIds.put(R.id.subsectionTitle, 8);
        sViewsWithIds.put(R.id.dateNewsText, 9);
        sViewsWithIds.put(R.id.durationLayout, 10);
        sViewsWithIds.put(R.id.durationText, 11);
        sViewsWithIds.put(R.id.programLayout, 12);
        sViewsWithIds.put(R.id.programIcon, 13);
        sViewsWithIds.put(R.id.programTextLayout, 14);
        sViewsWithIds.put(R.id.openClosedText, 15);
        sViewsWithIds.put(R.id.programText, 16);
        sViewsWithIds.put(R.id.locationLayout, 17);
        sViewsWithIds.put(R.id.locationText, 18);
        sViewsWithIds.put(R.id.distanceLayout, 19);
        sViewsWithIds.put(R.id.distanceText, 20);
        sViewsWithIds.put(R.id.linkLayout, 21);
        sViewsWithIds.put(R.id.linkText, 22);
        sViewsWithIds.put(R.id.phoneLayout, 23);
        // Keyed by a literal numeric id instead of an R.id constant. The constructor casts slot 24
        // to FontTextView and passes it as phoneText, so the view with this id must be a
        // FontTextView.
        sViewsWithIds.put(2131231367, 24);
        sViewsWithIds.put(R.id.emailLayout, 25);
        sViewsWithIds.put(R.id.emailText, 26);
        sViewsWithIds.put(R.id.addToCalendarLayout, 27);
        sViewsWithIds.put(R.id.addCalendarText, 28);
        sViewsWithIds.put(R.id.stbLinkLayout, 29);
        sViewsWithIds.put(R.id.stbLinkText, 30);
        sViewsWithIds.put(R.id.interestPointsLayout, 31);
        sViewsWithIds.put(R.id.pointsInterestText, 32);
        sViewsWithIds.put(R.id.pointsOfInterestContainer, 33);
        sViewsWithIds.put(R.id.descriptionLayout, 34);
        sViewsWithIds.put(R.id.descriptionText, 35);
        sViewsWithIds.put(R.id.inboundLayout, 36);
        sViewsWithIds.put(R.id.seeMapInbound, 37);
        sViewsWithIds.put(R.id.inboundContainer, 38);
        sViewsWithIds.put(R.id.outboundLayout, 39);
        sViewsWithIds.put(R.id.seeMapOutbound, 40);
        sViewsWithIds.put(R.id.outboundContainer, 41);
        sViewsWithIds.put(R.id.scheduleLayout, 42);
        sViewsWithIds.put(R.id.workingProgram, 43);
        sViewsWithIds.put(R.id.programContainer, 44);
        sViewsWithIds.put(R.id.okCardView, 45);
        // Also keyed by a literal id; slot 46 becomes hourText through the same kind of
        // FontTextView cast.
        sViewsWithIds.put(2131231122, 46);
        sViewsWithIds.put(R.id.programDetailsBackground, 47);
    }

    public FragmentSubsectionsDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings runs first so the array is complete when the super call reads it. A view
        // absent from the tree leaves its slot null, and that null passes straight into the
        // parent's field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds));
    }
    private FragmentSubsectionsDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked. Arguments follow the parent's alphabetical
        // parameter order, so the slot indices jump around: for example, slot 28 becomes
        // addCalendarText, slot 0 (the root) becomes detailsLayout and slot 1 becomes
        // detailsScrollView.
        super(bindingComponent, root, 0
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[28]
            , (android.widget.LinearLayout) bindings[27]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[9]
            , (android.widget.LinearLayout) bindings[34]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[35]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[6]
            , (ro.mellelix.cj_ilfov.helpers.CustomScrollView) bindings[1]
            , (android.widget.LinearLayout) bindings[19]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[20]
            , (android.widget.LinearLayout) bindings[10]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[11]
            , (android.widget.LinearLayout) bindings[25]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[26]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[46]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[21]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[22]
            , (android.widget.LinearLayout) bindings[17]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[18]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[45]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[15]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[39]
            , (com.rd.PageIndicatorView) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[23]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[24]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[32]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.RelativeLayout) bindings[47]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[16]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[42]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[29]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[30]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[4]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[43]
            );
        // Clears the tag the inflater left on the root for mapping. setRootTag then stores this
        // binding on the root, so a later bind on that view returns this same object.
        this.detailsLayout.setTag(null);
        setRootTag(root);
        // Schedules the first pass through executeBindings, which clears the dirty state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag this binding uses, since there are no variables or
                // observed fields to give their own bits.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules the pass instead of running it now, so several invalidations
        // before the next frame end in one executeBindings call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value counts as pending, including the all-ones value the field starts
            // with. Only executeBindings brings it back to 0.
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
        switch (localFieldId) {
        }
        // With a local field count of 0, no observable is ever registered, so there is no id to
        // dispatch on and the change is reported as not handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to 0 is the whole pass: no view in this layout has a binding expression,
            // so nothing is read or written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
