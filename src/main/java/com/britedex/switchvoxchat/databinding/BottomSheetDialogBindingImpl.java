/*
 * Implements the bottom sheet binding: the fragment variable sets the visibility of the edit and
 * delete buttons, and four click listeners route each button to a fragment action. setFragment
 * sets bit 0x1 and invalidateAll sets 0x2. executeBindings takes and clears the bits under the
 * lock, recomputes visibility when either bit is set, and attaches listeners only for 0x2. Clicks
 * reach _internalCallbackOnClick with the source id fixed at construction: 1 copy, 2 edit, 3
 * delete, 4 cancel. Each case reads the fragment at click time and does nothing if it is null.
 */
package com.britedex.switchvoxchat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.britedex.switchvoxchat.R;

public class BottomSheetDialogBindingImpl extends BottomSheetDialogBinding implements com.britedex.switchvoxchat.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the divider has an id without an expression, so it takes slot 5, after the root (0)
        // and the four buttons (1 to 4), which are found by tag.
        sViewsWithIds.put(R.id.cancel_divider, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Field numbers differ from source ids: 14 is id 1 (copy), 15 is 2 (edit), 16 is 3 (delete)
     * and 17 is 4 (cancel).
     */
    private final android.view.View.OnClickListener mCallback16;
    private final android.view.View.OnClickListener mCallback17;
    private final android.view.View.OnClickListener mCallback14;
    private final android.view.View.OnClickListener mCallback15;

    public BottomSheetDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, 0 to 5, one for each mapped view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private BottomSheetDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.view.View) bindings[5]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[2]
            );
        this.cancelButton.setTag(null);
        this.copyButton.setTag(null);
        this.deleteButton.setTag(null);
        this.editButton.setTag(null);
        // The root layout has no public field, so it is kept privately here and its mapping tag is
        // cleared like the buttons'.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root, so binding the same view again returns this instance.
        setRootTag(root);
        // listeners
        mCallback16 = new com.britedex.switchvoxchat.generated.callback.OnClickListener(this, 3);
        mCallback17 = new com.britedex.switchvoxchat.generated.callback.OnClickListener(this, 4);
        mCallback14 = new com.britedex.switchvoxchat.generated.callback.OnClickListener(this, 1);
        mCallback15 = new com.britedex.switchvoxchat.generated.callback.OnClickListener(this, 2);
        // Flag 0x2 makes the first bind compute visibility and attach all four listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 15 is the fragment variable's id; any other id returns false.
        if (15 == variableId) {
            setFragment((com.britedex.switchvoxchat.chat.chatdetails.BottomSheetFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFragment(@Nullable com.britedex.switchvoxchat.chat.chatdetails.BottomSheetFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // OR keeps any pending 0x2 bit from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never trigger a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults of 0 equal View.VISIBLE, so with no fragment both the edit and delete buttons
        // stay shown.
        int fragmentShowEditButtonInt0 = 0;
        int fragmentShowDeleteButtonInt1 = 0;
        com.britedex.switchvoxchat.chat.chatdetails.BottomSheetFragment fragment = mFragment;

        // 0x3 means the fragment changed or a full invalidate. setFragment alone gives 0x1:
        // visibility is recomputed and the listeners are left untouched.
        if ((dirtyFlags & 0x3L) != 0) {



                // The show methods return the int visibility value that is passed straight to
                // setVisibility.
                if (fragment != null) {
                    // read fragment.showEditButton()
                    fragmentShowEditButtonInt0 = fragment.showEditButton();
                    // read fragment.showDeleteButton()
                    fragmentShowDeleteButtonInt1 = fragment.showDeleteButton();
                }
        }
        // The listener objects never change, so attaching them on a full invalidate is enough.
        if ((dirtyFlags & 0x2L) != 0) {

            this.cancelButton.setOnClickListener(mCallback17);
            this.copyButton.setOnClickListener(mCallback14);
            this.deleteButton.setOnClickListener(mCallback16);
            this.editButton.setOnClickListener(mCallback15);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.deleteButton.setVisibility(fragmentShowDeleteButtonInt1);
            this.editButton.setVisibility(fragmentShowEditButtonInt0);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case is independent, and an unknown sourceId matches no case and does nothing.
        switch(sourceId) {
            case 3: {
                // localize variables for thread safety
                // fragment
                com.britedex.switchvoxchat.chat.chatdetails.BottomSheetFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    // Delete button, source id 3.
                    fragment.deleteMessage();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // fragment
                com.britedex.switchvoxchat.chat.chatdetails.BottomSheetFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    // Cancel button closes the sheet through the fragment.
                    fragment.dismiss();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // fragment
                com.britedex.switchvoxchat.chat.chatdetails.BottomSheetFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    // Copy button, source id 1.
                    fragment.copySelectedMessageText();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // fragment
                com.britedex.switchvoxchat.chat.chatdetails.BottomSheetFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    // Edit button, source id 2.
                    fragment.editMessage();
                }
                break;
            }
        }
    }
    /**
     * Every bit starts set until the constructor's invalidateAll replaces the value with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): null
    flag mapping end*/
}
