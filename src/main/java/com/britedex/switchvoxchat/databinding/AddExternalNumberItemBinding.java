/*
 * Declares the binding for the add_external_number_item layout: public handles to the delete
 * button, label spinner, number field and default switch, plus two bindable variables, an
 * ExternalNumberItem and an int id. Every inflate and bind factory ends in ViewDataBinding's
 * inflateInternal or bind with this layout's resource id, and the overloads without a component
 * use DataBindingUtil's default one.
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
 * One number row of the external contact form; the fragment fills it.
 */
public abstract class AddExternalNumberItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView deleteButton;

  @NonNull
  public final com.skydoves.powerspinner.PowerSpinnerView labelSelector;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText numberField;

  @NonNull
  public final android.widget.Switch useAsDefaultToggle;

  /**
   * Changed through setExternalNumberItem, which also notifies listeners and requests a rebind;
   * assigning the field directly does neither.
   */
  @Bindable
  protected com.britedex.switchvoxchat.externalcontacts.ExternalNumberItem mExternalNumberItem;

  @Bindable
  protected int mId;

  /**
   * Called by the subclass with the views it found in the inflated layout; _localFieldCount is how
   * many observable fields it watches, and AddExternalNumberItemBindingImpl passes 0.
   */
  protected AddExternalNumberItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView deleteButton, com.skydoves.powerspinner.PowerSpinnerView labelSelector, com.google.android.material.textfield.TextInputEditText numberField, android.widget.Switch useAsDefaultToggle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteButton = deleteButton;
    this.labelSelector = labelSelector;
    this.numberField = numberField;
    this.useAsDefaultToggle = useAsDefaultToggle;
  }

  @Nullable
  public com.britedex.switchvoxchat.externalcontacts.ExternalNumberItem getExternalNumberItem() {
    return mExternalNumberItem;
  }

  public abstract void setExternalNumberItem(@Nullable com.britedex.switchvoxchat.externalcontacts.ExternalNumberItem externalNumberItem);

  public int getId() {
    return mId;
  }

  public abstract void setId(int id);

  @NonNull
  public static AddExternalNumberItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddExternalNumberItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The component is passed through unchanged; with attachToRoot true the row is added to root,
    // as LayoutInflater does.
    return ViewDataBinding.<AddExternalNumberItemBinding>inflateInternal(inflater, R.layout.add_external_number_item, root, attachToRoot, component);
  }

  @NonNull
  public static AddExternalNumberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddExternalNumberItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root view is not attached and gets no layout params from a container.
    return ViewDataBinding.<AddExternalNumberItemBinding>inflateInternal(inflater, R.layout.add_external_number_item, null, false, component);
  }

  @NonNull
  public static AddExternalNumberItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddExternalNumberItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an inflated add_external_number_item layout.
    return (AddExternalNumberItemBinding)bind(component, view, R.layout.add_external_number_item);
  }
}
