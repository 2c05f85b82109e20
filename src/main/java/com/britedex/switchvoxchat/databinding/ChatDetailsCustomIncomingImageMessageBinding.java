/*
 * Gives typed access to the incoming image message row, so callers reach its avatar, rounded
 * image, time label and quote line without repeating id lookups. Both inflate overloads end in
 * bind. bind resolves every child once and then either returns a binding with all fields set or
 * throws, so a returned instance never holds a null field. getRoot returns the same
 * ConstraintLayout object that bind was given.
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

public final class ChatDetailsCustomIncomingImageMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the nested binding built from the custom_avatar view, so the avatar's own children are
   * reached through this object rather than through this class.
   */
  @NonNull
  public final ChatListAvatarBinding customAvatar;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final TextView messageTime;

  @NonNull
  public final View quoteLine;

  private ChatDetailsCustomIncomingImageMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChatListAvatarBinding customAvatar, @NonNull RoundedImageView image,
      @NonNull TextView messageTime, @NonNull View quoteLine) {
    this.rootView = rootView;
    this.customAvatar = customAvatar;
    this.image = image;
    this.messageTime = messageTime;
    this.quoteLine = quoteLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatDetailsCustomIncomingImageMessageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the row gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatDetailsCustomIncomingImageMessageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it. Attaching inside
    // inflate would make it return the parent instead of the row, so attaching is done by hand
    // below and bind always receives the row itself.
    View root = inflater.inflate(R.layout.chat_details_custom_incoming_image_message, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatDetailsCustomIncomingImageMessageBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Lookups run in declaration order and stop at the first gap. For example, a row lacking
      // both image and messageTime fails naming only image, after the avatar binding has already
      // been built and is discarded.
      View customAvatar = ViewBindings.findChildViewById(rootView, R.id.custom_avatar);
      if (customAvatar == null) {
        id = R.id.custom_avatar;
        break missingId;
      }
      ChatListAvatarBinding binding_customAvatar = ChatListAvatarBinding.bind(customAvatar);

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

      // The cast requires the row's root to be a ConstraintLayout; any other root fails here with
      // ClassCastException rather than with the missing-view message.
      return new ChatDetailsCustomIncomingImageMessageBinding((ConstraintLayout) rootView, binding_customAvatar,
          image, messageTime, quoteLine);
    }
    // getResourceName turns the int id into a readable name of the form package:id/quote_line for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
