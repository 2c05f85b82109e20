/*
 * Abstract binding for one row of the chat participants list, tying the
 * chat_participants_list_item layout to its views and two bindable variables. Static inflate and
 * bind factories create or attach the layout through ViewDataBinding and return the concrete
 * binding, whose setters push the item's data into the views. The view fields are final and set
 * once in the constructor. The item and view model variables stay null until set and are read back
 * through the getters.
 */
package com.britedex.switchvoxchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.britedex.switchvoxchat.chatparticipants.ChatParticipantsListItem;
import com.britedex.switchvoxchat.chatparticipants.chatparticipantslist.ChatParticipantsListViewModel;

public abstract class ChatParticipantsListItemBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected ChatParticipantsListItem mChatParticipantItem;
    /**
     * Holds the view model last passed to setViewmodel; it is null until then, and the getter
     * returns it as stored.
     */
    @Bindable
    protected ChatParticipantsListViewModel mViewmodel;

    // views
    @NonNull
    public final androidx.constraintlayout.widget.Guideline avatarBottomHorizontalGuideline;
    /**
     * The four avatar guidelines and extVerticalGuideline are layout guidelines only; no bound
     * value is ever written to them.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Guideline avatarEndVerticalGuideline;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline avatarStartVerticalGuideline;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline avatarTopHorizontalGuideline;
    /**
     * The row's root view, which is mapped to binding index 0.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout chatParticipantsListItem;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline extVerticalGuideline;
    /**
     * A nested binding for the included avatar layout rather than a plain View, so avatar URL,
     * initials and chat type are passed through its own setters.
     */
    @NonNull
    public final com.britedex.switchvoxchat.databinding.ChatListAvatarBinding participantAvatar;
    @NonNull
    public final android.widget.TextView participantDisplay;
    @NonNull
    public final android.widget.TextView participantExtension;
    /**
     * Its visibility is set directly from the participant item on each bind.
     */
    @NonNull
    public final android.widget.ImageView smsIcon;

    /**
     * The first three arguments go straight to ViewDataBinding; _localFieldCount is the number of
     * observed fields, 1 in the implementation for the nested avatar binding. The views are stored
     * in parameter order, which the subclass must match when passing its mapped views.
     */
    protected ChatParticipantsListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.Guideline avatarBottomHorizontalGuideline
        , androidx.constraintlayout.widget.Guideline avatarEndVerticalGuideline
        , androidx.constraintlayout.widget.Guideline avatarStartVerticalGuideline
        , androidx.constraintlayout.widget.Guideline avatarTopHorizontalGuideline
        , androidx.constraintlayout.widget.ConstraintLayout chatParticipantsListItem
        , androidx.constraintlayout.widget.Guideline extVerticalGuideline
        , com.britedex.switchvoxchat.databinding.ChatListAvatarBinding participantAvatar
        , android.widget.TextView participantDisplay
        , android.widget.TextView participantExtension
        , android.widget.ImageView smsIcon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarBottomHorizontalGuideline = avatarBottomHorizontalGuideline;
        this.avatarEndVerticalGuideline = avatarEndVerticalGuideline;
        this.avatarStartVerticalGuideline = avatarStartVerticalGuideline;
        this.avatarTopHorizontalGuideline = avatarTopHorizontalGuideline;
        this.chatParticipantsListItem = chatParticipantsListItem;
        this.extVerticalGuideline = extVerticalGuideline;
        this.participantAvatar = participantAvatar;
        this.participantDisplay = participantDisplay;
        this.participantExtension = participantExtension;
        this.smsIcon = smsIcon;
    }
    /**
     * The implementation stores the item, marks it dirty and schedules a rebind so the row's
     * texts, avatar and SMS icon refresh.
     */
    public abstract void setChatParticipantItem(@Nullable com.britedex.switchvoxchat.chatparticipants.ChatParticipantsListItem ChatParticipantItem);
    /**
     * Returns the stored item, or null if none has been set yet.
     */
    @Nullable
    public com.britedex.switchvoxchat.chatparticipants.ChatParticipantsListItem getChatParticipantItem() {
        return mChatParticipantItem;
    }
    public abstract void setViewmodel(@Nullable com.britedex.switchvoxchat.chatparticipants.chatparticipantslist.ChatParticipantsListViewModel Viewmodel);
    @Nullable
    public com.britedex.switchvoxchat.chatparticipants.chatparticipantslist.ChatParticipantsListViewModel getViewmodel() {
        return mViewmodel;
    }
    /**
     * Uses the default DataBindingComponent from DataBindingUtil; with attachToRoot true the
     * inflated row is added to root.
     */
    @NonNull
    public static ChatParticipantsListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates R.layout.chat_participants_list_item through inflateInternal with an explicit
     * binding component; the overloads without a component are the non-deprecated entry points.
     */
    @Deprecated
    @NonNull
    public static ChatParticipantsListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ChatParticipantsListItemBinding)ViewDataBinding.<ChatParticipantsListItemBinding>inflateInternal(inflater, com.britedex.switchvoxchat.R.layout.chat_participants_list_item, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent and without attaching, so no parent layout params are applied to the
     * row's root.
     */
    @NonNull
    public static ChatParticipantsListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ChatParticipantsListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ChatParticipantsListItemBinding)ViewDataBinding.<ChatParticipantsListItemBinding>inflateInternal(inflater, com.britedex.switchvoxchat.R.layout.chat_participants_list_item, null, false, bindingComponent);
    }
    /**
     * Attaches a binding to a view already inflated from this layout, using the default component.
     */
    @NonNull
    public static ChatParticipantsListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ChatParticipantsListItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Looks up the binding for this layout id on the given view and casts it to this type.
        return (ChatParticipantsListItemBinding)bind(bindingComponent, view, com.britedex.switchvoxchat.R.layout.chat_participants_list_item);
    }
}
