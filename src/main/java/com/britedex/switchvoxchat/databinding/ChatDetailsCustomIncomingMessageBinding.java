/*
 * Binds the incoming text message row: the avatar, two image views, message text, time and quote
 * line become typed fields resolved once from the layout. Callers either inflate a new row through
 * one of the inflate overloads, both of which call bind, or pass an existing row straight to bind.
 * A returned instance has every field set. A layout missing any of the six children instead raises
 * NullPointerException naming the first absent one.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britedex.switchvoxchat.R;

public final class ChatDetailsCustomIncomingMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding wrapping the custom_avatar child; it is created as soon as that child is found,
   * before the remaining children are checked.
   */
  @NonNull
  public final ChatListAvatarBinding customAvatar;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView messageTime;

  @NonNull
  public final View quoteLine;

  private ChatDetailsCustomIncomingMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChatListAvatarBinding customAvatar, @NonNull ImageView imageView5,
      @NonNull ImageView imageView6, @NonNull TextView messageText, @NonNull TextView messageTime,
      @NonNull View quoteLine) {
    this.rootView = rootView;
    this.customAvatar = customAvatar;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.messageText = messageText;
    this.messageTime = messageTime;
    this.quoteLine = quoteLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatDetailsCustomIncomingMessageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, which gives a detached row with no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatDetailsCustomIncomingMessageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so that inflate returns the row rather than the parent. The
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.chat_details_custom_incoming_message, parent, false);
    // If attachToParent is true while parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatDetailsCustomIncomingMessageBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // findChildViewById searches the root's children and their subtrees, so the root's own id is
      // never matched here.
      View customAvatar = ViewBindings.findChildViewById(rootView, R.id.custom_avatar);
      if (customAvatar == null) {
        id = R.id.custom_avatar;
        break missingId;
      }
      ChatListAvatarBinding binding_customAvatar = ChatListAvatarBinding.bind(customAvatar);

      // Both image views are exposed only under these names; this class reads nothing from them
      // and sets nothing on them.
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, R.id.imageView5);
      if (imageView5 == null) {
        id = R.id.imageView5;
        break missingId;
      }

      ImageView imageView6 = ViewBindings.findChildViewById(rootView, R.id.imageView6);
      if (imageView6 == null) {
        id = R.id.imageView6;
        break missingId;
      }

      TextView messageText = ViewBindings.findChildViewById(rootView, R.id.messageText);
      if (messageText == null) {
        id = R.id.messageText;
        break missingId;
      }

      TextView messageTime = ViewBindings.findChildViewById(rootView, R.id.messageTime);
      if (messageTime == null) {
        id = R.id.messageTime;
        break missingId;
      }

      View quoteLine = ViewBindings.findChildViewById(rootView, R.id.quote_line);
      if (quoteLine == null) {
        id = R.id.quote_line;
        break missingId;
      }

      // All six lookups succeeded, so every constructor argument is non-null. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new ChatDetailsCustomIncomingMessageBinding((ConstraintLayout) rootView,
          binding_customAvatar, imageView5, imageView6, messageText, messageTime, quoteLine);
    }
    // Reached only through a break, which guarantees that id holds the missing view's id. The
    // message names the view by its resource name rather than by its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
