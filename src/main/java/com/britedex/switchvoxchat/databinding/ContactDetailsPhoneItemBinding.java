/*
 * Holds typed references to the views of the contact_details_phone_item layout, a row with a
 * number display and call, chat and meet buttons, together with the ContactNumberDisplayItem bound
 * to it. The static inflate and bind overloads without a component fetch DataBindingUtil's default
 * component and forward to the deprecated overloads, which give
 * R.layout.contact_details_phone_item to ViewDataBinding. The text view showing the number is not
 * a public field here; the subclass keeps it privately and fills it from getNumber of the bound
 * item. setContact is abstract and getContact returns the stored mContact.
 */
package com.britedex.switchvoxchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.britedex.switchvoxchat.R;
import com.britedex.switchvoxchat.contacts.ContactNumberDisplayItem;

public abstract class ContactDetailsPhoneItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final LinearLayout chatButton;

  /**
   * Root ConstraintLayout of the phone row (slot 0 when the subclass maps the views), named as it
   * stands in the layout.
   */
  @NonNull
  public final ConstraintLayout contactDetailsEmailListItem;

  @NonNull
  public final LinearLayout infoLayout;

  /**
   * Call, chat and meet buttons; this class attaches no click handling to them, so callers reach
   * them through these fields to wire actions.
   */
  @NonNull
  public final FloatingActionButton interactCall;

  @NonNull
  public final LinearLayout interactCallLabel;

  @NonNull
  public final FloatingActionButton interactChat;

  @NonNull
  public final FloatingActionButton interactMeet;

  @NonNull
  public final LinearLayout meetButton;

  @NonNull
  public final Guideline startVerticalGuideline;

  /**
   * Last value handed to setContact, possibly null; the subclass reads the number from it when
   * bindings run.
   */
  @Bindable
  protected ContactNumberDisplayItem mContact;

  /**
   * Takes ten already-located views in a fixed parameter order that the subclass must follow when
   * casting its mapped array.
   */
  protected ContactDetailsPhoneItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout buttonLayout, LinearLayout chatButton,
      ConstraintLayout contactDetailsEmailListItem, LinearLayout infoLayout,
      FloatingActionButton interactCall, LinearLayout interactCallLabel,
      FloatingActionButton interactChat, FloatingActionButton interactMeet, LinearLayout meetButton,
      Guideline startVerticalGuideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonLayout = buttonLayout;
    this.chatButton = chatButton;
    this.contactDetailsEmailListItem = contactDetailsEmailListItem;
    this.infoLayout = infoLayout;
    this.interactCall = interactCall;
    this.interactCallLabel = interactCallLabel;
    this.interactChat = interactChat;
    this.interactMeet = interactMeet;
    this.meetButton = meetButton;
    this.startVerticalGuideline = startVerticalGuideline;
  }

  /**
   * Abstract so the subclass can flag the contact as changed and request a rebind alongside
   * storing it.
   */
  public abstract void setContact(@Nullable ContactNumberDisplayItem contact);

  @Nullable
  public ContactNumberDisplayItem getContact() {
    return mContact;
  }

  @NonNull
  public static ContactDetailsPhoneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContactDetailsPhoneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches the inflated row to root only when attachToRoot is true and root is not null.
    return ViewDataBinding.<ContactDetailsPhoneItemBinding>inflateInternal(inflater, R.layout.contact_details_phone_item, root, attachToRoot, component);
  }

  @NonNull
  public static ContactDetailsPhoneItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContactDetailsPhoneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root view is detached and must be added by
    // the caller.
    return ViewDataBinding.<ContactDetailsPhoneItemBinding>inflateInternal(inflater, R.layout.contact_details_phone_item, null, false, component);
  }

  @NonNull
  public static ContactDetailsPhoneItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContactDetailsPhoneItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Succeeds only for a view inflated from contact_details_phone_item, since the layout id
    // selects the binding class that is created and cast.
    return (ContactDetailsPhoneItemBinding)bind(component, view, R.layout.contact_details_phone_item);
  }
}
