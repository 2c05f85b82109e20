/*
 * Declares the data-binding contract for an avatar layout: four view references and three bindable
 * variables, avatarUrl, chatType and initials. The setters are abstract, and a subclass stores the
 * value and schedules the views to be updated from it. Every static factory passes the
 * chat_list_avatar layout ID to ViewDataBinding. When no component is given, the overloads supply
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
import com.britedex.switchvoxchat.chat.ChatListType;

public abstract class ChatListAvatarBinding extends ViewDataBinding {
  @NonNull
  public final TextView avatarLabel;

  @NonNull
  public final ConstraintLayout avatarLarge;

  @NonNull
  public final ImageView chatListAvatar;

  @NonNull
  public final ImageView groupChatAvatar;

  /**
   * Protected so the implementing subclass can write it in its setter and read it while updating
   * views. The getter returns the last value set, or null before any set.
   */
  @Bindable
  protected String mAvatarUrl;

  @Bindable
  protected ChatListType mChatType;

  @Bindable
  protected String mInitials;

  /**
   * _localFieldCount is the number of observable fields the binding tracks, and the shown
   * implementation passes 0. The views are stored once and never reassigned.
   */
  protected ChatListAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView avatarLabel, ConstraintLayout avatarLarge, ImageView chatListAvatar,
      ImageView groupChatAvatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarLabel = avatarLabel;
    this.avatarLarge = avatarLarge;
    this.chatListAvatar = chatListAvatar;
    this.groupChatAvatar = groupChatAvatar;
  }

  /**
   * The implementation records a change to this variable and requests a rebind; the view does not
   * change during the call itself.
   */
  public abstract void setAvatarUrl(@Nullable String avatarUrl);

  @Nullable
  public String getAvatarUrl() {
    return mAvatarUrl;
  }

  public abstract void setChatType(@Nullable ChatListType chatType);

  @Nullable
  public ChatListType getChatType() {
    return mChatType;
  }

  public abstract void setInitials(@Nullable String initials);

  @Nullable
  public String getInitials() {
    return mInitials;
  }

  /**
   * Uses the default component; the deprecated overload below takes one explicitly.
   */
  @NonNull
  public static ChatListAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatListAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot goes straight to the library, unlike the view-binding classes, which attach the
    // view by hand.
    return ViewDataBinding.<ChatListAvatarBinding>inflateInternal(inflater, R.layout.chat_list_avatar, root, attachToRoot, component);
  }

  /**
   * No parent and no attachment: the returned root is detached.
   */
  @NonNull
  public static ChatListAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatListAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ChatListAvatarBinding>inflateInternal(inflater, R.layout.chat_list_avatar, null, false, component);
  }

  /**
   * Wraps a view that is already inflated, using the default component.
   */
  @NonNull
  public static ChatListAvatarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatListAvatarBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID tells the data-binding library which binding to produce for the view; the cast
    // assumes it matches this class.
    return (ChatListAvatarBinding)bind(component, view, R.layout.chat_list_avatar);
  }
}
