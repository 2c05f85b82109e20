/*
 * Declares the typed handle on the unread badge layout, which exposes no child views, only an int
 * count. Static entry points inflate unread_flag or wrap a view already inflated from it.
 * Overloads without a component use the default one from DataBindingUtil.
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
 * The unread badge of a chat row: the count as text.
 */
public abstract class UnreadFlagBinding extends ViewDataBinding {
  /**
   * The field is a primitive, so the count reads 0 until a setter runs and is never null.
   */
  @Bindable
  protected int mUnreadCount;

  /**
   * Subclasses pass the local field count straight up. No views are captured here because the
   * layout names none.
   */
  protected UnreadFlagBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public int getUnreadCount() {
    return mUnreadCount;
  }

  public abstract void setUnreadCount(int unreadCount);

  @NonNull
  public static UnreadFlagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UnreadFlagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<UnreadFlagBinding>inflateInternal(inflater, R.layout.unread_flag, root, attachToRoot, component);
  }

  @NonNull
  public static UnreadFlagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UnreadFlagBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the badge is not attached anywhere and the caller must add its
    // root.
    return ViewDataBinding.<UnreadFlagBinding>inflateInternal(inflater, R.layout.unread_flag, null, false, component);
  }

  @NonNull
  public static UnreadFlagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UnreadFlagBinding bind(@NonNull View view, @Nullable Object component) {
    return (UnreadFlagBinding)bind(component, view, R.layout.unread_flag);
  }
}
