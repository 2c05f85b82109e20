/*
 * Holds typed references to the views of the contact_details_email_item layout and the
 * ContactEmailDisplayItem bound to it, and offers static factories that either inflate that layout
 * or attach to a view already inflated from it. The overloads without a component argument pass
 * DataBindingUtil's default component to the deprecated overloads, which hand the layout id to
 * ViewDataBinding to build the binding. A subclass supplies setContact, and getContact returns
 * whatever that setter last stored in mContact.
 */
package com.britedex.switchvoxchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.britedex.switchvoxchat.R;
import com.britedex.switchvoxchat.contacts.ContactEmailDisplayItem;

public abstract class ContactDetailsEmailItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView contactDetailsEmail;

  @NonNull
  public final ConstraintLayout contactDetailsEmailListItem;

  @NonNull
  public final Guideline endVerticalGuideline;

  @NonNull
  public final Guideline startVerticalGuideline;

  /**
   * Last value given to setContact, possibly null; getContact returns it and the subclass reads it
   * when it writes the email text.
   */
  @Bindable
  protected ContactEmailDisplayItem mContact;

  /**
   * Receives views the subclass has already pulled out of the inflated hierarchy; _localFieldCount
   * is the number of observable fields the binding tracks and goes straight to ViewDataBinding.
   */
  protected ContactDetailsEmailItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView contactDetailsEmail, ConstraintLayout contactDetailsEmailListItem,
      Guideline endVerticalGuideline, Guideline startVerticalGuideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactDetailsEmail = contactDetailsEmail;
    this.contactDetailsEmailListItem = contactDetailsEmailListItem;
    this.endVerticalGuideline = endVerticalGuideline;
    this.startVerticalGuideline = startVerticalGuideline;
  }

  /**
   * Abstract so the subclass can mark the contact dirty and schedule a rebind in addition to
   * storing the value.
   */
  public abstract void setContact(@Nullable ContactEmailDisplayItem contact);

  @Nullable
  public ContactEmailDisplayItem getContact() {
    return mContact;
  }

  @NonNull
  public static ContactDetailsEmailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContactDetailsEmailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root and attaches the result only when attachToRoot
    // is true; with a null root nothing is attached whatever the flag says.
    return ViewDataBinding.<ContactDetailsEmailItemBinding>inflateInternal(inflater, R.layout.contact_details_email_item, root, attachToRoot, component);
  }

  @NonNull
  public static ContactDetailsEmailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContactDetailsEmailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return ViewDataBinding.<ContactDetailsEmailItemBinding>inflateInternal(inflater, R.layout.contact_details_email_item, null, false, component);
  }

  @NonNull
  public static ContactDetailsEmailItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContactDetailsEmailItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of a contact_details_email_item layout, since the
    // layout id picks which binding class ViewDataBinding builds.
    return (ContactDetailsEmailItemBinding)bind(component, view, R.layout.contact_details_email_item);
  }
}
