/*
 * Holds the three buttons and the divider of the external-contact bottom sheet layout, along with
 * the fragment variable whose handlers the buttons call. The Impl subclass wires the clicks.
 * Callers get an instance from inflate or bind and then pass the fragment in with setFragment.
 */
package com.britedex.switchvoxchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.britedex.switchvoxchat.R;
import com.britedex.switchvoxchat.externalcontacts.ExternalBottomSheetFragment;

public abstract class FragmentExternalBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final View cancelDivider;

  @NonNull
  public final Button existingButton;

  @NonNull
  public final Button newButton;

  /**
   * Read by the Impl's click callbacks at click time, not when the listeners are attached.
   */
  @Bindable
  protected ExternalBottomSheetFragment mFragment;

  /**
   * Views arrive already cast from the layout's binding array; no observable local fields are
   * tracked here, so the Impl passes zero.
   */
  protected FragmentExternalBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button cancelButton, View cancelDivider, Button existingButton,
      Button newButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.cancelDivider = cancelDivider;
    this.existingButton = existingButton;
    this.newButton = newButton;
  }

  public abstract void setFragment(@Nullable ExternalBottomSheetFragment Fragment);

  @Nullable
  public ExternalBottomSheetFragment getFragment() {
    return mFragment;
  }

  /**
   * Inflates R.layout.fragment_external_bottom_sheet with the default binding component; root
   * supplies layout parameters and becomes the parent only when attachToRoot is true.
   */
  @NonNull
  public static FragmentExternalBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentExternalBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentExternalBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_external_bottom_sheet, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent view.
   */
  @NonNull
  public static FragmentExternalBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentExternalBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentExternalBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_external_bottom_sheet, null, false, component);
  }

  /**
   * Wraps an existing view tree of this layout instead of inflating a new one.
   */
  @NonNull
  public static FragmentExternalBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentExternalBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentExternalBottomSheetBinding)bind(component, view, R.layout.fragment_external_bottom_sheet);
  }
}
