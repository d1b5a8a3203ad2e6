/*
 * Links the request-details layout's views to the fields of FragmentRequestDetailsBinding and
 * tracks whether this binding has a pass pending. The public constructor first has mapBindings
 * walk the inflated tree into a 14-slot array: the root goes in slot 0 and each listed view id
 * goes in its fixed slot. The private constructor then casts each slot and hands it to the
 * superclass. This layout binds no variables and observes no fields, so a rebind pass only clears
 * the dirty flag that invalidateAll set.
 */
package ro.mellelix.cj_ilfov.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentRequestDetailsBindingImpl extends FragmentRequestDetailsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 1 to 13 are used here, and
        // slot 0 is the root, so mapBindings must be asked for 14 entries. For example,
        // statusCardDetails maps to slot 3, and the private constructor casts bindings[3] to
        // CardView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.infoNumberTextDetails, 1);
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.requestDateDetailsText, 2);
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.statusCardDetails, 3);
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.statusRequestTextDetails, 4);
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.locationRequestDetails, 5);
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.locationTextRequestDetails, 6);
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.phoneRequestDetails, 7);
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.phoneTextRequestDetails, 8);
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.faxRequestDetails, 9);
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.faxTextRequestDetails, 10);
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.emailRequestDetails, 11);
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.mailTextRequestDetails, 12);
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.descriptionTextRequestDetails, 13);
    }

    public FragmentRequestDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentRequestDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields. The arguments follow the superclass
        // parameter order, not slot order, so bindings[13] comes first and the root, bindings[0],
        // is the RelativeLayout passed ninth.
        super(bindingComponent, root, 0
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[13]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[10]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[6]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[12]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[7]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[8]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[4]
            );
        // The root's tag is cleared once mapping has read it. setRootTag then records this binding
        // on the root view. invalidateAll runs last so that the first rebind request sees a fully
        // built object.
        this.mainLayout.setTag(null);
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means a change reported for any field never causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only the flag is reset, since there are no expressions to evaluate. From here on
        // hasPendingBindings returns false until invalidateAll sets bit 0 again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
