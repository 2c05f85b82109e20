/*
 * Backs the status option row binding. It picks the three child views out of the inflated row,
 * reuses the root as the list item layout, and keeps the status option set on it. Setting the
 * option stores it, raises the dirty bit and requests a rebind, but the binding pass itself only
 * clears the bit and leaves every view as it was.
 */
package com.britedex.switchvoxchat.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.britedex.switchvoxchat.R;

public class StatusOptionListItemBindingImpl extends StatusOptionListItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three child ids plus the root give the four slots asked of mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.active, 1);
        sViewsWithIds.put(R.id.status, 2);
        sViewsWithIds.put(R.id.status_icon, 3);
    }
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.view.View mboundView0;

    public StatusOptionListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private StatusOptionListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.mboundView0 = (android.view.View) bindings[0];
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
        // Only the status option id is accepted. Any other id returns false, and a value of
        // another type fails at the cast.
        if (23 == variableId) {
            setStatusOption((com.britedex.switchvoxapi.jsonParsers.StatusOption) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setStatusOption(@Nullable com.britedex.switchvoxapi.jsonParsers.StatusOption StatusOption) {
        this.mStatusOption = StatusOption;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expression reads the option, so a pass changes no view; hasPendingBindings merely
        // turns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
