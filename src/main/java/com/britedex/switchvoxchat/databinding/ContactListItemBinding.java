/*
 * Holds typed references to the views of the contact_list_item layout, including a nested
 * ChatListAvatarBinding for the avatar, and two bindable values: the ContactsModel.ContactListItem
 * shown in the row and a SelectListener. The static inflate and bind overloads without a component
 * forward to the deprecated forms with DataBindingUtil's default component, and those pass
 * R.layout.contact_list_item to ViewDataBinding. setContactItem and setSelectListener are declared
 * abstract, and the getters return the protected fields mContactItem and mSelectListener.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.britedex.switchvoxchat.R;
import com.britedex.switchvoxchat.contacts.ContactsModel;
import com.britedex.switchvoxchat.start.SelectListener;

public abstract class ContactListItemBinding extends ViewDataBinding {
  /**
   * Row data last passed to setContactItem, possibly null; getContactItem returns it.
   */
  @Bindable
  protected ContactsModel.ContactListItem mContactItem;

  /**
   * Listener last passed to setSelectListener, possibly null; getSelectListener returns it.
   */
  @Bindable
  protected SelectListener mSelectListener;

  /**
   * Binding of the included avatar layout; its views are reached through this object, not through
   * fields of this class.
   */
  @NonNull
  public final ChatListAvatarBinding avatar;

  @NonNull
  public final Guideline avatarBottomHorizontalGuideline;

  @NonNull
  public final Guideline avatarEndVerticalGuideline;

  @NonNull
  public final Guideline avatarStartVerticalGuideline;

  @NonNull
  public final Guideline avatarTopHorizontalGuideline;

  /**
   * Text views for the contact's display text and extension.
   */
  @NonNull
  public final TextView contactDisplay;

  @NonNull
  public final TextView contactExtension;

  @NonNull
  public final ConstraintLayout contactListItem;

  @NonNull
  public final Guideline extVerticalGuideline;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  /**
   * The three image views are plain fields; nothing in this class sets their images or visibility.
   */
  @NonNull
  public final ImageView smsIcon;

  /**
   * Takes twelve already-located views, including the nested avatar binding, in a fixed order that
   * any subclass must match.
   */
  protected ContactListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ChatListAvatarBinding avatar, Guideline avatarBottomHorizontalGuideline,
      Guideline avatarEndVerticalGuideline, Guideline avatarStartVerticalGuideline,
      Guideline avatarTopHorizontalGuideline, TextView contactDisplay, TextView contactExtension,
      ConstraintLayout contactListItem, Guideline extVerticalGuideline, ImageView imageView3,
      ImageView imageView4, ImageView smsIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.avatarBottomHorizontalGuideline = avatarBottomHorizontalGuideline;
    this.avatarEndVerticalGuideline = avatarEndVerticalGuideline;
    this.avatarStartVerticalGuideline = avatarStartVerticalGuideline;
    this.avatarTopHorizontalGuideline = avatarTopHorizontalGuideline;
    this.contactDisplay = contactDisplay;
    this.contactExtension = contactExtension;
    this.contactListItem = contactListItem;
    this.extVerticalGuideline = extVerticalGuideline;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.smsIcon = smsIcon;
  }

  /**
   * Abstract; an implementing class decides how storing the item triggers a rebind.
   */
  public abstract void setContactItem(@Nullable ContactsModel.ContactListItem contactItem);

  /**
   * Abstract like setContactItem, letting an implementing class store the listener and react to
   * the change.
   */
  public abstract void setSelectListener(@Nullable SelectListener selectListener);

  @Nullable
  public ContactsModel.ContactListItem getContactItem() {
    return mContactItem;
  }

  @Nullable
  public SelectListener getSelectListener() {
    return mSelectListener;
  }

  @NonNull
  public static ContactListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContactListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches the inflated row to root only when attachToRoot is true and root is non-null.
    return ViewDataBinding.<ContactListItemBinding>inflateInternal(inflater, R.layout.contact_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ContactListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContactListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached from any parent; the caller adds the returned root view.
    return ViewDataBinding.<ContactListItemBinding>inflateInternal(inflater, R.layout.contact_list_item, null, false, component);
  }

  @NonNull
  public static ContactListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContactListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for the root of a contact_list_item layout, because the layout id decides which
    // binding class is created before the cast.
    return (ContactListItemBinding)bind(component, view, R.layout.contact_list_item);
  }
}
