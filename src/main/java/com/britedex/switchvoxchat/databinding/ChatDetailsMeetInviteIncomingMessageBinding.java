/*
 * Binds the incoming meeting invite row: the avatar, invite text, copy and join buttons, status
 * icon and text, time, video icon and several nested containers become typed fields. The inflate
 * overloads create the row and call bind. bind looks up all thirteen children in declaration order
 * and creates the avatar's nested binding as soon as its view is found. It returns a binding only
 * when every lookup succeeds; otherwise it throws NullPointerException naming the first missing
 * child. The class sets no listeners and reads no content; callers fill the views and handle the
 * buttons.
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

public final class ChatDetailsMeetInviteIncomingMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The container fields, like the other children, are found anywhere below the root, because the
   * lookup searches each child's subtree.
   */
  @NonNull
  public final ConstraintLayout chatDetailsMeetInviteMessageConstraintLayout;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Nested binding over the custom_avatar view, built inside bind right after that view is found.
   */
  @NonNull
  public final ChatListAvatarBinding customAvatar;

  /**
   * Only the reference is held; no click handling is attached in this class.
   */
  @NonNull
  public final Button meetCopyInviteButton;

  @NonNull
  public final ConstraintLayout meetInviteButtonLayout;

  @NonNull
  public final TextView meetInviteMessage;

  @NonNull
  public final ConstraintLayout meetInviteSection;

  /**
   * Held the same way as the copy button: the reference is exposed and nothing is configured on it
   * here.
   */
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
  public final ImageView videoIcon;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * all thirteen child arguments are non-null.
   */
  private ChatDetailsMeetInviteIncomingMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout chatDetailsMeetInviteMessageConstraintLayout,
      @NonNull ConstraintLayout constraintLayout, @NonNull ChatListAvatarBinding customAvatar,
      @NonNull Button meetCopyInviteButton, @NonNull ConstraintLayout meetInviteButtonLayout,
      @NonNull TextView meetInviteMessage, @NonNull ConstraintLayout meetInviteSection,
      @NonNull Button meetJoinInviteButton, @NonNull ImageView meetStatusIcon,
      @NonNull TextView meetStatusText,
      @NonNull ConstraintLayout meetingStatusConstraintLayout, @NonNull TextView messageTime,
      @NonNull ImageView videoIcon) {
    this.rootView = rootView;
    this.chatDetailsMeetInviteMessageConstraintLayout = chatDetailsMeetInviteMessageConstraintLayout;
    this.constraintLayout = constraintLayout;
    this.customAvatar = customAvatar;
    this.meetCopyInviteButton = meetCopyInviteButton;
    this.meetInviteButtonLayout = meetInviteButtonLayout;
    this.meetInviteMessage = meetInviteMessage;
    this.meetInviteSection = meetInviteSection;
    this.meetJoinInviteButton = meetJoinInviteButton;
    this.meetStatusIcon = meetStatusIcon;
    this.meetStatusText = meetStatusText;
    this.meetingStatusConstraintLayout = meetingStatusConstraintLayout;
    this.messageTime = messageTime;
    this.videoIcon = videoIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatDetailsMeetInviteIncomingMessageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Produces a detached row with no parent and no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatDetailsMeetInviteIncomingMessageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so that inflate returns the row; the parent, when given,
    // supplies layout params only.
    View root = inflater.inflate(R.layout.chat_details_meet_invite_incoming_message, parent, false);
    // With attachToParent true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatDetailsMeetInviteIncomingMessageBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported. For example, if both
      // meet_status_text and video_icon are absent, the exception names meet_status_text, because
      // it is checked earlier.
      ConstraintLayout chatDetailsMeetInviteMessageConstraintLayout = ViewBindings.findChildViewById(rootView, R.id.chat_details_meet_invite_message_constraint_layout);
      if (chatDetailsMeetInviteMessageConstraintLayout == null) {
        id = R.id.chat_details_meet_invite_message_constraint_layout;
        break missingId;
      }

      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, R.id.constraintLayout);
      if (constraintLayout == null) {
        id = R.id.constraintLayout;
        break missingId;
      }

      // custom_avatar is found as a plain View and then wrapped with ChatListAvatarBinding.bind.
      // If a later child is missing, that nested binding has been built but is thrown away with
      // the exception.
      View customAvatar = ViewBindings.findChildViewById(rootView, R.id.custom_avatar);
      if (customAvatar == null) {
        id = R.id.custom_avatar;
        break missingId;
      }
      ChatListAvatarBinding binding_customAvatar = ChatListAvatarBinding.bind(customAvatar);

      Button meetCopyInviteButton = ViewBindings.findChildViewById(rootView, R.id.meet_copy_invite_button);
      if (meetCopyInviteButton == null) {
        id = R.id.meet_copy_invite_button;
        break missingId;
      }

      ConstraintLayout meetInviteButtonLayout = ViewBindings.findChildViewById(rootView, R.id.meet_invite_button_layout);
      if (meetInviteButtonLayout == null) {
        id = R.id.meet_invite_button_layout;
        break missingId;
      }

      TextView meetInviteMessage = ViewBindings.findChildViewById(rootView, R.id.meet_invite_message);
      if (meetInviteMessage == null) {
        id = R.id.meet_invite_message;
        break missingId;
      }

      ConstraintLayout meetInviteSection = ViewBindings.findChildViewById(rootView, R.id.meet_invite_section);
      if (meetInviteSection == null) {
        id = R.id.meet_invite_section;
        break missingId;
      }

      Button meetJoinInviteButton = ViewBindings.findChildViewById(rootView, R.id.meet_join_invite_button);
      if (meetJoinInviteButton == null) {
        id = R.id.meet_join_invite_button;
        break missingId;
      }

      ImageView meetStatusIcon = ViewBindings.findChildViewById(rootView, R.id.meet_status_icon);
      if (meetStatusIcon == null) {
        id = R.id.meet_status_icon;
        break missingId;
      }

      TextView meetStatusText = ViewBindings.findChildViewById(rootView, R.id.meet_status_text);
      if (meetStatusText == null) {
        id = R.id.meet_status_text;
        break missingId;
      }

      ConstraintLayout meetingStatusConstraintLayout = ViewBindings.findChildViewById(rootView, R.id.meeting_status_constraint_layout);
      if (meetingStatusConstraintLayout == null) {
        id = R.id.meeting_status_constraint_layout;
        break missingId;
      }

      TextView messageTime = ViewBindings.findChildViewById(rootView, R.id.messageTime);
      if (messageTime == null) {
        id = R.id.messageTime;
        break missingId;
      }

      ImageView videoIcon = ViewBindings.findChildViewById(rootView, R.id.video_icon);
      if (videoIcon == null) {
        id = R.id.video_icon;
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ChatDetailsMeetInviteIncomingMessageBinding((ConstraintLayout) rootView,
          chatDetailsMeetInviteMessageConstraintLayout, constraintLayout, binding_customAvatar,
          meetCopyInviteButton, meetInviteButtonLayout, meetInviteMessage, meetInviteSection,
          meetJoinInviteButton, meetStatusIcon, meetStatusText, meetingStatusConstraintLayout,
          messageTime, videoIcon);
    }
    // id is assigned on every break path, so it is always set here. The message shows a name of
    // the form package:id/video_icon instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
