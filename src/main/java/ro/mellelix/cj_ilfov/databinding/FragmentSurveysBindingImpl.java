/*
 * Concrete binding for fragment_surveys. A static table assigns seven view ids to slots 1 to 7,
 * mapBindings fills an 8-slot array whose slot 0 is the root, and the constructor casts the slots
 * into the parent's fields. The root goes into a private field of its own because the parent has
 * none for it. Since the layout has no variables, the only state is a dirty flag guarded by
 * synchronized(this): invalidateAll sets it and executeBindings clears it.
 */
package ro.mellelix.cj_ilfov.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ro.mellelix.cj_ilfov.R;

public class FragmentSurveysBindingImpl extends FragmentSurveysBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.surveysLayoutRefresh, 1);
        sViewsWithIds.put(R.id.surveysList, 2);
        // Slots 3 to 7 are keyed by literal numeric ids. The constructor casts them in turn to
        // noActiveUserLayout, errorView, errorImage, errorMessage and retryCardView, so the views
        // with these ids must have those types.
        sViewsWithIds.put(2131231299, 3);
        sViewsWithIds.put(2131231040, 4);
        sViewsWithIds.put(2131231031, 5);
        sViewsWithIds.put(2131231034, 6);
        sViewsWithIds.put(2131231437, 7);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public FragmentSurveysBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the seven views with ids plus the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentSurveysBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            , (android.widget.ListView) bindings[2]
            );
        // Slot 0 is the root RelativeLayout. Its inflation tag is cleared before setRootTag stores
        // this binding there, so bind on the root finds this binding.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, since nothing in the layout is bound by expression.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value counts as pending until executeBindings resets it.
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
        // With a local field count of 0, no observable is registered, so no change is ever
        // handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass; no view is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
