/*
 * Builds an edit-profile binding by walking the inflated tree once. A static table maps eighteen
 * view ids to slots 1 to 18, and mapBindings collects the matching views into a nineteen-slot
 * array. The private constructor then reorders those slots into the parent's alphabetical
 * parameter list. There are no variables or observed fields, so afterwards the binding only tracks
 * whether its single empty pass has run.
 */
package ro.mellelix.cj_ilfov.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ro.mellelix.cj_ilfov.R;

public class FragmentEditUserProfileBindingImpl extends FragmentEditUserProfileBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots are numbered in the order listed here, last name first and save label last. Slot 0
        // is left for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lastNameLayout, 1);
        sViewsWithIds.put(R.id.lastNameEditProfile, 2);
        sViewsWithIds.put(R.id.lastNameEditProfileErrorText, 3);
        sViewsWithIds.put(R.id.firstNameLayout, 4);
        sViewsWithIds.put(R.id.firstNameEditProfile, 5);
        sViewsWithIds.put(R.id.firstNameEditProfileErrorText, 6);
        sViewsWithIds.put(R.id.cityText, 7);
        sViewsWithIds.put(R.id.citiesEditProfileLayout, 8);
        sViewsWithIds.put(R.id.citiesTextEditProfile, 9);
        sViewsWithIds.put(R.id.cityEditProfileErrorText, 10);
        sViewsWithIds.put(R.id.addressTextEditProfile, 11);
        sViewsWithIds.put(R.id.addressLayoutEditProfile, 12);
        sViewsWithIds.put(R.id.addressEditProfile, 13);
        sViewsWithIds.put(R.id.phoneTextEditProfile, 14);
        sViewsWithIds.put(R.id.phoneLayoutEditProfile, 15);
        sViewsWithIds.put(R.id.phoneEditEditProfile, 16);
        sViewsWithIds.put(R.id.saveEditProfile, 17);
        sViewsWithIds.put(R.id.saveText, 18);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentEditUserProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is root slot 0 plus the eighteen mapped ids. If an id is absent from the inflated
        // tree, its slot stays null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentEditUserProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // An example of the reordering: addressEditProfile is the parent's first view parameter
        // but sits in slot 13, while lastNameLayout, in slot 1, is passed thirteenth. Changing the
        // table means updating the matching index here too.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[13]
            , (android.widget.RelativeLayout) bindings[12]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[11]
            , (android.widget.RelativeLayout) bindings[8]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[9]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[10]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[7]
            , (android.widget.EditText) bindings[5]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.EditText) bindings[2]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.EditText) bindings[16]
            , (android.widget.RelativeLayout) bindings[15]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[14]
            , (androidx.cardview.widget.CardView) bindings[17]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[18]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues the first pass through requestRebind, and that pass is what brings the flags back
        // to zero.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One set bit is enough, because there are no separate expressions to track.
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
        // Ignores both arguments and returns true for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because nothing is observed; the parent was given a local field count of
        // 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The reset takes the same lock as the write in invalidateAll and the read in
            // hasPendingBindings.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
