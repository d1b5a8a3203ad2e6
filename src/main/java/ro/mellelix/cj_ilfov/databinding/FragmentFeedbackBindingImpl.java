/*
 * Connects the views of the feedback fragment layout to the view fields of its base binding class.
 * A static table gives each view ID a slot number, and mapBindings fills a 12-slot array by
 * walking the root view. The constructor casts each slot to the type the base constructor expects
 * and then marks the binding dirty. The layout has no variables or observable fields, so the dirty
 * flag is the only state: invalidateAll sets it and asks for a rebind, executeBindings clears it,
 * and hasPendingBindings reports it.
 */
package ro.mellelix.cj_ilfov.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ro.mellelix.cj_ilfov.R;

public class FragmentFeedbackBindingImpl extends FragmentFeedbackBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is kept for the root, so the eleven IDs below take slots 1 to 11; renumbering
        // here must match the indexes cast in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollViewFeed, 1);
        sViewsWithIds.put(R.id.feedbackTypeLayout, 2);
        sViewsWithIds.put(R.id.feedbackTypesText, 3);
        sViewsWithIds.put(R.id.errorType, 4);
        sViewsWithIds.put(R.id.ratingNumber, 5);
        sViewsWithIds.put(R.id.ratingBarFeed, 6);
        sViewsWithIds.put(R.id.feedbackDescriptionLayout, 7);
        sViewsWithIds.put(R.id.feedbackDescriptionEdit, 8);
        sViewsWithIds.put(R.id.errorDescription, 9);
        sViewsWithIds.put(R.id.sendLayout, 10);
        sViewsWithIds.put(R.id.footer, 11);
    }

    /**
     * Starts at -1, with every bit set, so the binding counts as pending before invalidateAll
     * first runs; it is read and written only while holding this binding's lock.
     */
    private long mDirtyFlags = -1L;

    public FragmentFeedbackBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 12 is the array size: the root in slot 0 plus the eleven mapped IDs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentFeedbackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, becomes mainLayoutFeed and the rest fill the named views; if a layout
        // view changes type, the matching cast here fails with a ClassCastException.
        super(bindingComponent, root, 0
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[9]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[4]
            , (android.widget.EditText) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[2]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[0]
            , (ro.mellelix.cj_ilfov.fonts.FontTextView) bindings[5]
            , (android.widget.RatingBar) bindings[6]
            , (android.widget.ScrollView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[10]
            );
        // Clears the root's tag, then setRootTag records this binding on the root view;
        // invalidateAll comes last so the first rebind runs after every field is assigned.
        this.mainLayoutFeed.setTag(null);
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
    public boolean setVariable(int variableId, Object variable) {
        // This binding has no variables, so every id is reported as set and the value is dropped.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
