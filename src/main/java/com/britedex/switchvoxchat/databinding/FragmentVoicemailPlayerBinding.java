/*
 * Binds the fragment_voicemail_player layout with no view fields at all and keeps only a bindable
 * VoicemailPlayerViewModel. The constructor takes just the component, the root and the field
 * count. The static inflate and bind overloads reach ViewDataBinding with
 * R.layout.fragment_voicemail_player, and the short forms fill in the default component. The
 * setter is abstract, so the concrete binding decides how a new view model is recorded.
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
 * Holds the views of fragment_voicemail_player; the player is found by its id.
 */
public abstract class FragmentVoicemailPlayerBinding extends ViewDataBinding {
  /**
   * The only state besides the root: null until setViewmodel is called, and returned unchanged by
   * getViewmodel.
   */
  @Bindable
  protected com.britedex.switchvoxchat.voicemail.VoicemailPlayerViewModel mViewmodel;

  /**
   * No views are passed in, so code that needs a child view must look it up from the root.
   */
  protected FragmentVoicemailPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Nullable
  public com.britedex.switchvoxchat.voicemail.VoicemailPlayerViewModel getViewmodel() {
    return mViewmodel;
  }

  public abstract void setViewmodel(@Nullable com.britedex.switchvoxchat.voicemail.VoicemailPlayerViewModel viewmodel);

  @NonNull
  public static FragmentVoicemailPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVoicemailPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentVoicemailPlayerBinding>inflateInternal(inflater, R.layout.fragment_voicemail_player, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVoicemailPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVoicemailPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached with no parent, leaving attachment to the caller.
    return ViewDataBinding.<FragmentVoicemailPlayerBinding>inflateInternal(inflater, R.layout.fragment_voicemail_player, null, false, component);
  }

  @NonNull
  public static FragmentVoicemailPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVoicemailPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentVoicemailPlayerBinding)bind(component, view, R.layout.fragment_voicemail_player);
  }
}
