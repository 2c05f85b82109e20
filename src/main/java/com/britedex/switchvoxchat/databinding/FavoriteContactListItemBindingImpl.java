/*
 * Binds one favourite contact row to a DisplayableContactListItem and two listeners. Setters OR a
 * bit into mDirtyFlags and request a rebind; executeBindings takes and clears those bits, fills
 * the included avatar and the text views on a new item, and attaches the click callbacks on a full
 * refresh. Two shared click objects carry source ids 1 (row) and 2 (info icon) into
 * _internalCallbackOnClick, which reads the current item and the matching listener at click time.
 * The avatar binding is the only observed local field.
 */
package com.britedex.switchvoxchat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The Listener interface lets both shared click objects call back into one method that tells them
 * apart by source id.
 */
public class FavoriteContactListItemBindingImpl extends FavoriteContactListItemBinding implements com.britedex.switchvoxchat.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are 17 binding slots; slot 5 holds the included chat_list_avatar binding inside
        // the root at slot 0.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, 
            new String[] {"chat_list_avatar"},
            new int[] {5},
            new int[] {com.britedex.switchvoxchat.R.layout.chat_list_avatar});
        // Views with an id but no expressions go to slots 6 to 16, so mapBindings can place them
        // for the constructor's casts.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.britedex.switchvoxchat.R.id.extVerticalGuideline, 6);
        sViewsWithIds.put(com.britedex.switchvoxchat.R.id.extension_layout, 7);
        sViewsWithIds.put(com.britedex.switchvoxchat.R.id.extension_2_layout, 8);
        sViewsWithIds.put(com.britedex.switchvoxchat.R.id.extension_status_divider, 9);
        sViewsWithIds.put(com.britedex.switchvoxchat.R.id.status_icon, 10);
        sViewsWithIds.put(com.britedex.switchvoxchat.R.id.status_text, 11);
        sViewsWithIds.put(com.britedex.switchvoxchat.R.id.avatarStartVerticalGuideline, 12);
        sViewsWithIds.put(com.britedex.switchvoxchat.R.id.avatarEndVerticalGuideline, 13);
        sViewsWithIds.put(com.britedex.switchvoxchat.R.id.avatarTopHorizontalGuideline, 14);
        sViewsWithIds.put(com.britedex.switchvoxchat.R.id.avatarBottomHorizontalGuideline, 15);
        sViewsWithIds.put(com.britedex.switchvoxchat.R.id.phoneStateView, 16);
    }
    /**
     * Bits: 0x1 avatar changed, 0x2 details listener set, 0x4 item set, 0x8 select listener set,
     * 0x10 full refresh. The all-ones start is replaced with 0x10 by the constructor's
     * invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    public FavoriteContactListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills a 17-slot array from the inflated tree using the include and id tables, then the
        // private constructor casts each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FavoriteContactListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 1 reserves slot 0 for the avatar binding, the only case onFieldChange handles.
        super(bindingComponent, root, 1
            , (com.britedex.switchvoxchat.databinding.ChatListAvatarBinding) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[15]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.view.View) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[16]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        // Makes the avatar binding report its changes back here as local field 0.
        setContainedBinding(this.avatar);
        // Clears the tags used to find these bound views during mapping.
        this.contactDisplay.setTag(null);
        this.contactExtension.setTag(null);
        this.contactListItem.setTag(null);
        this.infoIcon.setTag(null);
        this.smsIcon.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new com.britedex.switchvoxchat.generated.callback.OnClickListener(this, 2);
        mCallback6 = new com.britedex.switchvoxchat.generated.callback.OnClickListener(this, 1);
        // Schedules the first full bind, which also attaches both click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns 0x10 rather than OR-ing it; 0x10 lies inside the 0x14 mask and has its own
        // check, so every block runs on the next pass.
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
        if (11 == variableId) {
            setContactDetailsSelectListener((com.britedex.switchvoxchat.favorites.ContactDetailsSelectListener) variable);
        }
        else if (12 == variableId) {
            setContactItem((com.britedex.switchvoxchat.favorites.DisplayableContactListItem) variable);
        }
        else if (21 == variableId) {
            setSelectListener((com.britedex.switchvoxchat.favorites.SelectListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * executeBindings never tests 0x2. The listener takes effect because the click path reads
     * mContactDetailsSelectListener when the info icon is tapped.
     */
    public void setContactDetailsSelectListener(@Nullable com.britedex.switchvoxchat.favorites.ContactDetailsSelectListener ContactDetailsSelectListener) {
        this.mContactDetailsSelectListener = ContactDetailsSelectListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    /**
     * Bit 0x4 falls inside the 0x14 mask, so a new item re-reads the name, extension, picture,
     * initials and SMS visibility.
     */
    public void setContactItem(@Nullable com.britedex.switchvoxchat.favorites.DisplayableContactListItem ContactItem) {
        this.mContactItem = ContactItem;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    /**
     * Read at click time for source id 1; executeBindings does not test 0x8.
     */
    public void setSelectListener(@Nullable com.britedex.switchvoxchat.favorites.SelectListener SelectListener) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.britedex.switchvoxchat.favorites.ContactDetailsSelectListener contactDetailsSelectListener = mContactDetailsSelectListener;
        java.lang.String javaLangStringContactItemGetDisplayName = null;
        java.lang.String contactItemGetPicture = null;
        int contactItemGetSmsVisibility = 0;
        java.lang.String initials = null;
        java.lang.String javaLangStringContactItemGetExtension = null;
        com.britedex.switchvoxchat.favorites.DisplayableContactListItem contactItem = mContactItem;
        com.britedex.switchvoxchat.favorites.SelectListener selectListener = mSelectListener;

        // 0x14 is 0x10|0x4: a full refresh or a new item. For example, only setting a listener
        // (0x2 or 0x8) skips this block. With a null item the strings stay null and the visibility
        // stays 0, which is View.VISIBLE.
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
        // Static wiring, applied only on a full refresh. Both listeners stay in place across later
        // rebinds.
        if ((dirtyFlags & 0x10L) != 0) {

            this.avatar.setChatType(com.britedex.switchvoxchat.chat.ChatListType.Single);
            this.contactListItem.setOnClickListener(mCallback6);
            this.infoIcon.setOnClickListener(mCallback7);
        }
        // Uses the values read above, so this block and the read block always run together under
        // the same mask.
        if ((dirtyFlags & 0x14L) != 0) {

            this.avatar.setAvatarUrl(contactItemGetPicture);
            this.avatar.setInitials(initials);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contactDisplay, javaLangStringContactItemGetDisplayName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contactExtension, javaLangStringContactItemGetExtension);
            this.smsIcon.setVisibility(contactItemGetSmsVisibility);
        }
        // Runs the avatar's pending bindings now, so its new URL and initials show in the same
        // pass.
        executeBindingsOn(avatar);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // The item and listener are read at click time, not captured at bind time.
                com.britedex.switchvoxchat.favorites.DisplayableContactListItem contactItem = mContactItem;
                com.britedex.switchvoxchat.favorites.SelectListener selectListener = mSelectListener;
                // selectListener != null
                boolean selectListenerJavaLangObjectNull = false;



                selectListenerJavaLangObjectNull = (selectListener) != (null);
                // A missing listener makes the click a no-op; a null item is still passed on.
                if (selectListenerJavaLangObjectNull) {


                    selectListener.onClick(contactItem);
                }
                break;
            }
            case 2: {
                // The info-icon path mirrors the row path but uses the details listener, so both
                // can act on the same item independently.
                com.britedex.switchvoxchat.favorites.ContactDetailsSelectListener contactDetailsSelectListener = mContactDetailsSelectListener;
                com.britedex.switchvoxchat.favorites.DisplayableContactListItem contactItem = mContactItem;
                // contactDetailsSelectListener != null
                boolean contactDetailsSelectListenerJavaLangObjectNull = false;



                contactDetailsSelectListenerJavaLangObjectNull = (contactDetailsSelectListener) != (null);
                if (contactDetailsSelectListenerJavaLangObjectNull) {


                    contactDetailsSelectListener.onClick(contactItem);
                }
                break;
            }
        }
    }
}
