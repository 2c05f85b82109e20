/*
 * Binds the call-or-chat contact modal. It maps the view tree into four buttons and a title, and
 * three variables can be set, but each binding pass writes only the display name into the title.
 * Each setter stores its value, raises the one dirty bit and asks for a rebind. executeBindings
 * then clears the bit and applies the text, so setters called before the pass fold into one pass.
 */
package com.britedex.switchvoxchat.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.britedex.switchvoxchat.R;

public class ModalCallOrChatContactBindingImpl extends ModalCallOrChatContactBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each child view id to its slot in the bindings array. Slot 0 is the root, which
        // gives the six slots passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.modal_call_button, 1);
        sViewsWithIds.put(R.id.modal_cancel_button, 2);
        sViewsWithIds.put(R.id.modal_chat_button, 3);
        sViewsWithIds.put(R.id.modal_meet_button, 4);
        sViewsWithIds.put(R.id.modal_title, 5);
    }
    /**
     * Starts with all bits set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to bit 0x1, the only bit any setter uses.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.view.View mboundView0;
    private final android.widget.TextView mboundModalTitle;

    public ModalCallOrChatContactBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ModalCallOrChatContactBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            );
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundModalTitle = (android.widget.TextView) bindings[5];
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
        // Unknown ids return false and leave every field alone. A value of the wrong type fails at
        // the cast, and a null for the flag fails when it is unboxed.
        if (25 == variableId) {
            setViewmodel((com.britedex.switchvoxchat.contacts.ContactDetailsViewModel) variable);
        }
        else if (13 == variableId) {
            setDisplayName((java.lang.String) variable);
        }
        else if (19 == variableId) {
            setIsExternalOrAdditional((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.britedex.switchvoxchat.contacts.ContactDetailsViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setDisplayName(@Nullable java.lang.String DisplayName) {
        this.mDisplayName = DisplayName;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setIsExternalOrAdditional(boolean IsExternalOrAdditional) {
        this.mIsExternalOrAdditional = IsExternalOrAdditional;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call passes 0 observed fields, so changes inside the view model never trigger
        // a pass; only these setters do.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The bit is cleared before the text is applied. A setter running during the pass
            // therefore sets it again and earns another pass instead of being lost.
            mDirtyFlags = 0;
        }
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundModalTitle, mDisplayName);
    }
}
