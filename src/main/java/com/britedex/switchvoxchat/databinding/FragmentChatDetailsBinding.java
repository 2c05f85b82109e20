/*
 * Gives typed access to the two chat views of the fragment_chat_details layout and holds two
 * bindable variables, a view model and a chat detail item. Callers get an instance from one of the
 * static inflate or bind methods, and each of these passes this layout's resource id to the
 * ViewDataBinding library. The constructor fills the view fields once, and they never change after
 * that. The setters are abstract, so the concrete subclass decides how a new value is recorded and
 * scheduled for rebinding; the getters return the stored field.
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
import com.britedex.switchvoxchat.R;

/**
 * Holds the views of fragment_chat_details.
 */
public abstract class FragmentChatDetailsBinding extends ViewDataBinding {
  @NonNull
  public final com.stfalcon.chatkit.messages.MessageInput input;

  @NonNull
  public final com.stfalcon.chatkit.messages.MessagesList messagesList;

  /**
   * Null until setViewmodel is called; the getter returns whatever was last set, including null.
   */
  @Bindable
  protected com.britedex.switchvoxchat.chat.chatdetails.ChatDetailsViewModel mViewmodel;

  @Bindable
  protected com.britedex.switchvoxchat.chat.ChatDetailItem mChatDetailItem;

  /**
   * Takes views already found in the inflated tree; _localFieldCount goes to the library as the
   * number of observable fields it should track.
   */
  protected FragmentChatDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, com.stfalcon.chatkit.messages.MessageInput input, com.stfalcon.chatkit.messages.MessagesList messagesList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.input = input;
    this.messagesList = messagesList;
  }

  @Nullable
  public com.britedex.switchvoxchat.chat.chatdetails.ChatDetailsViewModel getViewmodel() {
    return mViewmodel;
  }

  public abstract void setViewmodel(@Nullable com.britedex.switchvoxchat.chat.chatdetails.ChatDetailsViewModel viewmodel);

  @Nullable
  public com.britedex.switchvoxchat.chat.ChatDetailItem getChatDetailItem() {
    return mChatDetailItem;
  }

  public abstract void setChatDetailItem(@Nullable com.britedex.switchvoxchat.chat.ChatDetailItem chatDetailItem);

  @NonNull
  public static FragmentChatDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component, which is null unless one was installed
    // through DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChatDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentChatDetailsBinding>inflateInternal(inflater, R.layout.fragment_chat_details, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChatDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChatDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return ViewDataBinding.<FragmentChatDetailsBinding>inflateInternal(inflater, R.layout.fragment_chat_details, null, false, component);
  }

  @NonNull
  public static FragmentChatDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChatDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentChatDetailsBinding)bind(component, view, R.layout.fragment_chat_details);
  }
}
