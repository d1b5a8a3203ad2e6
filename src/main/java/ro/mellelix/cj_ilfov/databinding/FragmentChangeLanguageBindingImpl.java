/*
 * Builds the language chooser's binding from its inflated layout. The id table gives six views
 * slots 1 to 6, and mapBindings collects them, plus the root in slot 0, into a seven-element
 * array. The private constructor casts these and passes them to the parent. A single dirty bit,
 * set by invalidateAll at construction and cleared by executeBindings, is the only state kept.
 */
package ro.mellelix.cj_ilfov.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ro.mellelix.cj_ilfov.R;

public class FragmentChangeLanguageBindingImpl extends FragmentChangeLanguageBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is reserved for the root, so the 7 passed to mapBindings below is these six ids plus
     * one.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.romanianLayoutUser, 1);
        sViewsWithIds.put(R.id.romanianName, 2);
        sViewsWithIds.put(R.id.checkboxRomanian, 3);
        sViewsWithIds.put(R.id.englishLayoutUser, 4);
        sViewsWithIds.put(R.id.englishTextUser, 5);
        sViewsWithIds.put(R.id.checkboxEnglish, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentChangeLanguageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentChangeLanguageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parent order differs from slot order: checkboxEnglish is bindings[6], while romanianName
        // is bindings[2].
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last so the rebind it requests sees every field assigned.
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
            // Non-zero means a rebind is still owed; after executeBindings runs, this reads 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Keeps no variable and returns true whatever id is given.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Guarded by the same lock as invalidateAll, so the two updates to the bit happen one at a
        // time.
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
