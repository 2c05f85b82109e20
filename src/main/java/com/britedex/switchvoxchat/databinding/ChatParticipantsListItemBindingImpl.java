/*
 * Concrete binding for a chat participant row: the constructor maps the layout's views into a
 * ten-slot array, clears their tags and schedules a first full bind. Setting the participant item
 * marks a dirty bit in mDirtyFlags and requests a rebind. executeBindings later snapshots and
 * clears the flags under the object lock and copies only the affected values into the views and
 * the nested avatar binding. Changes reported by the nested avatar binding arrive through
 * onFieldChange and also mark the row dirty.
 */
package com.britedex.switchvoxchat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ChatParticipantsListItemBindingImpl extends ChatParticipantsListItemBinding  {

    /**
     * Records that view 0 includes the chat_list_avatar layout, whose binding takes slot 4 of the
     * ten-slot array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"chat_list_avatar"},
            new int[] {4},
            new int[] {com.britedex.switchvoxchat.R.layout.chat_list_avatar});
        // Maps the five guideline ids to slots 5 to 9, so mapBindings can place these unbound
        // views by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.britedex.switchvoxchat.R.id.extVerticalGuideline, 5);
        sViewsWithIds.put(com.britedex.switchvoxchat.R.id.avatarStartVerticalGuideline, 6);
        sViewsWithIds.put(com.britedex.switchvoxchat.R.id.avatarEndVerticalGuideline, 7);
        sViewsWithIds.put(com.britedex.switchvoxchat.R.id.avatarTopHorizontalGuideline, 8);
        sViewsWithIds.put(com.britedex.switchvoxchat.R.id.avatarBottomHorizontalGuideline, 9);
    }

    /**
     * mapBindings walks the inflated view tree once and returns the ten views indexed as sIncludes
     * and sViewsWithIds describe. Slots 1 to 3 hold the two text views and the SMS icon.
     */
    public ChatParticipantsListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ChatParticipantsListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1 because the nested avatar binding is observed as local field
        // 0, which onFieldChange routes to onChangeParticipantAvatar. Array slots are passed in
        // the parent constructor's parameter order, not in slot order.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (com.britedex.switchvoxchat.databinding.ChatListAvatarBinding) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            );
        // Tags used to locate bound views are cleared once mapping is done, and
        // setContainedBinding links the avatar binding to this one as its container.
        this.chatParticipantsListItem.setTag(null);
        setContainedBinding(this.participantAvatar);
        this.participantDisplay.setTag(null);
        this.participantExtension.setTag(null);
        this.smsIcon.setTag(null);
        // setRootTag lets the binding be found again from the root view; invalidateAll then
        // schedules the first bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning exactly 0x8 replaces the all-ones start value. Because 0x8 & 0xa is
                // nonzero, the first executeBindings runs both the item block and the chat-type
                // block.
                mDirtyFlags = 0x8L;
        }
        // The nested avatar binding is invalidated too, so it re-binds all of its own values.
        participantAvatar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (participantAvatar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            setChatParticipantItem((com.britedex.switchvoxchat.chatparticipants.ChatParticipantsListItem) variable);
        }
        else if (25 == variableId) {
            setViewmodel((com.britedex.switchvoxchat.chatparticipants.chatparticipantslist.ChatParticipantsListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setChatParticipantItem(@Nullable com.britedex.switchvoxchat.chatparticipants.ChatParticipantsListItem ChatParticipantItem) {
        this.mChatParticipantItem = ChatParticipantItem;
        synchronized(this) {
            // Bit 0x2 marks the item dirty before observers are notified and a rebind is
            // requested. Example: with flags at 0 after a bind, a new item leaves 0x2, so
            // executeBindings updates the texts, avatar and icon but skips setChatType.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setViewmodel(@Nullable com.britedex.switchvoxchat.chatparticipants.chatparticipantslist.ChatParticipantsListViewModel Viewmodel) {
        // Only stores the reference; it sets no dirty bit and requests no rebind.
        this.mViewmodel = Viewmodel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The same owner is handed to the nested avatar binding so both use one lifecycle owner.
        super.setLifecycleOwner(lifecycleOwner);
        participantAvatar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the avatar binding, is observed; any other id returns false and
        // marks nothing dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeParticipantAvatar((com.britedex.switchvoxchat.databinding.ChatListAvatarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeParticipantAvatar(com.britedex.switchvoxchat.databinding.ChatListAvatarBinding ParticipantAvatar, int fieldId) {
        // Field id 0 is the catch-all change id, so it sets bit 0x1. Since 0x1 matches neither the
        // 0xa nor the 0x8 mask, the resulting pass only runs executeBindingsOn for the avatar.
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
        // The flags are read and zeroed under the lock, so bits set by a concurrent setter land in
        // the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String chatParticipantItemExtension = null;
        com.britedex.switchvoxchat.chat.ChatListType chatListTypeSingle = null;
        java.lang.String chatParticipantItemInitials = null;
        int chatParticipantItemSmsVisibility = 0;
        java.lang.String chatParticipantItemDisplayName = null;
        java.lang.String chatParticipantItemAvatarUrl = null;
        com.britedex.switchvoxchat.chatparticipants.ChatParticipantsListItem chatParticipantItem = mChatParticipantItem;

        // 0xa is 0x2 | 0x8, so item values are read after a new item or a full invalidate. A null
        // item leaves the defaults: null texts, avatar URL and initials, and visibility 0
        // (View.VISIBLE).
        if ((dirtyFlags & 0xaL) != 0) {
                if (chatParticipantItem != null) {
                    // read chatParticipantItem.extension
                    chatParticipantItemExtension = chatParticipantItem.getExtension();
                    // read chatParticipantItem.initials
                    chatParticipantItemInitials = chatParticipantItem.getInitials();
                    // read chatParticipantItem.smsVisibility
                    chatParticipantItemSmsVisibility = chatParticipantItem.getSmsVisibility();
                    // read chatParticipantItem.displayName
                    chatParticipantItemDisplayName = chatParticipantItem.getDisplayName();
                    // read chatParticipantItem.avatarUrl
                    chatParticipantItemAvatarUrl = chatParticipantItem.getAvatarUrl();
                }
        }
        // ChatListType.Single is a constant, so it is read only on a full invalidate (0x8).
        if ((dirtyFlags & 0x8L) != 0) {
                // read com.britedex.switchvoxchat.chat.ChatListType.Single
                chatListTypeSingle = (com.britedex.switchvoxchat.chat.ChatListType.Single);
        }
        // The same 0xa test writes the values read above. Avatar URL and initials go through the
        // nested binding's setters rather than directly to views.
        if ((dirtyFlags & 0xaL) != 0) {
            this.participantAvatar.setAvatarUrl(chatParticipantItemAvatarUrl);
            this.participantAvatar.setInitials(chatParticipantItemInitials);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.participantDisplay, chatParticipantItemDisplayName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.participantExtension, chatParticipantItemExtension);
            this.smsIcon.setVisibility(chatParticipantItemSmsVisibility);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Participant rows only ever pass the Single chat type, and only on a full invalidate.
            this.participantAvatar.setChatType(chatListTypeSingle);
        }
        // Runs the avatar binding's pending bindings in this same pass, whichever flags were set.
        executeBindingsOn(participantAvatar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: participantAvatar
        0x2L: chatParticipantItem
        0x8L: null
    flag mapping end*/
}
