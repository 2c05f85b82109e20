/*
 * Declares the typed handle on a status option row: four views found in the row's layout and a
 * nullable status option. Static entry points inflate the layout or wrap a view already inflated
 * from it. The default-component overloads forward to the ones that take a component, and those
 * hand the layout id to ViewDataBinding to build the concrete binding.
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
 * One presence option; its holder fills the views.
 */
public abstract class StatusOptionListItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView active;

  @NonNull
  public final android.widget.TextView status;

  @NonNull
  public final android.widget.ImageView statusIcon;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout statusListItem;

  /**
   * Written only through the abstract setter, whose implementation also schedules a rebind.
   * Reading it back gives the last value set, which is null until then.
   */
  @Bindable
  protected com.britedex.switchvoxapi.jsonParsers.StatusOption mStatusOption;

  protected StatusOptionListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView active, android.widget.TextView status, android.widget.ImageView statusIcon, androidx.constraintlayout.widget.ConstraintLayout statusListItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.active = active;
    this.status = status;
    this.statusIcon = statusIcon;
    this.statusListItem = statusListItem;
  }

  @Nullable
  public com.britedex.switchvoxapi.jsonParsers.StatusOption getStatusOption() {
    return mStatusOption;
  }

  public abstract void setStatusOption(@Nullable com.britedex.switchvoxapi.jsonParsers.StatusOption statusOption);

  @NonNull
  public static StatusOptionListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StatusOptionListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // When attachToRoot is true the row is added to root; either way, root supplies the layout
    // parameters.
    return ViewDataBinding.<StatusOptionListItemBinding>inflateInternal(inflater, R.layout.status_option_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static StatusOptionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StatusOptionListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root's layout attributes have no container to be resolved against and
    // are dropped.
    return ViewDataBinding.<StatusOptionListItemBinding>inflateInternal(inflater, R.layout.status_option_list_item, null, false, component);
  }

  @NonNull
  public static StatusOptionListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StatusOptionListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of status_option_list_item, since the cast assumes bind returned a
    // binding for that layout.
    return (StatusOptionListItemBinding)bind(component, view, R.layout.status_option_list_item);
  }
}
