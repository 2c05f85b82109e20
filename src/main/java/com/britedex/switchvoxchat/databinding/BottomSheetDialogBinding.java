/*
 * Declares the bottom_sheet_dialog binding: final references to the copy, edit, delete and cancel
 * buttons and a divider view, plus one bindable BottomSheetFragment that drives them. The inflate
 * and bind factories return the concrete subclass. setFragment is abstract so that subclass can
 * mark the variable dirty and schedule a rebind, while getFragment just returns the stored field.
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
import com.britedex.switchvoxchat.chat.chatdetails.BottomSheetFragment;

public abstract class BottomSheetDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final View cancelDivider;

  @NonNull
  public final Button copyButton;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final Button editButton;

  /**
   * Receives all four button actions and supplies the edit and delete visibility. While it is
   * null, clicks are ignored and both buttons get visibility 0, which is View.VISIBLE.
   */
  @Bindable
  protected BottomSheetFragment mFragment;

  protected BottomSheetDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelButton, View cancelDivider, Button copyButton, Button deleteButton,
      Button editButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.cancelDivider = cancelDivider;
    this.copyButton = copyButton;
    this.deleteButton = deleteButton;
    this.editButton = editButton;
  }

  public abstract void setFragment(@Nullable BottomSheetFragment fragment);

  @Nullable
  public BottomSheetFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static BottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflate: with no parent, the view gets no parent-derived layout params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.bottom_sheet_dialog, null, false, component);
  }

  @NonNull
  public static BottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root straight away.
    return ViewDataBinding.<BottomSheetDialogBinding>inflateInternal(inflater, R.layout.bottom_sheet_dialog, root, attachToRoot, component);
  }

  public static BottomSheetDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from bottom_sheet_dialog.
    return (BottomSheetDialogBinding)bind(component, view, R.layout.bottom_sheet_dialog);
  }
}
