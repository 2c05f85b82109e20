/*
 * Implements the row binding by finding its four views by id and tracking changes in a single
 * dirty bit. Setting either variable or calling invalidateAll raises that bit and requests a
 * rebind; executeBindings clears it, which turns hasPendingBindings false. Both variables share
 * the bit, so either change means a full rebind.
 */
package com.britedex.switchvoxchat.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.britedex.switchvoxchat.R;

public class AddExternalNumberItemBindingImpl extends AddExternalNumberItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 of the bindings array is the root, so these four ids fill slots 1 to 4.
        sViewsWithIds.put(R.id.delete_button, 1);
        sViewsWithIds.put(R.id.label_selector, 2);
        sViewsWithIds.put(R.id.number_field, 3);
        sViewsWithIds.put(R.id.use_as_default_toggle, 4);
    }
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.view.View mboundView0;

    public AddExternalNumberItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the array size: the root plus the four views in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AddExternalNumberItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.skydoves.powerspinner.PowerSpinnerView) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (android.widget.Switch) bindings[4]
            );
        this.mboundView0 = (android.view.View) bindings[0];
        // Clearing the root's tag first leaves setRootTag to store this binding on the root view.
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 14 and 17 pick the two setters, and any other id returns false. A null value for 17
        // throws NullPointerException when unboxed to int, and a value of the wrong type throws
        // ClassCastException.
        if (14 == variableId) {
            setExternalNumberItem((com.britedex.switchvoxchat.externalcontacts.ExternalNumberItem) variable);
        }
        else if (17 == variableId) {
            setId((Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setExternalNumberItem(@Nullable com.britedex.switchvoxchat.externalcontacts.ExternalNumberItem ExternalNumberItem) {
        this.mExternalNumberItem = ExternalNumberItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setId(int Id) {
        this.mId = Id;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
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
