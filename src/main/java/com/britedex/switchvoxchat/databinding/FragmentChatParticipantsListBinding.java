/*
 * Wraps the fragment_chat_participants_list layout, exposing its one RecyclerView and one bindable
 * participants view model. The inflate and bind overloads all pass this layout's id to the
 * library, and the non-deprecated ones supply DataBindingUtil's default component. The view model
 * getter reads the protected field directly. The setter is abstract, so a new value goes through
 * the concrete binding, which marks it dirty and requests a rebind.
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
 * Holds the views of fragment_chat_participants_list.
 */
public abstract class FragmentChatParticipantsListBinding extends ViewDataBinding {
  /**
   * Set once from the mapped view tree and non-null for any binding built from this layout.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView chatParticipantsListRecycler;

  /**
   * Protected so the concrete binding can assign it; it stays null until a view model is set.
   */
  @Bindable
  protected com.britedex.switchvoxchat.chatparticipants.chatparticipantslist.ChatParticipantsListViewModel mViewmodel;

  protected FragmentChatParticipantsListBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView chatParticipantsListRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatParticipantsListRecycler = chatParticipantsListRecycler;
  }

  @Nullable
  public com.britedex.switchvoxchat.chatparticipants.chatparticipantslist.ChatParticipantsListViewModel getViewmodel() {
    return mViewmodel;
  }

  public abstract void setViewmodel(@Nullable com.britedex.switchvoxchat.chatparticipants.chatparticipantslist.ChatParticipantsListViewModel viewmodel);

  @NonNull
  public static FragmentChatParticipantsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChatParticipantsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentChatParticipantsListBinding>inflateInternal(inflater, R.layout.fragment_chat_participants_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChatParticipantsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and attachToRoot false, plus the default
    // component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChatParticipantsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentChatParticipantsListBinding>inflateInternal(inflater, R.layout.fragment_chat_participants_list, null, false, component);
  }

  @NonNull
  public static FragmentChatParticipantsListBinding bind(@NonNull View view) {
    // Binds an existing view tree instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChatParticipantsListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentChatParticipantsListBinding)bind(component, view, R.layout.fragment_chat_participants_list);
  }
}
