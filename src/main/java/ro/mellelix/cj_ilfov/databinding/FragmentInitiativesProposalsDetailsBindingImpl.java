/*
 * Resolves the fifteen views of the initiative details layout once, hands them to the base class,
 * and afterwards does no binding work. The public constructor calls mapBindings, which walks the
 * root's tree and fills a 15-slot array using sViewsWithIds; the private constructor then casts
 * each slot into the base constructor. invalidateAll, hasPendingBindings and executeBindings only
 * set, test and clear mDirtyFlags under the instance lock, so a rebind request changes no views.
 */
package ro.mellelix.cj_ilfov.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ro.mellelix.cj_ilfov.R;

/**
 * Concrete binding for fragment_initiatives_proposals_details. It has no variables or observed fields.
 */
public class FragmentInitiativesProposalsDetailsBindingImpl extends FragmentInitiativesProposalsDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 1 to 14 in layout order; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // These slot numbers are the array indexes the private constructor reads; moving a view to
        // another slot needs the matching cast changed there.
        sViewsWithIds.put(R.id.pagerDetailsInitiative, 1);
        sViewsWithIds.put(R.id.viewPagerInitiative, 2);
        sViewsWithIds.put(R.id.pageIndicatorInitiativeView, 3);
        sViewsWithIds.put(R.id.initiativeTitle, 4);
        sViewsWithIds.put(R.id.initiativeDateDetailsText, 5);
        sViewsWithIds.put(R.id.statusCardDetails, 6);
        sViewsWithIds.put(R.id.statusInitiativesDetails, 7);
        sViewsWithIds.put(R.id.ratingbarInitiativesDetails, 8);
        sViewsWithIds.put(R.id.ratingAverageTextDetails, 9);
        sViewsWithIds.put(R.id.ratingCountTextDetails, 10);
        sViewsWithIds.put(R.id.rateText, 11);
        sViewsWithIds.put(R.id.locationInitiativesDetails, 12);
        sViewsWithIds.put(R.id.locationTextInitiativeDetails, 13);
        sViewsWithIds.put(R.id.descriptionTextInitiativeDetails, 14);
    }

    public FragmentInitiativesProposalsDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: the root plus 14 mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentInitiativesProposalsDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's alphabetical order, not slot order: the first,
        // descriptionTextInitiativeDetails, comes from slot 14, and mainLayout comes from slot 0.
        super(bindingComponent, root, 0
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[14]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[5]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[4]
            , (android.widget.LinearLayout) bindings[12]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[13]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.rd.PageIndicatorView) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[11]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[9]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[10]
            , (android.widget.RatingBar) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[7]
            , (androidx.viewpager.widget.ViewPager) bindings[2]
            );
        // The root is also a field; its tag is cleared once mapping is done.
        this.mainLayout.setTag(null);
        // Stores this binding as the root's tag, so a later lookup from the root view finds this
        // instance instead of building a new one.
        setRootTag(root);
        // Marks the binding dirty, so the first pending-bindings pass runs executeBindings once,
        // which only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One dirty bit; executeBindings resets it to 0.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until the first executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every variableId and stores nothing, because the layout declares no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no cases, every field change returns false, so no change ever requests a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
