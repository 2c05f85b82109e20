/*
 * Binds a layout whose children are not referenced, so the binding holds only its ConstraintLayout
 * root. inflate builds the view, adds it to the parent when asked, and passes it to bind, which
 * checks for null and casts.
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

public final class ChatDetailsNoMoreMessagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ChatDetailsNoMoreMessagesBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatDetailsNoMoreMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatDetailsNoMoreMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding by hand means bind receives the layout's root, not the parent.
    View root = inflater.inflate(R.layout.chat_details_no_more_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatDetailsNoMoreMessagesBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so without this check a binding with a null root could be built.
    // The explicit check fails early with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ChatDetailsNoMoreMessagesBinding((ConstraintLayout) rootView);
  }
}
