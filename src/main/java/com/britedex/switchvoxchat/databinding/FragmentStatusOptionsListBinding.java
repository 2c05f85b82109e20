/*
 * Holds the typed reference to the RecyclerView of the fragment_status_options_list layout,
 * together with a bindable StatusOptionsListViewModel. The inflate and bind overloads differ only
 * in whether a parent, an attach flag or a binding component is given. Those without a component
 * use DataBindingUtil's default, and all of them resolve through the layout's resource id and cast
 * the result to this type.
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
import androidx.recyclerview.widget.RecyclerView;

import com.britedex.switchvoxchat.R;
import com.britedex.switchvoxchat.status.StatusOptionsListViewModel;

public abstract class FragmentStatusOptionsListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView statusOptionsListRecycler;

  /**
   * Returned by getViewmodel; it stays null until the subclass's setViewmodel stores one.
   */
  @Bindable
  protected StatusOptionsListViewModel mViewmodel;

  /**
   * Stores the list view once; _localFieldCount tells the base class how many observed fields to
   * track.
   */
  protected FragmentStatusOptionsListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView statusOptionsListRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.statusOptionsListRecycler = statusOptionsListRecycler;
  }

  @Nullable
  public StatusOptionsListViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * Left to the subclass, which decides whether storing the viewmodel schedules a rebind.
   */
  public abstract void setViewmodel(@Nullable StatusOptionsListViewModel viewmodel);

  @NonNull
  public static FragmentStatusOptionsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the three-argument form but with an explicit binding component, which may be null.
   */
  @NonNull
  @Deprecated
  public static FragmentStatusOptionsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentStatusOptionsListBinding>inflateInternal(inflater, R.layout.fragment_status_options_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStatusOptionsListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so no parent layout params are applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStatusOptionsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentStatusOptionsListBinding>inflateInternal(inflater, R.layout.fragment_status_options_list, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of inflating a new one.
   */
  @NonNull
  public static FragmentStatusOptionsListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStatusOptionsListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind is told to expect fragment_status_options_list, so view must come from that
    // layout for the cast to hold.
    return (FragmentStatusOptionsListBinding)bind(component, view, R.layout.fragment_status_options_list);
  }
}
