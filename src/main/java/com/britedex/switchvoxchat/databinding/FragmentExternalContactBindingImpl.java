/*
 * Binds the external-contact form layout. The constructor finds the scrolling root and twelve
 * id-tagged views, hands them to the base class and schedules a first bind. One long of dirty
 * bits, guarded by locking the instance, tracks whether a pass is pending: invalidateAll sets it,
 * executeBindings clears it and hasPendingBindings reads it. The view model can be stored, but no
 * view is refreshed from it.
 */
package com.britedex.switchvoxchat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.britedex.switchvoxchat.R;

public class FragmentExternalContactBindingImpl extends FragmentExternalContactBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each value is a slot in the bindings array that mapBindings fills: the view with this id
        // lands in that slot, and slot 0 holds the root.
        sViewsWithIds.put(R.id.progressIndicator, 1);
        sViewsWithIds.put(R.id.favorite_button, 2);
        sViewsWithIds.put(R.id.favorite_text, 3);
        sViewsWithIds.put(R.id.first_name_label, 4);
        sViewsWithIds.put(R.id.first_name_field, 5);
        sViewsWithIds.put(R.id.last_name_label, 6);
        sViewsWithIds.put(R.id.last_name_field, 7);
        sViewsWithIds.put(R.id.numbers_header, 8);
        sViewsWithIds.put(R.id.external_number_recycler, 9);
        sViewsWithIds.put(R.id.add_number_button, 10);
        sViewsWithIds.put(R.id.cancel_button, 11);
        sViewsWithIds.put(R.id.save_button, 12);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public FragmentExternalContactBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 13 is the array length, covering the root plus the twelve ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentExternalContactBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 registers no observable fields. Each cast must match the view type found at that
        // slot, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.ToggleButton) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.Button) bindings[12]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // The root's tag is cleared, then setRootTag attaches this binding to root so it can be
        // found from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit this class uses, and it replaces the all-ones initial value.
                // hasPendingBindings then stays true until executeBindings resets the field to 0.
                mDirtyFlags = 0x2L;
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
        // Only id 25 is accepted, and it is routed to the view model. Any other id returns false,
        // and a value of another class throws ClassCastException.
        if (25 == variableId) {
            setViewmodel((com.britedex.switchvoxchat.externalcontacts.ExternalContactViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference only, with no dirty bit and no rebind request, which fits
     * executeBindings reading nothing from it.
     */
    public void setViewmodel(@Nullable com.britedex.switchvoxchat.externalcontacts.ExternalContactViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
    }

    /**
     * Always false, since no observable field was registered.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the dirty bits under the lock; no view property is written here.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
