/*
 * Declares the data-binding contract for a chat list row. It exposes the row's views, including
 * two nested bindings for the avatar and the unread flag, and three bindable variables, chatItem,
 * viewmodel and clickListener. The setters are abstract, so an implementing class decides how each
 * value reaches the views. Every static factory passes the chat_list_item layout ID to
 * ViewDataBinding. When no component is given, the overloads use
 * DataBindingUtil.getDefaultComponent().
 */
package com.britedex.switchvoxchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.britedex.switchvoxchat.R;
import com.britedex.switchvoxchat.chat.ChatListItem;
import com.britedex.switchvoxchat.chat.chatlist.ChatListViewModel;
import com.britedex.switchvoxchat.chat.chatlist.ClickListener;

public abstract class ChatListItemBinding extends ViewDataBinding {
  /**
   * Typed as ChatListAvatarBinding rather than as a view. The avatar's views and its variables
   * avatarUrl, chatType and initials are reached through that binding's own members.
   */
  @NonNull
  public final ChatListAvatarBinding chatListAvatar;

  @NonNull
  public final TextView chatListDisplayName;

  /**
   * The ConstraintLayout with the ID chat_list_item inside this layout.
   */
  @NonNull
  public final ConstraintLayout chatListItem;

  @NonNull
  public final TextView chatListPreview;

  @NonNull
  public final TextView chatListTimestamp;

  @NonNull
  public final ImageView icAvatarPrivateRoom;

  @NonNull
  public final ImageView icAvatarPublicRoom;

  @NonNull
  public final ImageView rightChevron;

  /**
   * Another nested binding rather than a plain view; its members are reached through it.
   */
  @NonNull
  public final UnreadFlagBinding unreadFlag;

  /**
   * Protected so an implementation can read the row data while updating views. The getter returns
   * the last value set, or null before any set.
   */
  @Bindable
  protected ChatListItem mChatItem;

  /**
   * Holds the list's view model for use in binding expressions, under the variable name viewmodel.
   */
  @Bindable
  protected ChatListViewModel mViewmodel;

  /**
   * Holds the row's click handler, also set through an abstract setter.
   */
  @Bindable
  protected ClickListener mClickListener;

  /**
   * _localFieldCount is passed through to ViewDataBinding. The views, nested bindings included,
   * are stored once and never reassigned.
   */
  protected ChatListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ChatListAvatarBinding chatListAvatar, TextView chatListDisplayName,
      ConstraintLayout chatListItem, TextView chatListPreview, TextView chatListTimestamp,
      ImageView icAvatarPrivateRoom, ImageView icAvatarPublicRoom, ImageView rightChevron,
      UnreadFlagBinding unreadFlag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatListAvatar = chatListAvatar;
    this.chatListDisplayName = chatListDisplayName;
    this.chatListItem = chatListItem;
    this.chatListPreview = chatListPreview;
    this.chatListTimestamp = chatListTimestamp;
    this.icAvatarPrivateRoom = icAvatarPrivateRoom;
    this.icAvatarPublicRoom = icAvatarPublicRoom;
    this.rightChevron = rightChevron;
    this.unreadFlag = unreadFlag;
  }

  /**
   * An implementation stores the item and requests a rebind; the views are not updated inside this
   * call.
   */
  public abstract void setChatItem(@Nullable ChatListItem chatItem);

  @Nullable
  public ChatListItem getChatItem() {
    return mChatItem;
  }

  public abstract void setViewmodel(@Nullable ChatListViewModel viewmodel);

  @Nullable
  public ChatListViewModel getViewmodel() {
    return mViewmodel;
  }

  public abstract void setClickListener(@Nullable ClickListener clickListener);

  @Nullable
  public ClickListener getClickListener() {
    return mClickListener;
  }

  /**
   * Uses the default component; the deprecated overload below takes one explicitly.
   */
  @NonNull
  public static ChatListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot goes straight to the library's inflateInternal along with the layout ID.
    return ViewDataBinding.<ChatListItemBinding>inflateInternal(inflater, R.layout.chat_list_item, root, attachToRoot, component);
  }

  /**
   * No parent, so the returned row is detached and has to be added to a container by the caller.
   */
  @NonNull
  public static ChatListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ChatListItemBinding>inflateInternal(inflater, R.layout.chat_list_item, null, false, component);
  }

  /**
   * Wraps an already-inflated row view, using the default component.
   */
  @NonNull
  public static ChatListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID tells the library which binding to create for the view; the cast assumes it is
    // this class.
    return (ChatListItemBinding)bind(component, view, R.layout.chat_list_item);
  }
}
