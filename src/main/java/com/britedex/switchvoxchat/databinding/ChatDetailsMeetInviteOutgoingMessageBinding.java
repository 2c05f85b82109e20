/*
 * Holds typed references to the views of an outgoing meeting-invite message layout, so callers
 * reach them without repeated lookups. Callers get an instance from inflate, which builds the
 * layout and can attach it, or from bind on a view that is already inflated. Both paths end in
 * bind, which finds each required child by ID and only then calls the private constructor. A
 * missing child stops the lookup and throws a NullPointerException naming that resource, so every
 * field of a constructed instance is non-null. The root is cast to ConstraintLayout, so the
 * layout's top-level element must be one.
 */
package com.britedex.switchvoxchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britedex.switchvoxchat.R;

public final class ChatDetailsMeetInviteOutgoingMessageBinding implements ViewBinding {
  /**
   * Top-level view of the layout; it stays private and is exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout chatDetailsMeetInviteMessageConstraintLayout;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Declared as a TextView, so only TextView operations apply to it, whatever its name suggests.
   */
  @NonNull
  public final TextView errorImage;

  @NonNull
  public final Button meetCopyInviteButton;

  @NonNull
  public final ConstraintLayout meetInviteButtonLayout;

  @NonNull
  public final TextView meetInviteMessage;

  @NonNull
  public final ConstraintLayout meetInviteSection;

  @NonNull
  public final Button meetJoinInviteButton;

  @NonNull
  public final ImageView meetStatusIcon;

  @NonNull
  public final TextView meetStatusText;

  @NonNull
  public final ConstraintLayout meetingStatusConstraintLayout;

  @NonNull
  public final TextView messageTime;

  @NonNull
  public final TextView sendFailedText;

  @NonNull
  public final ImageView videoIcon;

  /**
   * Private, so instances come only from bind, after every child has been found in the hierarchy.
   */
  private ChatDetailsMeetInviteOutgoingMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout chatDetailsMeetInviteMessageConstraintLayout,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView errorImage,
      @NonNull Button meetCopyInviteButton, @NonNull ConstraintLayout meetInviteButtonLayout,
      @NonNull TextView meetInviteMessage, @NonNull ConstraintLayout meetInviteSection,
      @NonNull Button meetJoinInviteButton, @NonNull ImageView meetStatusIcon,
      @NonNull TextView meetStatusText, @NonNull ConstraintLayout meetingStatusConstraintLayout,
      @NonNull TextView messageTime, @NonNull TextView sendFailedText,
      @NonNull ImageView videoIcon) {
    this.rootView = rootView;
    this.chatDetailsMeetInviteMessageConstraintLayout = chatDetailsMeetInviteMessageConstraintLayout;
    this.constraintLayout = constraintLayout;
    this.errorImage = errorImage;
    this.meetCopyInviteButton = meetCopyInviteButton;
    this.meetInviteButtonLayout = meetInviteButtonLayout;
    this.meetInviteMessage = meetInviteMessage;
    this.meetInviteSection = meetInviteSection;
    this.meetJoinInviteButton = meetJoinInviteButton;
    this.meetStatusIcon = meetStatusIcon;
    this.meetStatusText = meetStatusText;
    this.meetingStatusConstraintLayout = meetingStatusConstraintLayout;
    this.messageTime = messageTime;
    this.sendFailedText = sendFailedText;
    this.videoIcon = videoIcon;
  }

  /**
   * Returns the view given to bind, narrowed to ConstraintLayout through a covariant override of
   * ViewBinding.getRoot.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the view is left detached, and the root's layout params are not resolved
   * against any container.
   */
  @NonNull
  public static ChatDetailsMeetInviteOutgoingMessageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false and adds the view itself when asked. This way bind always
   * gets the layout's own root, because LayoutInflater returns the parent when it attaches. When
   * attachToParent is true, parent must be non-null, or addView fails with a NullPointerException.
   */
  @NonNull
  public static ChatDetailsMeetInviteOutgoingMessageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_details_meet_invite_outgoing_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatDetailsMeetInviteOutgoingMessageBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so that after any break the error below names
    // exactly the view that was absent.
    int id;
    // Labeled block: every failed lookup breaks out to the shared error path after it. Reaching
    // the return means all fourteen children were found.
    missingId: {
      id = R.id.chat_details_meet_invite_message_constraint_layout;
      // findChildViewById searches the descendants of rootView. Lookups run in this fixed order,
      // so when several views are missing, the first one in this sequence is reported.
      ConstraintLayout chatDetailsMeetInviteMessageConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatDetailsMeetInviteMessageConstraintLayout == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.errorImage;
      TextView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.meet_copy_invite_button;
      Button meetCopyInviteButton = ViewBindings.findChildViewById(rootView, id);
      if (meetCopyInviteButton == null) {
        break missingId;
      }

      id = R.id.meet_invite_button_layout;
      ConstraintLayout meetInviteButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (meetInviteButtonLayout == null) {
        break missingId;
      }

      id = R.id.meet_invite_message;
      TextView meetInviteMessage = ViewBindings.findChildViewById(rootView, id);
      if (meetInviteMessage == null) {
        break missingId;
      }

      id = R.id.meet_invite_section;
      ConstraintLayout meetInviteSection = ViewBindings.findChildViewById(rootView, id);
      if (meetInviteSection == null) {
        break missingId;
      }

      id = R.id.meet_join_invite_button;
      Button meetJoinInviteButton = ViewBindings.findChildViewById(rootView, id);
      if (meetJoinInviteButton == null) {
        break missingId;
      }

      id = R.id.meet_status_icon;
      ImageView meetStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (meetStatusIcon == null) {
        break missingId;
      }

      id = R.id.meet_status_text;
      TextView meetStatusText = ViewBindings.findChildViewById(rootView, id);
      if (meetStatusText == null) {
        break missingId;
      }

      id = R.id.meeting_status_constraint_layout;
      ConstraintLayout meetingStatusConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (meetingStatusConstraintLayout == null) {
        break missingId;
      }

      id = R.id.messageTime;
      TextView messageTime = ViewBindings.findChildViewById(rootView, id);
      if (messageTime == null) {
        break missingId;
      }

      id = R.id.send_failed_text;
      TextView sendFailedText = ViewBindings.findChildViewById(rootView, id);
      if (sendFailedText == null) {
        break missingId;
      }

      id = R.id.video_icon;
      ImageView videoIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a ConstraintLayout.
      return new ChatDetailsMeetInviteOutgoingMessageBinding((ConstraintLayout) rootView,
          chatDetailsMeetInviteMessageConstraintLayout, constraintLayout, errorImage,
          meetCopyInviteButton, meetInviteButtonLayout, meetInviteMessage, meetInviteSection,
          meetJoinInviteButton, meetStatusIcon, meetStatusText, meetingStatusConstraintLayout,
          messageTime, sendFailedText, videoIcon);
    }
    // getResourceName returns the full name in the form package:id/entry. For example, a missing
    // video_icon is reported with id/video_icon in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, keeps the @NonNull contract of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
