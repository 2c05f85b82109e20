/*
 * Wraps the outgoing image message row and exposes the error label, rounded image, time, quote
 * line and send-failed text as typed fields. There is no avatar here, so bind checks five plain
 * children and builds no nested binding. The inflate overloads create the row and then call bind;
 * bind can also be called alone on a row that already exists. Either way, the result has all
 * fields set, or an exception names the first child that could not be found.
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

import com.stfalcon.chatkit.utils.RoundedImageView;
import com.britedex.switchvoxchat.R;

public final class ChatDetailsCustomOutgoingImageMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a TextView despite its name, because the lookup in bind stores the error_image
   * view in a TextView variable.
   */
  @NonNull
  public final TextView errorImage;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final TextView messageTime;

  @NonNull
  public final View quoteLine;

  @NonNull
  public final TextView sendFailedText;

  private ChatDetailsCustomOutgoingImageMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView errorImage, @NonNull RoundedImageView image, @NonNull TextView messageTime,
      @NonNull View quoteLine, @NonNull TextView sendFailedText) {
    this.rootView = rootView;
    this.errorImage = errorImage;
    this.image = image;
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
  public static ChatDetailsCustomOutgoingImageMessageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Short form: no parent, no layout params from a container, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatDetailsCustomOutgoingImageMessageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the row take layout params sized for that
    // parent, while inflate still returns the row itself for bind.
    View root = inflater.inflate(R.layout.chat_details_custom_outgoing_image_message, parent, false);
    // A null parent combined with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatDetailsCustomOutgoingImageMessageBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Checks follow declaration order, so the first absent id wins. For example, if error_image
      // is present but send_failed_text is missing, the four earlier lookups succeed and the
      // exception names send_failed_text.
      TextView errorImage = ViewBindings.findChildViewById(rootView, R.id.error_image);
      if (errorImage == null) {
        id = R.id.error_image;
        break missingId;
      }

      RoundedImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
      if (image == null) {
        id = R.id.image;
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

      // The cast assumes a ConstraintLayout root; another root type raises ClassCastException
      // instead of the missing-view error.
      return new ChatDetailsCustomOutgoingImageMessageBinding((ConstraintLayout) rootView, errorImage,
          image, messageTime, quoteLine, sendFailedText);
    }
    // Converts the numeric id into a name of the form package:id/send_failed_text, so the failure
    // message can be read without looking up the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
