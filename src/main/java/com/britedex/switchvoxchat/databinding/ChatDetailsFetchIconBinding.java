/*
 * Wraps a layout whose root is the only view exposed: bind does no child lookups and only checks
 * and casts the root. The inflate overloads follow the same pattern as the other row bindings,
 * creating the row and passing it to bind.
 */
package com.britedex.switchvoxchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.britedex.switchvoxchat.R;

public final class ChatDetailsFetchIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, so this field and getRoot() can be used interchangeably.
   */
  @NonNull
  public final ConstraintLayout chatDetailsFetchIcon;

  private ChatDetailsFetchIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout chatDetailsFetchIcon) {
    this.rootView = rootView;
    this.chatDetailsFetchIcon = chatDetailsFetchIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatDetailsFetchIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatDetailsFetchIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the row itself; the parent is used only for
    // layout params.
    View root = inflater.inflate(R.layout.chat_details_fetch_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatDetailsFetchIconBinding bind(@NonNull View rootView) {
    // A null cast succeeds in Java, so without this check a null row would produce a binding with
    // null fields instead of failing at once.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout throws ClassCastException here.
    ConstraintLayout chatDetailsFetchIcon = (ConstraintLayout) rootView;

    return new ChatDetailsFetchIconBinding((ConstraintLayout) rootView, chatDetailsFetchIcon);
  }
}
