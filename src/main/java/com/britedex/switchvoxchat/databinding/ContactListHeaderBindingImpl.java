/*
 * Binds a Header to the list header row: the constructor maps the four views, marks everything
 * dirty and requests a rebind, and executeBindings later writes the header's key into
 * headerDisplay. setHeader stores the value, sets dirty bit 0 and requests a rebind; invalidateAll
 * sets bit 1. mDirtyFlags is shared by those calls and the binding pass and is read or written
 * only while holding the lock on this. A null header gives null text.
 */
package com.britedex.switchvoxchat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.britedex.switchvoxapi.Header;
import com.britedex.switchvoxchat.R;

public class ContactListHeaderBindingImpl extends ContactListHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Guidelines sit at slots 2 and 3 by id; the root layout (slot 0) and headerDisplay (slot
        // 1) are found through binding tags.
        sViewsWithIds.put(R.id.startVerticalGuideline, 2);
        sViewsWithIds.put(R.id.endVerticalGuideline, 3);
    }

    public ContactListHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4-slot array is filled first so the private constructor can cast each slot into the
        // base class field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ContactListHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            );
        // Clears the tags used only to locate these views while mapping.
        this.contactListHeader.setTag(null);
        this.headerDisplay.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so headerDisplay is set even when no header is ever supplied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones initial value with 0x2, the full-rebind bit.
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
        // Variable id 16 is the only one this binding accepts; any other id returns false.
        if (16 == variableId) {
            setHeader((Header) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHeader(@Nullable Header Header) {
        this.mHeader = Header;
        synchronized(this) {
            // Bit 0 (0x1) marks the header as changed, kept alongside any pending full-rebind bit.
            mDirtyFlags |= 0x1L;
        }
        // Tells property observers about the change before scheduling the rebind.
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing in one locked step keeps a setHeader made during the pass from
            // being lost; its bit starts another pass.
            mDirtyFlags = 0;
        }
        java.lang.String headerKey = null;
        com.britedex.switchvoxapi.Header header = mHeader;

        // 0x3 covers the header bit and the full-rebind bit; after only setHeader, 0x1 & 0x3 = 1,
        // so the key is read.
        if ((dirtyFlags & 0x3L) != 0) {



                // Skipping the read for a null header leaves headerKey null instead of throwing.
                if (header != null) {
                    // read header.key
                    headerKey = header.getKey();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headerDisplay, headerKey);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never cause a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): header
        flag 1 (0x2L): null
    flag mapping end*/
}
