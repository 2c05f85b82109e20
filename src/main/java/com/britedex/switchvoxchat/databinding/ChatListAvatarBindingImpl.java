/*
 * Implements the avatar binding. It maps the inflated views into fields, keeps changed variables
 * as bits in mDirtyFlags, and turns chatType, avatarUrl and initials into the label text and the
 * visibility of two views. Each setter stores its value, sets its bit, notifies property observers
 * with the variable's ID and requests a rebind. executeBindings then takes a snapshot of the
 * flags, clears them under the lock, and updates only the views whose inputs changed.
 * groupChatAvatar is visible only for Group chats, and the initials label only for Single chats
 * whose avatarUrl is null.
 */
package com.britedex.switchvoxchat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.britedex.switchvoxchat.R;

public class ChatListAvatarBindingImpl extends ChatListAvatarBinding {

    /**
     * No included layouts. sViewsWithIds lists views that have an ID but no binding expression,
     * here only chat_list_avatar.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps the view ID to slot 3 of the array that mapBindings fills.
        sViewsWithIds.put(R.id.chat_list_avatar, 3);
    }

    public ChatListAvatarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the hierarchy under root into a four-slot array. Slot 0 is the root,
        // slots 1 and 2 hold the expression-bound views, and slot 3 holds chat_list_avatar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ChatListAvatarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: 2 is avatarLabel, 0 is the root avatarLarge, 3 is chatListAvatar and 1 is
        // groupChatAvatar. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            );
        // The data-binding library marks expression-bound views with tags so mapBindings can find
        // them; the tags are cleared once the views are in hand. chatListAvatar was found by its
        // ID, so its tag is not touched.
        this.avatarLabel.setTag(null);
        this.avatarLarge.setTag(null);
        this.groupChatAvatar.setTag(null);
        // Stores this binding on the root view, so the library can later return it for that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-invalidate bit. The masks 0x9, 0xb and 0xc all contain it, so
                // the first pass updates every view.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, that is, after any setter or invalidate call since the last
        // executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an ID this layout does not declare, so the caller can tell that the
        // variable does not belong here.
        boolean variableSet = true;
        // variable ids: 8 = chatType, 2 = avatarUrl, 18 = initials
        if (8 == variableId) {
            setChatType((com.britedex.switchvoxchat.chat.ChatListType) variable);
        }
        else if (2 == variableId) {
            setAvatarUrl((java.lang.String) variable);
        }
        else if (18 == variableId) {
            setInitials((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * requestRebind schedules the update, so several setter calls in a row can merge their bits
     * into one executeBindings pass.
     */
    public void setChatType(@Nullable com.britedex.switchvoxchat.chat.ChatListType ChatType) {
        this.mChatType = ChatType;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public void setAvatarUrl(@Nullable java.lang.String AvatarUrl) {
        this.mAvatarUrl = AvatarUrl;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setInitials(@Nullable java.lang.String Initials) {
        this.mInitials = Initials;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the same lock the setters use, so a bit set
        // during this pass stays set for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.britedex.switchvoxchat.chat.ChatListType chatType = mChatType;
        java.lang.String avatarUrl = mAvatarUrl;
        java.lang.String initials = mInitials;
        int chatTypeGroupViewVISIBLEViewGONE = 0;
        int avatarLabelVISIBLEViewGONE = 0;
        boolean chatTypeGroupChatTypeGroup = false;
        boolean chatTypeSingleChatTypeSingle = false;
        boolean avatarUrlnull = false;
        boolean chatTypeSingleAvatarUrlnull = false;

        // 0xb covers chatType, avatarUrl and full invalidate, the inputs that decide the
        // visibility of both views.
        if ((dirtyFlags & 0xbL) != 0) {
            // 0x9: only chatType or a full invalidate can change the group icon.
            if ((dirtyFlags & 0x9L) != 0) {
                // read chatType == ChatListType.Group
                chatTypeGroupChatTypeGroup = (chatType) == (com.britedex.switchvoxchat.chat.ChatListType.Group);
                if((dirtyFlags & 0x9L) != 0) {
                    if(chatTypeGroupChatTypeGroup) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                // read (chatType == ChatListType.Group) ? View.VISIBLE : View.GONE
                chatTypeGroupViewVISIBLEViewGONE = ((chatTypeGroupChatTypeGroup) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // read chatType == ChatListType.Single
            chatTypeSingleChatTypeSingle = (chatType) == (com.britedex.switchvoxchat.chat.ChatListType.Single);
            if((dirtyFlags & 0xbL) != 0) {
                if(chatTypeSingleChatTypeSingle) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        // avatarUrl == null is computed only when chatType is Single, because the ternary below
        // ignores it otherwise.
        if ((dirtyFlags & 0x80L) != 0) {
            // read avatarUrl == null
            avatarUrlnull = (avatarUrl) == (null);
        }

        // Example: Single with a null avatarUrl makes the label VISIBLE. Group makes the label
        // GONE and the group icon VISIBLE. A null chatType matches neither case, so both views are
        // GONE.
        if ((dirtyFlags & 0xbL) != 0) {
            // read (chatType == ChatListType.Single) ? (avatarUrl == null) : false
            chatTypeSingleAvatarUrlnull = ((chatTypeSingleChatTypeSingle) ? (avatarUrlnull) : (false));
            if((dirtyFlags & 0xbL) != 0) {
                if(chatTypeSingleAvatarUrlnull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            // the initials label shows only for single chats without an avatar image
            avatarLabelVISIBLEViewGONE = ((chatTypeSingleAvatarUrlnull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0xc: the label text is written only when initials changed or after a full invalidate.
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.avatarLabel, initials);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            this.avatarLabel.setVisibility(avatarLabelVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.groupChatAvatar.setVisibility(chatTypeGroupViewVISIBLEViewGONE);
        }
    }
    /**
     * Starts with all bits set, but the constructor's invalidateAll sets it to 0x8 before any pass
     * runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): chatType
        flag 1 (0x2L): avatarUrl
        flag 2 (0x4L): initials
        flag 3 (0x8L): null
        flag 4 (0x10L): chatType == ChatListType.Group ? View.VISIBLE : View.GONE (false)
        flag 5 (0x20L): chatType == ChatListType.Group ? View.VISIBLE : View.GONE (true)
        flag 6 (0x40L): chatType == ChatListType.Single (false)
        flag 7 (0x80L): chatType == ChatListType.Single (true)
        flag 8 (0x100L): (chatType == ChatListType.Single && avatarUrl == null) ? View.VISIBLE : View.GONE (false)
        flag 9 (0x200L): (chatType == ChatListType.Single && avatarUrl == null) ? View.VISIBLE : View.GONE (true)
    flag mapping end*/
}
