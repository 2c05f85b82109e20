/*
 * Concrete voicemail-player binding whose tree maps to a single slot, the root, because
 * sViewsWithIds stays empty. It tracks one dirty bit. The constructor and setViewmodel both set it
 * and request a rebind, and setViewmodel also notifies listeners for id 25. executeBindings clears
 * the bit without writing to any view.
 */
package com.britedex.switchvoxchat.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.britedex.switchvoxchat.R;

public class FragmentVoicemailPlayerBindingImpl extends FragmentVoicemailPlayerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Left empty, so mapBindings records no id-mapped views and only slot 0 is filled.
        sViewsWithIds = new android.util.SparseIntArray();
    }
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.view.View mboundView0;

    public FragmentVoicemailPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, the root, which the private constructor reads from bindings[0].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private FragmentVoicemailPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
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
        // A value of the wrong type throws ClassCastException here rather than being ignored; only
        // an unknown id returns false.
        if (25 == variableId) {
            setViewmodel((com.britedex.switchvoxchat.voicemail.VoicemailPlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.britedex.switchvoxchat.voicemail.VoicemailPlayerViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observed change ever triggers a rebind; with a field count of
        // 0, nothing is observed anyway.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
