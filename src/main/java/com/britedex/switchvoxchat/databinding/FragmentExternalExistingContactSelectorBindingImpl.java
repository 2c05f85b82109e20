/*
 * Binds the existing-contact selector layout. The constructor maps four id-tagged views plus the
 * root ConstraintLayout into a five-slot array, passes them up and schedules a first bind.
 * setVariable routes the model and view model into the base fields. Neither setter marks anything
 * dirty, and executeBindings only clears the dirty bits, so no view content comes from those
 * objects.
 */
package com.britedex.switchvoxchat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.britedex.switchvoxchat.R;

public class FragmentExternalExistingContactSelectorBindingImpl extends FragmentExternalExistingContactSelectorBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Values are bindings-array slots. The root takes slot 0 and is passed up as
        // fragmentAddExternalContactSelector.
        sViewsWithIds.put(R.id.contacts_search_list_recycler, 1);
        sViewsWithIds.put(R.id.search_results_list_empty, 2);
        sViewsWithIds.put(R.id.no_search_results_image, 3);
        sViewsWithIds.put(R.id.no_search_results_title, 4);
    }

    public FragmentExternalExistingContactSelectorBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentExternalExistingContactSelectorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            );
        // Clears the root's tag before setRootTag attaches this binding to root.
        this.fragmentAddExternalContactSelector.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 replaces the all-ones initial value as the only pending bit.
                // hasPendingBindings reports true until the next executeBindings pass resets the
                // field to 0.
                mDirtyFlags = 0x4L;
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
        // Id 20 goes to setModel and 25 to setViewmodel. A value of the wrong class for either id
        // throws ClassCastException, and any other id yields false.
        if (20 == variableId) {
            setModel((com.britedex.switchvoxchat.externalcontacts.ExternalContactModel) variable);
        }
        else if (25 == variableId) {
            setViewmodel((com.britedex.switchvoxchat.externalcontacts.ExternalExistingContactSelectorViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Plain assignment with no rebind request, so changing the model after binding leaves every
     * view as it was.
     */
    public void setModel(@Nullable com.britedex.switchvoxchat.externalcontacts.ExternalContactModel Model) {
        this.mModel = Model;
    }
    public void setViewmodel(@Nullable com.britedex.switchvoxchat.externalcontacts.ExternalExistingContactSelectorViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
    }

    /**
     * Always false, because the constructor passed 0 observable fields.
     */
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
