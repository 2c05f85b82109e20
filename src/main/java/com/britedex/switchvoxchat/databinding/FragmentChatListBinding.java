/*
 * Exposes the empty-state LinearLayout and the RecyclerView of fragment_chat_list as final fields
 * and keeps one bindable view model. Every static inflate and bind overload passes this layout's
 * resource id to the library, and the short forms fill in the default binding component. The view
 * model setter is abstract, so the concrete binding records the value and schedules a rebind.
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
 * Holds the views of fragment_chat_list.
 */
public abstract class FragmentChatListBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout chatListEmpty;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView chatListRecycler;

  @Bindable
  protected com.britedex.switchvoxchat.chat.chatlist.ChatListViewModel mViewmodel;

  /**
   * Both views arrive already cast from the mapped tree and stay fixed for the life of the
   * binding.
   */
  protected FragmentChatListBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout chatListEmpty, androidx.recyclerview.widget.RecyclerView chatListRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatListEmpty = chatListEmpty;
    this.chatListRecycler = chatListRecycler;
  }

  @Nullable
  public com.britedex.switchvoxchat.chat.chatlist.ChatListViewModel getViewmodel() {
    return mViewmodel;
  }

  public abstract void setViewmodel(@Nullable com.britedex.switchvoxchat.chat.chatlist.ChatListViewModel viewmodel);

  @NonNull
  public static FragmentChatListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChatListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // When attachToRoot is true, the inflated root is added to the given parent; when it is false,
    // the parent only supplies layout params.
    return ViewDataBinding.<FragmentChatListBinding>inflateInternal(inflater, R.layout.fragment_chat_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChatListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChatListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentChatListBinding>inflateInternal(inflater, R.layout.fragment_chat_list, null, false, component);
  }

  @NonNull
  public static FragmentChatListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChatListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_chat_list, so that the library returns
    // this binding type.
    return (FragmentChatListBinding)bind(component, view, R.layout.fragment_chat_list);
  }
}
