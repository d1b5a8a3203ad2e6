/*
 * Connects the documents fragment's inflated layout to the typed view fields of
 * FragmentDocumentsBinding. A static table gives each view id a slot, and mapBindings fills a
 * seven-slot array from the view tree. The private constructor then passes those slots up to the
 * parent. There are no variables or observed fields, so the dirty flag only records whether the
 * one pass queued at construction has run.
 */
package ro.mellelix.cj_ilfov.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ro.mellelix.cj_ilfov.R;

public class FragmentDocumentsBindingImpl extends FragmentDocumentsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is reserved for the root, and the ids take slots 1 to 6. The last four entries
        // give raw integer ids instead of R.id names, and they fill slots 3 to 6.
        sViewsWithIds.put(R.id.documentsLayoutRefresh, 1);
        sViewsWithIds.put(R.id.documentsList, 2);
        sViewsWithIds.put(2131231040, 3);
        sViewsWithIds.put(2131231031, 4);
        sViewsWithIds.put(2131231034, 5);
        sViewsWithIds.put(2131231437, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentDocumentsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus the six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentDocumentsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order, not slot order, so slot 4 comes
        // before slot 3. Each cast must match the view type found at that slot, or a
        // ClassCastException is thrown.
        super(bindingComponent, root, 0
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            , (android.widget.ListView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[6]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to apply, so a pass only clears the flag, and after that
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
