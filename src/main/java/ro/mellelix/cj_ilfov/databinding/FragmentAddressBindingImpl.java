/*
 * Connects the address form's layout views to the fields of its abstract binding parent. A static
 * table gives each view id a slot index. The base class's mapBindings fills a 20-element array
 * using those slots. The private constructor then casts each slot and passes it to the parent. The
 * only state is one dirty bit: the constructor sets it through invalidateAll, and executeBindings
 * just clears it, because no values are pushed into the views.
 */
package ro.mellelix.cj_ilfov.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ro.mellelix.cj_ilfov.R;

public class FragmentAddressBindingImpl extends FragmentAddressBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keys are view ids and values are slots 1 to 19 in the array built by mapBindings. Slot 0
     * holds the root RelativeLayout, which is why 20 is passed as the array size.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.streetLayout, 1);
        sViewsWithIds.put(R.id.streetEditText, 2);
        sViewsWithIds.put(R.id.errorStreet, 3);
        sViewsWithIds.put(R.id.numberStreetLayout, 4);
        sViewsWithIds.put(R.id.numberStreetEdit, 5);
        sViewsWithIds.put(R.id.errorNumberStreet, 6);
        sViewsWithIds.put(R.id.buildingEdit, 7);
        sViewsWithIds.put(R.id.entranceEdit, 8);
        sViewsWithIds.put(R.id.stairsEdit, 9);
        sViewsWithIds.put(R.id.floorEdit, 10);
        sViewsWithIds.put(R.id.apartmentEdit, 11);
        sViewsWithIds.put(R.id.postalCodeEdit, 12);
        sViewsWithIds.put(R.id.cityLayout, 13);
        sViewsWithIds.put(R.id.cityEdit, 14);
        sViewsWithIds.put(R.id.errorCity, 15);
        sViewsWithIds.put(R.id.countyLayout, 16);
        sViewsWithIds.put(R.id.countyEdit, 17);
        sViewsWithIds.put(R.id.errorCounty, 18);
        sViewsWithIds.put(R.id.saveLayout, 19);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentAddressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentAddressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order. For example, the first
        // is bindings[11], the slot the table gives R.id.apartmentEdit, and the last is
        // bindings[1], R.id.streetLayout. Any change to the table must keep each slot, cast and
        // parameter position in step.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[11]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[14]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.EditText) bindings[17]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.EditText) bindings[8]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[15]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[18]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[6]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[3]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.EditText) bindings[12]
            , (androidx.cardview.widget.CardView) bindings[19]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called only after every view field is assigned, so the rebind it requests sees them all
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with the one flag bit in use.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings first runs, and again after each
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports true for any id and value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Uses the same lock as invalidateAll, so clearing and setting the bit never interleave
        // across threads.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
