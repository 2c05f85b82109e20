/*
 * Declares the typed view fields and bindable variables for the favourite contact row layout, plus
 * the static entry points that create its binding. Each inflate overload ends in inflateInternal
 * with R.layout.favorite_contact_list_item, and each bind overload casts the result of the base
 * bind. Overloads without a component pass DataBindingUtil.getDefaultComponent(). The three
 * setters are abstract, so a subclass such as FavoriteContactListItemBindingImpl stores each
 * value, marks it dirty and schedules a rebind, while the getters here return the protected
 * fields.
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
import com.britedex.switchvoxchat.favorites.ContactDetailsSelectListener;
import com.britedex.switchvoxchat.favorites.DisplayableContactListItem;
import com.britedex.switchvoxchat.favorites.SelectListener;

/**
 * Abstract so that callers depend on these fields and setters, while the subclass supplies the
 * dirty tracking and view updates.
 */
public abstract class FavoriteContactListItemBinding extends ViewDataBinding {
  /**
   * The included avatar layout's own binding, not a View; its views are refreshed when the parent
   * calls executeBindingsOn on it.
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

  @NonNull
  public final TextView contactDisplay;

  @NonNull
  public final TextView contactExtension;

  /**
   * The outer layout; the subclass maps it from slot 0 and attaches the row click listener to it.
   */
  @NonNull
  public final ConstraintLayout contactListItem;

  @NonNull
  public final Guideline extVerticalGuideline;

  @NonNull
  public final ConstraintLayout extension2Layout;

  @NonNull
  public final ConstraintLayout extensionLayout;

  @NonNull
  public final View extensionStatusDivider;

  /**
   * Target of the second click listener, which opens contact details instead of selecting the row.
   */
  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final View phoneStateView;

  @NonNull
  public final ImageView smsIcon;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView statusText;

  /**
   * Read by the subclass both in executeBindings and at click time, so a change made after binding
   * still reaches the next click.
   */
  @Bindable
  protected DisplayableContactListItem mContactItem;

  @Bindable
  protected SelectListener mSelectListener;

  @Bindable
  protected ContactDetailsSelectListener mContactDetailsSelectListener;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass tracks. Every
   * view field is final and is assigned once here from the mapped array.
   */
  protected FavoriteContactListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ChatListAvatarBinding avatar, Guideline avatarBottomHorizontalGuideline,
      Guideline avatarEndVerticalGuideline, Guideline avatarStartVerticalGuideline,
      Guideline avatarTopHorizontalGuideline, TextView contactDisplay, TextView contactExtension,
      ConstraintLayout contactListItem, Guideline extVerticalGuideline,
      ConstraintLayout extension2Layout, ConstraintLayout extensionLayout,
      View extensionStatusDivider, ImageView infoIcon, View phoneStateView, ImageView smsIcon,
      ImageView statusIcon, TextView statusText) {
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
    this.extension2Layout = extension2Layout;
    this.extensionLayout = extensionLayout;
    this.extensionStatusDivider = extensionStatusDivider;
    this.infoIcon = infoIcon;
    this.phoneStateView = phoneStateView;
    this.smsIcon = smsIcon;
    this.statusIcon = statusIcon;
    this.statusText = statusText;
  }

  /**
   * Implementations are expected to mark the item dirty and request a rebind, not just store the
   * field.
   */
  public abstract void setContactItem(@Nullable DisplayableContactListItem contactItem);

  @Nullable
  public DisplayableContactListItem getContactItem() {
    return mContactItem;
  }

  public abstract void setSelectListener(@Nullable SelectListener selectListener);

  @Nullable
  public SelectListener getSelectListener() {
    return mSelectListener;
  }

  public abstract void setContactDetailsSelectListener(
      @Nullable ContactDetailsSelectListener contactDetailsSelectListener);

  @Nullable
  public ContactDetailsSelectListener getContactDetailsSelectListener() {
    return mContactDetailsSelectListener;
  }

  @NonNull
  public static FavoriteContactListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, so callers need no component of their own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FavoriteContactListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the inflated row is not added
    // to it.
    return ViewDataBinding.<FavoriteContactListItemBinding>inflateInternal(inflater, R.layout.favorite_contact_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static FavoriteContactListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so parent layout params are not applied to the root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FavoriteContactListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FavoriteContactListItemBinding>inflateInternal(inflater, R.layout.favorite_contact_list_item, null, false, component);
  }

  @NonNull
  public static FavoriteContactListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FavoriteContactListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (FavoriteContactListItemBinding)bind(component, view, R.layout.favorite_contact_list_item);
  }
}
