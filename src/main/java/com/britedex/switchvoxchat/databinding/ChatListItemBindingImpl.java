package com.britedex.switchvoxchat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.britedex.switchvoxchat.R;

/**
 * Binds one ChatListItem to a chat list row. It also acts as the click callback target, so row
 * taps arrive in _internalCallbackOnClick with source id 1.
 */
public class ChatListItemBindingImpl extends ChatListItemBinding implements com.britedex.switchvoxchat.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to the 9 view slots that mapBindings fills. Slot 0, the row root, hosts the two
        // included layouts, which land in slots 6 and 7.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"chat_list_avatar", "unread_flag"},
            new int[] {6, 7},
            new int[] {com.britedex.switchvoxchat.R.layout.chat_list_avatar,
                com.britedex.switchvoxchat.R.layout.unread_flag});
        sViewsWithIds = new android.util.SparseIntArray();
        // rightChevron has an id but no expression, so it is captured into slot 8 and never
        // updated here.
        sViewsWithIds.put(com.britedex.switchvoxchat.R.id.rightChevron, 8);
    }
    @Nullable
    private final android.view.View.OnClickListener mCallback18;

    public ChatListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ChatListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed fields: slot 0 is the longPressed LiveData, slot 1 the
        // avatar include and slot 2 the unread flag include. These must match the cases in
        // onFieldChange.
        super(bindingComponent, root, 3
            , (com.britedex.switchvoxchat.databinding.ChatListAvatarBinding) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (com.britedex.switchvoxchat.databinding.UnreadFlagBinding) bindings[7]
            );
        setContainedBinding(this.chatListAvatar);
        // Clearing the tags drops the markers the layout used to find these views, so the views
        // carry no binding tag afterwards.
        this.chatListDisplayName.setTag(null);
        this.chatListItem.setTag(null);
        this.chatListPreview.setTag(null);
        this.chatListTimestamp.setTag(null);
        this.icAvatarPrivateRoom.setTag(null);
        this.icAvatarPublicRoom.setTag(null);
        setContainedBinding(this.unreadFlag);
        setRootTag(root);
        // listeners
        mCallback18 = new com.britedex.switchvoxchat.generated.callback.OnClickListener(this, 1);
        // Forces a full first bind through the 0x40 flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. That is enough because 0x40 is inside every mask
                // executeBindings tests (0x48, 0x49 and 0x40), so every branch runs.
                mDirtyFlags = 0x40L;
        }
        // The includes keep their own dirty state, so they must be invalidated separately.
        chatListAvatar.invalidateAll();
        unreadFlag.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include counts as pending for this row.
        if (chatListAvatar.hasPendingBindings()) {
            return true;
        }
        if (unreadFlag.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids are the variable constants for chatItem, clickListener and viewmodel. Any other
        // id returns false, so the caller knows the variable is not part of this layout.
        if (6 == variableId) {
            setChatItem((com.britedex.switchvoxchat.chat.ChatListItem) variable);
        }
        else if (9 == variableId) {
            setClickListener((com.britedex.switchvoxchat.chat.chatlist.ClickListener) variable);
        }
        else if (25 == variableId) {
            setViewmodel((com.britedex.switchvoxchat.chat.chatlist.ChatListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setChatItem(@Nullable com.britedex.switchvoxchat.chat.ChatListItem ChatItem) {
        this.mChatItem = ChatItem;
        synchronized(this) {
            // 0x8 falls inside both 0x48 and 0x49, so a new item recomputes texts, icon
            // visibilities, the unread flag and the long-press colours.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setClickListener(@Nullable com.britedex.switchvoxchat.chat.chatlist.ClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // No branch in executeBindings tests 0x10. The listener is read when the click
            // happens, so nothing has to be redrawn.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public void setViewmodel(@Nullable com.britedex.switchvoxchat.chat.chatlist.ChatListViewModel Viewmodel) {
        // Only stores the value. No flag is set and no rebind is requested, because no expression
        // here reads the view model.
        this.mViewmodel = Viewmodel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner down lets the includes observe their LiveData on the same lifecycle.
        chatListAvatar.setLifecycleOwner(lifecycleOwner);
        unreadFlag.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given at registration, for example
        // updateLiveDataRegistration(0, ...) maps to case 0.
        switch (localFieldId) {
            case 0 :
                return onChangeChatItemLongPressed((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeChatListAvatar((com.britedex.switchvoxchat.databinding.ChatListAvatarBinding) object, fieldId);
            case 2 :
                return onChangeUnreadFlag((com.britedex.switchvoxchat.databinding.UnreadFlagBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChatItemLongPressed(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ChatItemLongPressed, int fieldId) {
        // fieldId 0 means the whole object changed, so any such notification dirties the row.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChatListAvatar(com.britedex.switchvoxchat.databinding.ChatListAvatarBinding ChatListAvatar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUnreadFlag(com.britedex.switchvoxchat.databinding.UnreadFlagBinding UnreadFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen under the lock. A change that arrives during binding then
            // sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String chatItemPreview = null;
        int chatItemUnreadCountInt = 0;
        com.britedex.switchvoxchat.chat.ChatListType chatItemType = null;
        java.lang.String chatItemTimestamp = null;
        java.lang.String chatItemAvatarUrl = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> chatItemLongPressed = null;
        java.lang.String chatItemDisplayString = null;
        java.lang.String chatItemInitials = null;
        boolean chatItemTypePrivateRoom = false;
        boolean booleanOfChatItemUnreadCountInt = false;
        com.britedex.switchvoxchat.chat.ChatListItem chatItem = mChatItem;
        boolean chatItemTypePublicRoom = false;
        java.lang.Boolean chatItemLongPressedGetValue = null;
        boolean chatItemLongPressedValue = false;
        int icAvatarPublicRoomVisibility = 0;
        int icAvatarPrivateRoomVisibility = 0;
        int unreadFlagVisibility = 0;
        int chatListItemBackgroundColor = 0;
        int chatListPreviewTextColor = 0;
        com.britedex.switchvoxchat.chat.chatlist.ClickListener clickListener = mClickListener;

        // 0x49 is longPressed (0x1), chatItem (0x8) and the initial bind (0x40). A LiveData change
        // alone reruns only the colour part below.
        if ((dirtyFlags & 0x49L) != 0) {
            if ((dirtyFlags & 0x48L) != 0) {
                // With a null item the defaults stay: count 0 hides the flag, a null type hides
                // both room icons, and all texts become null.
                if (chatItem != null) {
                    // read chatItem.unreadCountInt
                    chatItemUnreadCountInt = chatItem.getUnreadCountInt();
                    // read chatItem.preview
                    chatItemPreview = chatItem.getPreview();
                    // read chatItem.type
                    chatItemType = chatItem.getType();
                    // read chatItem.timestamp
                    chatItemTimestamp = chatItem.getTimestamp();
                    // read chatItem.avatarUrl
                    chatItemAvatarUrl = chatItem.getAvatarUrl();
                    // read chatItem.displayString
                    chatItemDisplayString = chatItem.getDisplayString();
                    // read chatItem.initials
                    chatItemInitials = chatItem.getInitials();
                }

                booleanOfChatItemUnreadCountInt = (chatItemUnreadCountInt) > (0);
                chatItemTypePublicRoom = (chatItemType) == (com.britedex.switchvoxchat.chat.ChatListType.PublicRoom);
                chatItemTypePrivateRoom = (chatItemType) == (com.britedex.switchvoxchat.chat.ChatListType.PrivateRoom);
                if((dirtyFlags & 0x48L) != 0) {
                    if(booleanOfChatItemUnreadCountInt) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if((dirtyFlags & 0x48L) != 0) {
                    if(chatItemTypePublicRoom) {
                        dirtyFlags |= 0x100L;
                    }
                    else {
                        dirtyFlags |= 0x80L;
                    }
                }
                if((dirtyFlags & 0x48L) != 0) {
                    if(chatItemTypePrivateRoom) {
                        dirtyFlags |= 0x400L;
                    }
                    else {
                        dirtyFlags |= 0x200L;
                    }
                }
                // read chatItem.unreadCountInt > 0 ? View.VISIBLE : View.INVISIBLE
                unreadFlagVisibility = (booleanOfChatItemUnreadCountInt) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE);
                // read chatItem.type == ChatListType.PublicRoom ? View.VISIBLE : View.GONE
                icAvatarPublicRoomVisibility = (chatItemTypePublicRoom) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                // read chatItem.type == ChatListType.PrivateRoom ? View.VISIBLE : View.GONE
                icAvatarPrivateRoomVisibility = (chatItemTypePrivateRoom) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
                // This is read on every 0x49 pass, so the registration always follows the LiveData
                // of the current item.
                if (chatItem != null) {
                    // read chatItem.getLongPressed()
                    chatItemLongPressed = chatItem.getLongPressed();
                }
            // Registering in slot 0 routes each new LiveData value to onChangeChatItemLongPressed,
            // which sets 0x1 and leads to a rebind.
            updateLiveDataRegistration(0, chatItemLongPressed);


                if (chatItemLongPressed != null) {
                    // read chatItem.getLongPressed().getValue()
                    chatItemLongPressedGetValue = chatItemLongPressed.getValue();
                }
            // A null item, a null LiveData or an unset value all unbox to false.
            chatItemLongPressedValue = androidx.databinding.ViewDataBinding.safeUnbox(chatItemLongPressedGetValue);
            if((dirtyFlags & 0x49L) != 0) {
                if(chatItemLongPressedValue) {
                        dirtyFlags |= 0x4000L | 0x10000L;
                }
                else {
                        dirtyFlags |= 0x2000L | 0x8000L;
                }
            }
            chatListItemBackgroundColor = chatItemLongPressedValue ? getColorFromResource(chatListItem, R.color.colorAccent) : android.R.color.background_light;
            // A long-pressed row turns its preview text white; otherwise the preview is gray.
            chatListPreviewTextColor = chatItemLongPressedValue ? getColorFromResource(chatListPreview, R.color.white) : getColorFromResource(chatListPreview, R.color.gray);
        }
        if ((dirtyFlags & 0x48L) != 0) {
                this.chatListAvatar.setAvatarUrl(chatItemAvatarUrl);
                this.chatListAvatar.setChatType(chatItemType);
                this.chatListAvatar.setInitials(chatItemInitials);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chatListDisplayName, chatItemDisplayString);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chatListPreview, chatItemPreview);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chatListTimestamp, chatItemTimestamp);
                this.icAvatarPrivateRoom.setVisibility(icAvatarPrivateRoomVisibility);
                this.icAvatarPublicRoom.setVisibility(icAvatarPublicRoomVisibility);
                // Visibility goes on the include's root view, while the count is handed to the
                // include as its own variable.
                this.unreadFlag.getRoot().setVisibility(unreadFlagVisibility);
                this.unreadFlag.setUnreadCount(chatItemUnreadCountInt);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            // The colour int is wrapped in a drawable because setBackground takes a drawable.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.chatListItem, androidx.databinding.adapters.Converters.convertColorToDrawable(chatListItemBackgroundColor));
            this.chatListPreview.setTextColor(chatListPreviewTextColor);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // Set only on the initial bind. The same callback object stays attached and resolves
            // the listener and the item at click time.
            this.chatListItem.setOnClickListener(mCallback18);
        }
        // The includes run their own bindings after this row has pushed the new values into them.
        executeBindingsOn(chatListAvatar);
        executeBindingsOn(unreadFlag);
    }
    /**
     * Both fields are copied to locals once, so the null check and the call see the same listener.
     * A null listener drops the click, and a null item is passed on unchanged.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickListener
        com.britedex.switchvoxchat.chat.chatlist.ClickListener clickListener = mClickListener;
        // chatItem
        com.britedex.switchvoxchat.chat.ChatListItem chatItem = mChatItem;
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;



        clickListenerJavaLangObjectNull = (clickListener) != (null);
        if (clickListenerJavaLangObjectNull) {





            clickListener.onClick(chatItem);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: chatItem.longPressed
        0x2L: chatListAvatar
        0x4L: unreadFlag
        0x8L: chatItem
        0x10L: clickListener
        0x40L: null
        0x80L / 0x100L: chatItem.type == PublicRoom false / true
        0x200L / 0x400L: chatItem.type == PrivateRoom false / true
        0x800L / 0x1000L: chatItem.unreadCountInt > 0 false / true
        0x2000L | 0x8000L: chatItem.longPressed.getValue() false
        0x4000L | 0x10000L: chatItem.longPressed.getValue() true
    flag mapping end*/
}
