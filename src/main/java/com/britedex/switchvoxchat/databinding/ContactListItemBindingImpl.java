/*
 * Binds one contact row layout to a ContactListItem and a SelectListener. The setters store a
 * value, OR a bit into mDirtyFlags and request a rebind; executeBindings later takes and clears
 * those bits to decide which views to refresh. The row background follows the item's selected
 * LiveData, which onFieldChange watches as local field 1. The included avatar binding, local field
 * 0, gets the picture, the initials and a fixed single chat type. A row click goes through
 * mCallback9 into _internalCallbackOnClick, which hands the current item to the current listener.
 */
package com.britedex.switchvoxchat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.britedex.switchvoxchat.R;

/**
 * Implements the callback Listener so the shared click object mCallback9 can route clicks back
 * here by source id.
 */
public class ContactListItemBindingImpl extends ContactListItemBinding implements com.britedex.switchvoxchat.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are 12 binding slots in all; slot 4 holds the included chat_list_avatar binding
        // placed inside the root at slot 0.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"chat_list_avatar"},
            new int[] {4},
            new int[] {com.britedex.switchvoxchat.R.layout.chat_list_avatar});
        // Maps views that carry an id but no expressions to slots 5 to 11, so mapBindings can
        // place them in the array that the constructor casts.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.britedex.switchvoxchat.R.id.extVerticalGuideline, 5);
        sViewsWithIds.put(com.britedex.switchvoxchat.R.id.avatarStartVerticalGuideline, 6);
        sViewsWithIds.put(com.britedex.switchvoxchat.R.id.avatarEndVerticalGuideline, 7);
        sViewsWithIds.put(com.britedex.switchvoxchat.R.id.avatarTopHorizontalGuideline, 8);
        sViewsWithIds.put(com.britedex.switchvoxchat.R.id.avatarBottomHorizontalGuideline, 9);
        sViewsWithIds.put(com.britedex.switchvoxchat.R.id.imageView4, 10);
        sViewsWithIds.put(com.britedex.switchvoxchat.R.id.imageView3, 11);
    }
    /**
     * Bits: 0x1 avatar changed, 0x2 selected LiveData changed, 0x4 contactItem set, 0x8
     * selectListener set, 0x10 full refresh. The all-ones start is replaced with 0x10 by the
     * constructor's invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;

    public ContactListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 12-slot array using the include and id
        // tables; the private constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ContactListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 2 reserves observable slots 0 (avatar) and 1 (selected LiveData), matching the
        // cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.britedex.switchvoxchat.databinding.ChatListAvatarBinding) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[3]
            );
        // Makes the avatar binding report its changes back here as local field 0.
        setContainedBinding(this.avatar);
        // Clears the tags that were used to locate these bound views during mapping.
        this.contactDisplay.setTag(null);
        this.contactExtension.setTag(null);
        this.contactListItem.setTag(null);
        this.smsIcon.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new com.britedex.switchvoxchat.generated.callback.OnClickListener(this, 1);
        // Schedules the first full bind with flag 0x10.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        avatar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (avatar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (12 == variableId) {
            setContactItem((com.britedex.switchvoxchat.contacts.ContactsModel.ContactListItem) variable);
        }
        else if (21 == variableId) {
            setSelectListener((com.britedex.switchvoxchat.start.SelectListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x4 falls inside both the 0x16 and 0x14 masks, so a new item re-reads its selection
     * colour as well as its text, picture and SMS visibility.
     */
    public void setContactItem(@Nullable com.britedex.switchvoxchat.contacts.ContactsModel.ContactListItem ContactItem) {
        this.mContactItem = ContactItem;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    /**
     * executeBindings never tests 0x8. The listener takes effect because _internalCallbackOnClick
     * reads mSelectListener at click time.
     */
    public void setSelectListener(@Nullable com.britedex.switchvoxchat.start.SelectListener SelectListener) {
        this.mSelectListener = SelectListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        avatar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAvatar((com.britedex.switchvoxchat.databinding.ChatListAvatarBinding) object, fieldId);
            case 1 :
                return onChangeContactItemLiveDataSelected((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAvatar(com.britedex.switchvoxchat.databinding.ChatListAvatarBinding Avatar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContactItemLiveDataSelected(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ContactItemLiveDataSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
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
        java.lang.String javaLangStringContactItemGetDisplayName = null;
        java.lang.String contactItemGetPicture = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> contactItemLiveDataSelected = null;
        int contactItemGetSmsVisibility = 0;
        int contactListItemAndroidColorLightColorBackgroundContactExtensionContactSelection = 0;
        java.lang.String initials = null;
        boolean contactItemLiveDataSelectedGetValue = false;
        java.lang.String javaLangStringContactItemGetExtension = null;
        com.britedex.switchvoxchat.contacts.ContactsModel.ContactListItem contactItem = mContactItem;
        com.britedex.switchvoxchat.start.SelectListener selectListener = mSelectListener;

        // 0x16 is 0x10|0x4|0x2. This block runs on a full refresh, a new item, or a change to the
        // selected value. For example, a LiveData change alone sets 0x2 and reaches only this
        // block and the background update.
        if ((dirtyFlags & 0x16L) != 0) {



                if (contactItem != null) {
                    contactItemLiveDataSelected = contactItem.getLiveDataSelected();
                }
                // Moves observation to the current item's LiveData. A null item passes null, which
                // drops any earlier observer in slot 1.
                updateLiveDataRegistration(1, contactItemLiveDataSelected);


                if (contactItemLiveDataSelected != null) {
                    // safeUnbox turns a null Boolean into false, so a missing item or an unset
                    // value gives background_light.
                    contactItemLiveDataSelectedGetValue = safeUnbox(contactItemLiveDataSelected.getValue());
                }
            if((dirtyFlags & 0x16L) != 0) {
                if(contactItemLiveDataSelectedGetValue) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // background color follows the selection state
                contactListItemAndroidColorLightColorBackgroundContactExtensionContactSelection = ((contactItemLiveDataSelectedGetValue) ? (getColorFromResource(contactListItem, R.color.contactSelection)) : (getColorFromResource(contactListItem, android.R.color.background_light)));
        }
        // 0x14 is 0x10|0x4, so only a full refresh or a new item re-reads these fields. With a
        // null item the strings stay null and the visibility stays 0, which is View.VISIBLE.
        if ((dirtyFlags & 0x14L) != 0) {



                if (contactItem != null) {
                    // read contactItem.smsVisibility
                    contactItemGetSmsVisibility = contactItem.getSmsVisibility();
                    // read contactItem.initials
                    initials = contactItem.getInitials();
                    // read contactItem.picture
                    contactItemGetPicture = contactItem.getPicture();
                    // read contactItem.extension
                    javaLangStringContactItemGetExtension = contactItem.getExtension();
                    // read contactItem.displayName
                    javaLangStringContactItemGetDisplayName = contactItem.getDisplayName();
                }
        }
        if ((dirtyFlags & 0x16L) != 0) {

            // The colour int is wrapped in a ColorDrawable before it is set as the row background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.contactListItem, androidx.databinding.adapters.Converters.convertColorToDrawable(contactListItemAndroidColorLightColorBackgroundContactExtensionContactSelection));
        }
        // These values never change, so they are applied only on a full refresh.
        if ((dirtyFlags & 0x10L) != 0) {

            this.avatar.setChatType(com.britedex.switchvoxchat.chat.ChatListType.Single);
            this.contactListItem.setOnClickListener(mCallback9);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            this.avatar.setAvatarUrl(contactItemGetPicture);
            this.avatar.setInitials(initials);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contactDisplay, javaLangStringContactItemGetDisplayName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contactExtension, javaLangStringContactItemGetExtension);
            this.smsIcon.setVisibility(contactItemGetSmsVisibility);
        }
        // Runs the avatar's pending bindings right away, so its new URL, initials and chat type
        // show in the same frame.
        executeBindingsOn(avatar);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.britedex.switchvoxchat.contacts.ContactsModel.ContactListItem contactItem = mContactItem;
        com.britedex.switchvoxchat.start.SelectListener selectListener = mSelectListener;
        // selectListener != null
        boolean selectListenerJavaLangObjectNull = false;



        selectListenerJavaLangObjectNull = (selectListener) != (null);
        if (selectListenerJavaLangObjectNull) {


            selectListener.onClick(contactItem);
        }
    }
}
