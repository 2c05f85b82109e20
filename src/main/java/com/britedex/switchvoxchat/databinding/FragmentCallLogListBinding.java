/*
 * Declares the binding for fragment_call_log_list: handles to the empty-state layout and the
 * recycler, and one bindable CallLogListViewModel. Every inflate and bind overload ends in
 * ViewDataBinding's inflateInternal or bind with this layout's resource id; the overloads without
 * a component use DataBindingUtil's default one.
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
 * Holds the views of fragment_call_log_list.
 */
public abstract class FragmentCallLogListBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout callLogListEmpty;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView callLogListRecycler;

  /**
   * Changed through setViewmodel, which also notifies listeners and requests a rebind; assigning
   * the field directly does neither.
   */
  @Bindable
  protected com.britedex.switchvoxchat.calllog.CallLogListViewModel mViewmodel;

  /**
   * FragmentCallLogListBindingImpl passes 0 as _localFieldCount, so no observable field is
   * watched.
   */
  protected FragmentCallLogListBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout callLogListEmpty, androidx.recyclerview.widget.RecyclerView callLogListRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.callLogListEmpty = callLogListEmpty;
    this.callLogListRecycler = callLogListRecycler;
  }

  @Nullable
  public com.britedex.switchvoxchat.calllog.CallLogListViewModel getViewmodel() {
    return mViewmodel;
  }

  public abstract void setViewmodel(@Nullable com.britedex.switchvoxchat.calllog.CallLogListViewModel viewmodel);

  @NonNull
  public static FragmentCallLogListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCallLogListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with false, a non-null root
    // only supplies its layout params.
    return ViewDataBinding.<FragmentCallLogListBinding>inflateInternal(inflater, R.layout.fragment_call_log_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCallLogListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCallLogListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the result is neither attached nor given a container's layout
    // params.
    return ViewDataBinding.<FragmentCallLogListBinding>inflateInternal(inflater, R.layout.fragment_call_log_list, null, false, component);
  }

  @NonNull
  public static FragmentCallLogListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCallLogListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an inflated fragment_call_log_list layout.
    return (FragmentCallLogListBinding)bind(component, view, R.layout.fragment_call_log_list);
  }
}
