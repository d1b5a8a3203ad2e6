/*
 * Locates the registration form's views in a root by id and hands them to FragmentRegisterBinding.
 * The public constructor calls mapBindings with the slot table from the static block. The private
 * constructor then casts each slot to its view type, keeps the root, tags it and marks the binding
 * dirty. The layout has no binding expressions, so invalidateAll and executeBindings only set and
 * clear mDirtyFlags, which hasPendingBindings reads; no view is ever written.
 */
package ro.mellelix.cj_ilfov.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ro.mellelix.cj_ilfov.R;

/**
 * Concrete binding for fragment_register. It has no variables or observed fields.
 */
public class FragmentRegisterBindingImpl extends FragmentRegisterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because the layout has no included layouts for mapBindings to bind.
        sIncludes = null;
        // Maps view ids to slots 1 to 23 in layout order; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // Slot numbers differ from constructor argument order: lastNameLayout takes slot 1 yet is
        // the 14th view argument of the super call.
        sViewsWithIds.put(R.id.lastNameLayout, 1);
        sViewsWithIds.put(R.id.lastNameEdit, 2);
        sViewsWithIds.put(R.id.lastNameErrorText, 3);
        sViewsWithIds.put(R.id.firstNameLayout, 4);
        sViewsWithIds.put(R.id.firstNameEdit, 5);
        sViewsWithIds.put(R.id.firstNameErrorText, 6);
        sViewsWithIds.put(R.id.emailText, 7);
        sViewsWithIds.put(R.id.emailLayout, 8);
        sViewsWithIds.put(R.id.emailEdit, 9);
        sViewsWithIds.put(R.id.emailErrorText, 10);
        sViewsWithIds.put(R.id.passwordText, 11);
        sViewsWithIds.put(R.id.passwordLayout, 12);
        sViewsWithIds.put(R.id.passwordEdit, 13);
        sViewsWithIds.put(R.id.passwordErrorText, 14);
        sViewsWithIds.put(R.id.citiesLayout, 15);
        sViewsWithIds.put(R.id.citiesText, 16);
        sViewsWithIds.put(R.id.cityErrorText, 17);
        sViewsWithIds.put(R.id.addressEditRegister, 18);
        sViewsWithIds.put(R.id.phoneEditRegister, 19);
        // Each slot's view type must match the cast in the private constructor. Slot 20 is read as
        // a CheckBox, and any other type there throws ClassCastException during construction.
        sViewsWithIds.put(R.id.termsCheck, 20);
        sViewsWithIds.put(R.id.termsText, 21);
        sViewsWithIds.put(R.id.registerLayout, 22);
        sViewsWithIds.put(R.id.registerText, 23);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * mapBindings walks the root's tree and returns an Object array of that length, with each view
     * whose id is in sViewsWithIds placed at its slot.
     */
    public FragmentRegisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 slots: the root plus 23 mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields: the layout declares none, which is why onFieldChange handles no
        // ids.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[18]
            , (android.widget.RelativeLayout) bindings[15]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[16]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[17]
            , (android.widget.EditText) bindings[9]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[8]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[7]
            , (android.widget.EditText) bindings[5]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.EditText) bindings[2]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.EditText) bindings[13]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[14]
            , (android.widget.RelativeLayout) bindings[12]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[11]
            , (android.widget.EditText) bindings[19]
            , (androidx.cardview.widget.CardView) bindings[22]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[23]
            , (android.widget.CheckBox) bindings[20]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[21]
            );
        // The root has no field in the base class, so it is kept here. Its tag is cleared once
        // mapping is done.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so the data binding library can find it again for
        // that view.
        setRootTag(root);
        // Called last, after every field is assigned, so the rebind it requests sees a complete
        // object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One dirty bit; executeBindings resets it to 0.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings; it is called after the lock is released.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Right after construction the flag is 1, so this returns true; once executeBindings
            // has run the flag is 0 and this returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id and value are ignored, and true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no cases, so every local field id falls through and no change triggers a
        // rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole binding pass; there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
