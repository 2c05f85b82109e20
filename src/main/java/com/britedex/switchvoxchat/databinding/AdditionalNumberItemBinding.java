/*
 * Holds typed references to the views of the additional_number_item layout and the two bindable
 * variables that row shows: an AdditionalNumber and an SmsSelectListener. Callers get an instance
 * from an inflate overload, which inflates the layout resource, or from bind, which attaches to a
 * view already inflated from that layout. Either way the library returns the concrete subclass
 * that implements the abstract setters. Those setters store the variable and schedule a rebind,
 * while the getters just return the stored field, so reading a value back never touches the views.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.britedex.switchvoxapi.AdditionalNumber;
import com.britedex.switchvoxchat.R;
import com.britedex.switchvoxchat.start.SmsSelectListener;

/**
 * Fixes the public surface (view fields, variable accessors and factory methods) and leaves the
 * change tracking and view updates to AdditionalNumberItemBindingImpl.
 */
public abstract class AdditionalNumberItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout additionalNumberLayout;

  @NonNull
  public final Guideline avatarBottomHorizontalGuideline;

  @NonNull
  public final Guideline avatarEndVerticalGuideline;

  @NonNull
  public final Guideline avatarStartVerticalGuideline;

  @NonNull
  public final Guideline avatarTopHorizontalGuideline;

  @NonNull
  public final Guideline dialVerticalGuideline;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final TextView numberDial;

  @NonNull
  public final TextView numberLabel;

  @NonNull
  public final ImageView smsIcon;

  /**
   * Source of the two displayed strings; null is accepted, and the text views are then set from
   * null values.
   */
  @Bindable
  protected AdditionalNumber mAdditionalNumber;

  /**
   * Called with the current AdditionalNumber when the row's layout is clicked; while it is null,
   * clicks have no effect.
   */
  @Bindable
  protected SmsSelectListener mSmsselectListener;

  /**
   * _localFieldCount is the number of observable fields the base class watches. The view arguments
   * arrive already resolved from the inflated hierarchy, and their order must match the subclass
   * call exactly, or views land in the wrong fields.
   */
  protected AdditionalNumberItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout additionalNumberLayout, Guideline avatarBottomHorizontalGuideline,
      Guideline avatarEndVerticalGuideline, Guideline avatarStartVerticalGuideline,
      Guideline avatarTopHorizontalGuideline, Guideline dialVerticalGuideline, ImageView imageView3,
      ImageView imageView4, TextView numberDial, TextView numberLabel, ImageView smsIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.additionalNumberLayout = additionalNumberLayout;
    this.avatarBottomHorizontalGuideline = avatarBottomHorizontalGuideline;
    this.avatarEndVerticalGuideline = avatarEndVerticalGuideline;
    this.avatarStartVerticalGuideline = avatarStartVerticalGuideline;
    this.avatarTopHorizontalGuideline = avatarTopHorizontalGuideline;
    this.dialVerticalGuideline = dialVerticalGuideline;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.numberDial = numberDial;
    this.numberLabel = numberLabel;
    this.smsIcon = smsIcon;
  }

  /**
   * Abstract so that the concrete binding can record which variable changed before it requests a
   * rebind.
   */
  public abstract void setAdditionalNumber(@Nullable AdditionalNumber additionalNumber);

  @Nullable
  public AdditionalNumber getAdditionalNumber() {
    return mAdditionalNumber;
  }

  public abstract void setSmsselectListener(@Nullable SmsSelectListener smsselectListener);

  @Nullable
  public SmsSelectListener getSmsselectListener() {
    return mSmsselectListener;
  }

  @NonNull
  public static AdditionalNumberItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls back to the default component registered with DataBindingUtil, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdditionalNumberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root view is detached and gets no
    // parent-derived layout params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.additional_number_item, null, false, component);
  }

  /**
   * Passing a parent lets the layout's root LayoutParams resolve against it; attachToRoot true
   * also adds the view to that parent.
   */
  @NonNull
  public static AdditionalNumberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdditionalNumberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdditionalNumberItemBinding>inflateInternal(inflater, R.layout.additional_number_item, root, attachToRoot, component);
  }

  /**
   * Expects a view inflated from additional_number_item; the cast in the overload below assumes
   * the library returns this layout's binding.
   */
  public static AdditionalNumberItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdditionalNumberItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdditionalNumberItemBinding)bind(component, view, R.layout.additional_number_item);
  }
}
