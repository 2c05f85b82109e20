/*
 * Exposes the four buttons of the modal_call_or_chat_contact layout and three bindable variables:
 * a ContactDetailsViewModel, a display-name string and a boolean flag. The views are fixed at
 * construction from the inflated tree. The variables are read through getters and changed only
 * through abstract setters, so the concrete binding controls how each new value is applied. The
 * inflate and bind overloads all reach ViewDataBinding with this layout's id, and the
 * non-deprecated forms add the default binding component.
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
 * The call, chat and meet choices for a contact; the title shows the contact's name.
 */
public abstract class ModalCallOrChatContactBinding extends ViewDataBinding {
  /**
   * All four buttons are non-null finals set once by the constructor, so a click listener can be
   * attached right after inflation.
   */
  @NonNull
  public final android.widget.Button modalCallButton;

  @NonNull
  public final android.widget.Button modalCancelButton;

  @NonNull
  public final android.widget.Button modalChatButton;

  @NonNull
  public final android.widget.Button modalMeetButton;

  @Bindable
  protected com.britedex.switchvoxchat.contacts.ContactDetailsViewModel mViewmodel;

  /**
   * Null until setDisplayName is called, or whenever null is passed to it.
   */
  @Bindable
  protected java.lang.String mDisplayName;

  /**
   * A primitive, so it reads false until setIsExternalOrAdditional stores another value.
   */
  @Bindable
  protected boolean mIsExternalOrAdditional;

  /**
   * The buttons are passed in alphabetical field order: call, cancel, chat, meet.
   */
  protected ModalCallOrChatContactBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button modalCallButton, android.widget.Button modalCancelButton, android.widget.Button modalChatButton, android.widget.Button modalMeetButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.modalCallButton = modalCallButton;
    this.modalCancelButton = modalCancelButton;
    this.modalChatButton = modalChatButton;
    this.modalMeetButton = modalMeetButton;
  }

  @Nullable
  public com.britedex.switchvoxchat.contacts.ContactDetailsViewModel getViewmodel() {
    return mViewmodel;
  }

  public abstract void setViewmodel(@Nullable com.britedex.switchvoxchat.contacts.ContactDetailsViewModel viewmodel);

  @Nullable
  public java.lang.String getDisplayName() {
    return mDisplayName;
  }

  public abstract void setDisplayName(@Nullable java.lang.String displayName);

  public boolean getIsExternalOrAdditional() {
    return mIsExternalOrAdditional;
  }

  public abstract void setIsExternalOrAdditional(boolean isExternalOrAdditional);

  @NonNull
  public static ModalCallOrChatContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModalCallOrChatContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ModalCallOrChatContactBinding>inflateInternal(inflater, R.layout.modal_call_or_chat_contact, root, attachToRoot, component);
  }

  @NonNull
  public static ModalCallOrChatContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModalCallOrChatContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ModalCallOrChatContactBinding>inflateInternal(inflater, R.layout.modal_call_or_chat_contact, null, false, component);
  }

  @NonNull
  public static ModalCallOrChatContactBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModalCallOrChatContactBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when the library returns a binding of this type for the view and
    // layout id.
    return (ModalCallOrChatContactBinding)bind(component, view, R.layout.modal_call_or_chat_contact);
  }
}
