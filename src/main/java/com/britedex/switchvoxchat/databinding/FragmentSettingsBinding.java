/*
 * Holds typed references to the settings screen's views, among them two Switch toggles, a logout
 * Button and several text views, together with a bindable SettingsViewModel and SettingsModel. The
 * constructor stores each view once from the inflated tree. The variables are read through plain
 * getters and changed only through abstract setters supplied by the concrete binding. Every
 * inflate and bind overload ends in ViewDataBinding with R.layout.fragment_settings, and the
 * non-deprecated ones pass DataBindingUtil's default component.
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
 * Holds the views of fragment_settings.
 */
public abstract class FragmentSettingsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView build;

  /**
   * An android.widget.Switch keeps its checked state on the view itself; this class keeps no copy
   * of it.
   */
  @NonNull
  public final android.widget.Switch loggingEnabled;

  @NonNull
  public final android.widget.Button logoutButton;

  @NonNull
  public final android.widget.ImageView swvxChatLogoView;

  @NonNull
  public final android.widget.Switch trackingEnabled;

  @NonNull
  public final android.widget.TextView user;

  @NonNull
  public final android.widget.TextView version;

  @Bindable
  protected com.britedex.switchvoxchat.settings.SettingsViewModel mViewmodel;

  /**
   * Nullable like the view model; getModel returns null until setModel is called.
   */
  @Bindable
  protected com.britedex.switchvoxchat.settings.SettingsModel mModel;

  /**
   * Views are passed in field order, alphabetical by name, and each is stored as given.
   */
  protected FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView build, android.widget.Switch loggingEnabled, android.widget.Button logoutButton, android.widget.ImageView swvxChatLogoView, android.widget.Switch trackingEnabled, android.widget.TextView user, android.widget.TextView version) {
    super(_bindingComponent, _root, _localFieldCount);
    this.build = build;
    this.loggingEnabled = loggingEnabled;
    this.logoutButton = logoutButton;
    this.swvxChatLogoView = swvxChatLogoView;
    this.trackingEnabled = trackingEnabled;
    this.user = user;
    this.version = version;
  }

  @Nullable
  public com.britedex.switchvoxchat.settings.SettingsViewModel getViewmodel() {
    return mViewmodel;
  }

  public abstract void setViewmodel(@Nullable com.britedex.switchvoxchat.settings.SettingsViewModel viewmodel);

  @Nullable
  public com.britedex.switchvoxchat.settings.SettingsModel getModel() {
    return mModel;
  }

  public abstract void setModel(@Nullable com.britedex.switchvoxchat.settings.SettingsModel model);

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the parent and the attach flag unchanged and adds the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so placing the root in a container is left to
    // the caller.
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, null, false, component);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The returned binding is cast to this type, so the view must come from fragment_settings.
    return (FragmentSettingsBinding)bind(component, view, R.layout.fragment_settings);
  }
}
