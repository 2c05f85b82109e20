/*
 * Exposes the views of the contact-details layout as final fields and holds the two bindable
 * variables the layout reads: a contact list item and a details view model.
 * FragmentContactDetailsBindingImpl receives the views from the layout's binding array and
 * implements the setters. Its setContact marks the contact dirty and schedules a rebind. Callers
 * get an instance either from inflate, which creates the view tree from
 * R.layout.fragment_contact_details, or from bind, which wraps a tree that was already inflated.
 * They then pass in the contact and view model, and the library copies the contact's values into
 * the text and avatar views.
 */
package com.britedex.switchvoxchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.britedex.switchvoxchat.R;
import com.britedex.switchvoxchat.contacts.ContactDetailsViewModel;
import com.britedex.switchvoxchat.favorites.DisplayableContactListItem;

public abstract class FragmentContactDetailsBinding extends ViewDataBinding {
  /**
   * Binding of the included avatar layout rather than a plain view; its own variables (URL,
   * initials, chat type) are set from the Impl's executeBindings.
   */
  @NonNull
  public final ChatListAvatarBinding avatar;

  @NonNull
  public final TextView contactDescription;

  @NonNull
  public final RecyclerView contactDetailsEmailListRecycler;

  @NonNull
  public final RecyclerView contactDetailsPhoneListRecycler;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final TextView emailTitle;

  @NonNull
  public final Guideline endVerticalGuideline;

  @NonNull
  public final ToggleButton favoriteButton;

  @NonNull
  public final TextView favoriteText;

  @NonNull
  public final View popupWindowHeaderDivider;

  @NonNull
  public final View popupWindowHeaderDividerEmail;

  @NonNull
  public final Guideline startTopGuideline;

  @NonNull
  public final Guideline startVerticalGuideline;

  /**
   * Read through getContact; the Impl assigns it in setContact, which also triggers the rebind
   * that copies its name, title, picture and initials into the views.
   */
  @Bindable
  protected DisplayableContactListItem mContact;

  /**
   * Held here for getViewmodel; the Impl's setter only stores the reference.
   */
  @Bindable
  protected ContactDetailsViewModel mViewmodel;

  /**
   * Views arrive already resolved by the subclass from the layout's binding array;
   * _localFieldCount tells the base class how many observable fields it tracks, which is one (the
   * avatar) in the Impl.
   */
  protected FragmentContactDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ChatListAvatarBinding avatar, TextView contactDescription,
      RecyclerView contactDetailsEmailListRecycler, RecyclerView contactDetailsPhoneListRecycler,
      TextView contactName, TextView emailTitle, Guideline endVerticalGuideline,
      ToggleButton favoriteButton, TextView favoriteText, View popupWindowHeaderDivider,
      View popupWindowHeaderDividerEmail, Guideline startTopGuideline,
      Guideline startVerticalGuideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.contactDescription = contactDescription;
    this.contactDetailsEmailListRecycler = contactDetailsEmailListRecycler;
    this.contactDetailsPhoneListRecycler = contactDetailsPhoneListRecycler;
    this.contactName = contactName;
    this.emailTitle = emailTitle;
    this.endVerticalGuideline = endVerticalGuideline;
    this.favoriteButton = favoriteButton;
    this.favoriteText = favoriteText;
    this.popupWindowHeaderDivider = popupWindowHeaderDivider;
    this.popupWindowHeaderDividerEmail = popupWindowHeaderDividerEmail;
    this.startTopGuideline = startTopGuideline;
    this.startVerticalGuideline = startVerticalGuideline;
  }

  public abstract void setContact(@Nullable DisplayableContactListItem Contact);

  @Nullable
  public DisplayableContactListItem getContact() {
    return mContact;
  }

  public abstract void setViewmodel(@Nullable ContactDetailsViewModel Viewmodel);

  @Nullable
  public ContactDetailsViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * Inflates with the process-wide default binding component; with attachToRoot false, root only
   * supplies layout parameters and the returned root view is not added to it.
   */
  @NonNull
  public static FragmentContactDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentContactDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentContactDetailsBinding>inflateInternal(inflater, R.layout.fragment_contact_details, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no parent layout parameters until it is added
   * somewhere.
   */
  @NonNull
  public static FragmentContactDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentContactDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentContactDetailsBinding>inflateInternal(inflater, R.layout.fragment_contact_details, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from R.layout.fragment_contact_details instead of inflating
   * a new one.
   */
  @NonNull
  public static FragmentContactDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was inflated from this layout, since the base bind resolves the
   * binding by that layout id.
   */
  @Deprecated
  @NonNull
  public static FragmentContactDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentContactDetailsBinding)bind(component, view, R.layout.fragment_contact_details);
  }
}
