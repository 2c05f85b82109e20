/*
 * Holds typed references to the views of the fragment_voicemail_list layout and a bindable
 * VoicemailListViewModel. The views are a progress indicator, a LinearLayout of empty-state views
 * (image, title and body text) and the list RecyclerView. The view fields are final and set once
 * by the constructor. Every inflate and bind overload resolves through
 * R.layout.fragment_voicemail_list, using DataBindingUtil's default component unless one is
 * passed, and casts the result to this type.
 */
package com.britedex.switchvoxchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.britedex.switchvoxchat.R;
import com.britedex.switchvoxchat.voicemail.VoicemailListViewModel;

public abstract class FragmentVoicemailListBinding extends ViewDataBinding {
  @NonNull
  public final TextView noVoicemailBody;

  @NonNull
  public final ImageView noVoicemailImage;

  @NonNull
  public final TextView noVoicemailTitle;

  @NonNull
  public final ProgressBar progressIndicator;

  /**
   * The empty-state group, held separately from its image and text views so callers can show or
   * hide it as a whole.
   */
  @NonNull
  public final LinearLayout voicemailListEmpty;

  @NonNull
  public final RecyclerView voicemailListRecycler;

  /**
   * Returned by getViewmodel; it stays null until the subclass's setViewmodel stores one.
   */
  @Bindable
  protected VoicemailListViewModel mViewmodel;

  /**
   * Stores each view argument once in its final field; _localFieldCount tells the base class how
   * many observed fields to track.
   */
  protected FragmentVoicemailListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView noVoicemailBody, ImageView noVoicemailImage,
      TextView noVoicemailTitle, ProgressBar progressIndicator, LinearLayout voicemailListEmpty,
      RecyclerView voicemailListRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noVoicemailBody = noVoicemailBody;
    this.noVoicemailImage = noVoicemailImage;
    this.noVoicemailTitle = noVoicemailTitle;
    this.progressIndicator = progressIndicator;
    this.voicemailListEmpty = voicemailListEmpty;
    this.voicemailListRecycler = voicemailListRecycler;
  }

  @Nullable
  public VoicemailListViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * Left to the subclass, which decides whether storing the viewmodel schedules a rebind.
   */
  public abstract void setViewmodel(@Nullable VoicemailListViewModel viewmodel);

  @NonNull
  public static FragmentVoicemailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot act as they do in LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the three-argument form but with an explicit binding component, which may be null.
   */
  @NonNull
  @Deprecated
  public static FragmentVoicemailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentVoicemailListBinding>inflateInternal(inflater, R.layout.fragment_voicemail_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVoicemailListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so no parent layout params are applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVoicemailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentVoicemailListBinding>inflateInternal(inflater, R.layout.fragment_voicemail_list, null, false, component);
  }

  @NonNull
  public static FragmentVoicemailListBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVoicemailListBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind is told to expect fragment_voicemail_list, so view must come from that layout
    // for the cast to hold.
    return (FragmentVoicemailListBinding)bind(component, view, R.layout.fragment_voicemail_list);
  }
}
