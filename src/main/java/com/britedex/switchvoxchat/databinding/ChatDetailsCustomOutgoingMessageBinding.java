/*
 * Binds the outgoing text message row: the error label, message text, time, quote line and
 * send-failed text are resolved from the layout into typed fields. inflate builds the row and then
 * calls bind. bind looks up each child in a fixed order and returns a complete binding, or throws
 * NullPointerException naming the first child it could not find. Nothing is cached between calls;
 * each bind call creates a new instance for the row it is given.
 */
package com.britedex.switchvoxchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britedex.switchvoxchat.R;

public final class ChatDetailsCustomOutgoingMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Stored as a TextView, matching the type bind uses when it looks up error_image.
   */
  @NonNull
  public final TextView errorImage;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView messageTime;

  @NonNull
  public final View quoteLine;

  @NonNull
  public final TextView sendFailedText;

  private ChatDetailsCustomOutgoingMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView errorImage, @NonNull TextView messageText, @NonNull TextView messageTime,
      @NonNull View quoteLine, @NonNull TextView sendFailedText) {
    this.rootView = rootView;
    this.errorImage = errorImage;
    this.messageText = messageText;
    this.messageTime = messageTime;
    this.quoteLine = quoteLine;
    this.sendFailedText = sendFailedText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatDetailsCustomOutgoingMessageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Returns a detached row without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatDetailsCustomOutgoingMessageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params; attachToRoot stays false so that bind receives the
    // row and not its parent.
    View root = inflater.inflate(R.layout.chat_details_custom_outgoing_message, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatDetailsCustomOutgoingMessageBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Each lookup searches below the root only. The first null ends the block with that view's
      // id, so later views are never looked up.
      TextView errorImage = ViewBindings.findChildViewById(rootView, R.id.error_image);
      if (errorImage == null) {
        id = R.id.error_image;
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

      TextView sendFailedText = ViewBindings.findChildViewById(rootView, R.id.send_failed_text);
      if (sendFailedText == null) {
        id = R.id.send_failed_text;
        break missingId;
      }

      // Every argument is non-null at this point; a root that is not a ConstraintLayout fails the
      // cast with ClassCastException.
      return new ChatDetailsCustomOutgoingMessageBinding((ConstraintLayout) rootView, errorImage,
          messageText, messageTime, quoteLine, sendFailedText);
    }
    // The resource name, of the form package:id/messageText, makes the exception say which child
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
