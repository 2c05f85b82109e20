/*
 * Holds typed references to the views of the contact_list_header layout and the Header from
 * switchvoxapi bound to it. Static inflate overloads inflate that layout and bind overloads attach
 * to an existing view; the forms without a component argument use DataBindingUtil's default
 * component and forward to the deprecated forms, which pass R.layout.contact_list_header to
 * ViewDataBinding. setHeader is left abstract, and getHeader returns the mHeader it stored.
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

import com.britedex.switchvoxapi.Header;
import com.britedex.switchvoxchat.R;

public abstract class ContactListHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout contactListHeader;

  @NonNull
  public final Guideline endVerticalGuideline;

  /**
   * Text view that shows the bound header's key once bindings run.
   */
  @NonNull
  public final TextView headerDisplay;

  @NonNull
  public final Guideline startVerticalGuideline;

  /**
   * Header last given to setHeader, possibly null; read by getHeader and by the subclass when it
   * fills headerDisplay.
   */
  @Bindable
  protected Header mHeader;

  /**
   * Stores four views the subclass located in the inflated hierarchy; their parameter order has to
   * match the subclass's casts.
   */
  protected ContactListHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout contactListHeader, Guideline endVerticalGuideline, TextView headerDisplay,
      Guideline startVerticalGuideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactListHeader = contactListHeader;
    this.endVerticalGuideline = endVerticalGuideline;
    this.headerDisplay = headerDisplay;
    this.startVerticalGuideline = startVerticalGuideline;
  }

  /**
   * Abstract so the subclass can flag the header as changed and request a rebind as well as
   * storing it.
   */
  public abstract void setHeader(@Nullable Header header);

  @Nullable
  public Header getHeader() {
    return mHeader;
  }

  @NonNull
  public static ContactListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContactListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches the inflated header to root only when attachToRoot is true and root is non-null.
    return ViewDataBinding.<ContactListHeaderBinding>inflateInternal(inflater, R.layout.contact_list_header, root, attachToRoot, component);
  }

  @NonNull
  public static ContactListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContactListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching; the caller adds the returned root view
    // itself.
    return ViewDataBinding.<ContactListHeaderBinding>inflateInternal(inflater, R.layout.contact_list_header, null, false, component);
  }

  @NonNull
  public static ContactListHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContactListHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only when view is the root of a contact_list_header layout, whose id
    // decides the binding class created.
    return (ContactListHeaderBinding)bind(component, view, R.layout.contact_list_header);
  }
}
