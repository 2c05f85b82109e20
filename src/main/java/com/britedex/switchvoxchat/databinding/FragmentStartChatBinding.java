/*
 * Holds typed references to the views of the fragment_start_chat layout, plus the two bindable
 * variables its expressions read: a StartChatModel and a StartChatViewModel. The view fields are
 * final and set once by the constructor. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or the base bind with R.layout.fragment_start_chat, and the
 * result is cast to this type. The getters only return the stored fields, while the setters are
 * left abstract so the subclass decides what a change triggers.
 */
package com.britedex.switchvoxchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.britedex.switchvoxchat.MaxHeightScrollView;
import com.britedex.switchvoxchat.R;
import com.britedex.switchvoxchat.start.StartChatModel;
import com.britedex.switchvoxchat.start.StartChatViewModel;

public abstract class FragmentStartChatBinding extends ViewDataBinding {
  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final ConstraintLayout fragmentStartChat;

  @NonNull
  public final TextView groupSmsNotAllowedText;

  @NonNull
  public final RecyclerView searchListRecycler;

  @NonNull
  public final TextView searchPrefix;

  @NonNull
  public final TextInputEditText sendChatSearch;

  @NonNull
  public final MaxHeightScrollView sendChatSearchScrollView;

  @NonNull
  public final Button sendSms;

  /**
   * Returned by getModel. It is written only through the subclass's setModel and may be null until
   * a model is supplied.
   */
  @Bindable
  protected StartChatModel mModel;

  /**
   * Returned by getViewmodel. Every expression in the layout reads its data through this field,
   * and a null value leaves those views at their empty or hidden state.
   */
  @Bindable
  protected StartChatViewModel mViewmodel;

  /**
   * Stores each view argument once in its final field. _localFieldCount is passed up so the base
   * class can size the table of observed fields that the subclass registers by slot number.
   */
  protected FragmentStartChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ChipGroup chipGroup, ConstraintLayout fragmentStartChat, TextView groupSmsNotAllowedText,
      RecyclerView searchListRecycler, TextView searchPrefix, TextInputEditText sendChatSearch,
      MaxHeightScrollView sendChatSearchScrollView, Button sendSms) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chipGroup = chipGroup;
    this.fragmentStartChat = fragmentStartChat;
    this.groupSmsNotAllowedText = groupSmsNotAllowedText;
    this.searchListRecycler = searchListRecycler;
    this.searchPrefix = searchPrefix;
    this.sendChatSearch = sendChatSearch;
    this.sendChatSearchScrollView = sendChatSearchScrollView;
    this.sendSms = sendSms;
  }

  /**
   * Implemented by the subclass, which chooses whether assigning the model marks anything dirty or
   * schedules a rebind.
   */
  public abstract void setModel(@Nullable StartChatModel model);

  @Nullable
  public StartChatViewModel getViewmodel() {
    return mViewmodel;
  }

  public abstract void setViewmodel(@Nullable StartChatViewModel viewmodel);

  @Nullable
  public StartChatModel getModel() {
    return mModel;
  }

  /**
   * Uses DataBindingUtil's default component; root and attachToRoot act as they do in
   * LayoutInflater.inflate.
   */
  @NonNull
  public static FragmentStartChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the three-argument overload but with an explicit binding component, which may be null.
   */
  @NonNull
  @Deprecated
  public static FragmentStartChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentStartChatBinding>inflateInternal(inflater, R.layout.fragment_start_chat, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so no parent layout params are applied to the
   * root.
   */
  @NonNull
  public static FragmentStartChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStartChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentStartChatBinding>inflateInternal(inflater, R.layout.fragment_start_chat, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of creating a new one.
   */
  @NonNull
  public static FragmentStartChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStartChatBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind is told to expect fragment_start_chat, so view must come from that layout for
    // the cast to hold.
    return (FragmentStartChatBinding)bind(component, view, R.layout.fragment_start_chat);
  }
}
