/*
 * Declares the call_log_list_item binding: typed references to the row's date, duration, extension
 * and display-name texts, its icon, an info button and the root ConstraintLayout, plus three
 * bindable variables. The setters for those variables are abstract, so the concrete binding
 * decides which views each one refreshes. The getters return the stored fields with no side
 * effects. The factory methods inflate call_log_list_item or attach to an existing view, and use
 * the default component unless one is passed.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.britedex.switchvoxchat.R;
import com.britedex.switchvoxchat.calllog.CallLogListItem;
import com.britedex.switchvoxchat.calllog.CallLogListViewModel;
import com.britedex.switchvoxchat.calllog.CallLogModel;

public abstract class CallLogListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView callLogDate;

  @NonNull
  public final TextView callLogDuration;

  @NonNull
  public final TextView callLogExtensionNumber;

  @NonNull
  public final ImageView callLogIcon;

  @NonNull
  public final ImageView callLogInfoButton;

  @NonNull
  public final TextView callLogListDisplayName;

  @NonNull
  public final ConstraintLayout callLogListItem;

  /**
   * Per-row item; like the other two variables, it may be null.
   */
  @Bindable
  protected CallLogListItem mCallLogItem;

  /**
   * View model shared across the list, stored apart from the row item.
   */
  @Bindable
  protected CallLogListViewModel mViewmodel;

  /**
   * Stored independently of mCallLogItem; setting one does not change the other.
   */
  @Bindable
  protected CallLogModel mCallLogsModel;

  /**
   * _localFieldCount is the number of observable fields the base class watches. The view arguments
   * must come in this exact order, or the references end up in the wrong fields.
   */
  protected CallLogListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView callLogDate, TextView callLogDuration, TextView callLogExtensionNumber,
      ImageView callLogIcon, ImageView callLogInfoButton, TextView callLogListDisplayName,
      ConstraintLayout callLogListItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.callLogDate = callLogDate;
    this.callLogDuration = callLogDuration;
    this.callLogExtensionNumber = callLogExtensionNumber;
    this.callLogIcon = callLogIcon;
    this.callLogInfoButton = callLogInfoButton;
    this.callLogListDisplayName = callLogListDisplayName;
    this.callLogListItem = callLogListItem;
  }

  /**
   * Abstract so the concrete binding can mark this variable changed and request a rebind.
   */
  public abstract void setCallLogItem(@Nullable CallLogListItem callLogItem);

  @Nullable
  public CallLogListItem getCallLogItem() {
    return mCallLogItem;
  }

  public abstract void setViewmodel(@Nullable CallLogListViewModel viewmodel);

  @Nullable
  public CallLogListViewModel getViewmodel() {
    return mViewmodel;
  }

  public abstract void setCallLogsModel(@Nullable CallLogModel callLogsModel);

  @Nullable
  public CallLogModel getCallLogsModel() {
    return mCallLogsModel;
  }

  @NonNull
  public static CallLogListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls back to the default component from DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CallLogListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the row's root view is returned detached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.call_log_list_item, null, false, component);
  }

  @NonNull
  public static CallLogListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the list's container lets the row's layout params resolve against it; attachToRoot
    // true also adds the row to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CallLogListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument fixes the return type to this layout's binding.
    return ViewDataBinding.<CallLogListItemBinding>inflateInternal(inflater, R.layout.call_log_list_item, root, attachToRoot, component);
  }

  public static CallLogListItemBinding bind(@NonNull View view) {
    // For a view already inflated from call_log_list_item, such as a recycled row.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CallLogListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from call_log_list_item.
    return (CallLogListItemBinding)bind(component, view, R.layout.call_log_list_item);
  }
}
