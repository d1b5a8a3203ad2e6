/*
 * Maps the initiative-proposal form's 19 id-tagged views and its root into the fields of
 * FragmentSendInitiativesProposalsBinding. mapBindings builds a 20-slot array from sViewsWithIds,
 * and the private constructor casts each slot and passes it up. The root fills the superclass's
 * proposalsMainLayout field. The binding has no variables or observed fields, so its dirty flag
 * only records whether the one rebind pass is still pending.
 */
package ro.mellelix.cj_ilfov.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentSendInitiativesProposalsBindingImpl extends FragmentSendInitiativesProposalsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids take slots 1 to 19 and the root takes slot 0, which is why 20 entries are requested.
        // For example, sendInitiativeLayout maps to slot 18, and bindings[18] is cast to CardView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.scrollViewInitiative, 1);
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.initiativeTitleEdit, 2);
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.initiativeTypeLayout, 3);
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.initiativeTypeText, 4);
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.errorTypeInitiative, 5);
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.initiativeDescriptionLayout, 6);
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.initiativeDescriptionEdit, 7);
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.errorDescriptionInitiative, 8);
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.initiativeChooseMapLayout, 9);
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.initiativeChooseMapText, 10);
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.errorMapInitiative, 11);
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.firstImageLayout, 12);
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.firstImageView, 13);
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.secondImageLayout, 14);
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.secondImageView, 15);
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.thirdImageLayout, 16);
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.thirdImageView, 17);
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.sendInitiativeLayout, 18);
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.footer, 19);
    }

    public FragmentSendInitiativesProposalsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentSendInitiativesProposalsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order. The root, bindings[0], is the
        // RelativeLayout passed in the position of proposalsMainLayout.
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
            , (android.widget.EditText) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (androidx.cardview.widget.CardView) bindings[18]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.ImageView) bindings[17]
            );
        // The root's tag is cleared after mapping, and setRootTag then records this binding on the
        // root. invalidateAll runs last so the pass it requests sees a complete object.
        this.proposalsMainLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit marks the only pass there is.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings has run at least once after the last
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so the arguments are ignored and true is returned whatever is
        // passed.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A false result means a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The pass has nothing to evaluate, so clearing the flag is all it does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
