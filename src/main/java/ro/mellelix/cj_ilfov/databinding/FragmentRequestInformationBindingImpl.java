/*
 * Finds the 27 id-tagged views of the request-information form, plus its root, in one pass and
 * passes them to FragmentRequestInformationBinding. mapBindings fills a 28-slot array using
 * sViewsWithIds, and the private constructor casts each slot to the type the superclass expects.
 * The root is kept here in mboundView0 because the superclass has no field for it. With no
 * variables or observed fields, the dirty flag only records whether the single rebind pass has
 * run.
 */
package ro.mellelix.cj_ilfov.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentRequestInformationBindingImpl extends FragmentRequestInformationBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id gets a distinct slot from 1 to 27, and slot 0 is the root, which is why
        // mapBindings is asked for 28 entries. Adding a view needs a new slot number and a larger
        // count. For example, address_check_box maps to 15, so bindings[15] becomes
        // addressCheckBox.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.scrollViewRequest, 1);
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.infoDescription, 2);
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.documentsInfoLayout, 3);
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.documentsLayout, 4);
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.documentsEditText, 5);
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.errorDocuments, 6);
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.electronicFormatLayout, 7);
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.email_address_check_box, 8);
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.email_address_check_box_text_view, 9);
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.emailLayoutRequest, 10);
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.emailLayoutInfo, 11);
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.emailInfoEdit, 12);
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.errorEmail, 13);
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.physicalFormatLayout, 14);
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.address_check_box, 15);
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.address_check_box_text_view, 16);
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.addressLayout, 17);
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.addressLayoutInfo, 18);
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.addressText, 19);
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.petitorContacts, 20);
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.phoneLayout, 21);
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.phoneEditInfo, 22);
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.faxLayout, 23);
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.faxEditInfo, 24);
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.requestLayout, 25);
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.requestText, 26);
        sViewsWithIds.put(ro.mellelix.cj_ilfov.R.id.footer, 27);
    }
    /**
     * Root RelativeLayout of the layout, held here because the superclass declares no field for
     * it.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentRequestInformationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private FragmentRequestInformationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are listed in the superclass parameter order, so the slot numbers jump around. A
        // slot paired with a parameter of the wrong type throws ClassCastException while the
        // binding is being built.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[15]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[18]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[19]
            , (android.widget.EditText) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.CheckBox) bindings[8]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[9]
            , (android.widget.EditText) bindings[12]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[6]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[13]
            , (android.widget.EditText) bindings[24]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.EditText) bindings[22]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.cardview.widget.CardView) bindings[25]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[26]
            , (android.widget.ScrollView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root's tag is cleared once mapping has read it. setRootTag then records this binding
        // on the root, and invalidateAll comes last so the rebind request sees the finished
        // object.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, because there is one implicit pass and no per-variable bits.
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
        // The layout has no variables, so nothing is stored. Any id and value are accepted and
        // true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions exist, so the pass just clears the flag. hasPendingBindings then reports
        // false until invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
