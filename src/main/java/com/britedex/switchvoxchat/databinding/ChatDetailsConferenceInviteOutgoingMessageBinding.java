/*
 * Gives typed access to the views of one conference-invite message layout that also carries error
 * and send-failure text views. The inflate overloads build the tree and pass its root to bind.
 * bind resolves 18 required children by id in a fixed order and wraps five included avatar layouts
 * in ChatListAvatarBinding objects. The first lookup that returns null stops bind with a
 * NullPointerException naming that id, so each returned binding has every field set. No avatar
 * field sits outside the five participant slots here.
 */
package com.britedex.switchvoxchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBindings;

import com.britedex.switchvoxchat.R;

/**
 * A view binding class for the layout file R.layout.chat_details_conference_invite_outgoing_message.
 */
public final class ChatDetailsConferenceInviteOutgoingMessageBinding implements androidx.viewbinding.ViewBinding {

  /**
   * The root of the tree, exposed through getRoot. bind fills it by casting its argument to
   * ConstraintLayout.
   */
  @androidx.annotation.NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout chatDetailsConferenceInviteMessageConstraintLayout;

  @androidx.annotation.NonNull
  public final android.widget.ImageView conferenceCallPhoneIcon;

  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout conferenceInviteLayout;

  @androidx.annotation.NonNull
  public final android.widget.TextView conferenceInviteMessage;

  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout conferenceInviteSection;

  @androidx.annotation.NonNull
  public final android.widget.TextView conferenceInviteStartedBy;

  @androidx.annotation.NonNull
  public final android.widget.TextView conferenceJoinInviteText;

  /**
   * This and the next four participant fields each hold a ChatListAvatarBinding built from an
   * included view. Callers reach the avatar's inner views through that nested binding rather than
   * through a raw view.
   */
  @androidx.annotation.NonNull
  public final ChatListAvatarBinding conferenceParticipant1;

  @androidx.annotation.NonNull
  public final ChatListAvatarBinding conferenceParticipant2;

  @androidx.annotation.NonNull
  public final ChatListAvatarBinding conferenceParticipant3;

  @androidx.annotation.NonNull
  public final ChatListAvatarBinding conferenceParticipant4;

  @androidx.annotation.NonNull
  public final ChatListAvatarBinding conferenceParticipant5;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout conferenceParticipants;

  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout conferenceTextConstraintLayout;

  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;

  /**
   * Typed as TextView, so the view with this id must be a TextView; a view of another class fails
   * with ClassCastException when bind assigns it.
   */
  @androidx.annotation.NonNull
  public final android.widget.TextView errorImage;

  @androidx.annotation.NonNull
  public final android.widget.TextView messageTime;

  /**
   * Looked up last in bind, so it is named in the exception only when every other required view
   * was found.
   */
  @androidx.annotation.NonNull
  public final android.widget.TextView sendFailedText;

  /**
   * Private: the only caller is bind, and only after every lookup succeeded. The body just assigns
   * each argument to its field.
   */
  private ChatDetailsConferenceInviteOutgoingMessageBinding(
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout chatDetailsConferenceInviteMessageConstraintLayout,
      @androidx.annotation.NonNull android.widget.ImageView conferenceCallPhoneIcon,
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout conferenceInviteLayout,
      @androidx.annotation.NonNull android.widget.TextView conferenceInviteMessage,
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout conferenceInviteSection,
      @androidx.annotation.NonNull android.widget.TextView conferenceInviteStartedBy,
      @androidx.annotation.NonNull android.widget.TextView conferenceJoinInviteText,
      @androidx.annotation.NonNull ChatListAvatarBinding conferenceParticipant1,
      @androidx.annotation.NonNull ChatListAvatarBinding conferenceParticipant2,
      @androidx.annotation.NonNull ChatListAvatarBinding conferenceParticipant3,
      @androidx.annotation.NonNull ChatListAvatarBinding conferenceParticipant4,
      @androidx.annotation.NonNull ChatListAvatarBinding conferenceParticipant5,
      @androidx.annotation.NonNull android.widget.LinearLayout conferenceParticipants,
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout conferenceTextConstraintLayout,
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout constraintLayout,
      @androidx.annotation.NonNull android.widget.TextView errorImage,
      @androidx.annotation.NonNull android.widget.TextView messageTime,
      @androidx.annotation.NonNull android.widget.TextView sendFailedText) {
    this.rootView = rootView;
    this.chatDetailsConferenceInviteMessageConstraintLayout = chatDetailsConferenceInviteMessageConstraintLayout;
    this.conferenceCallPhoneIcon = conferenceCallPhoneIcon;
    this.conferenceInviteLayout = conferenceInviteLayout;
    this.conferenceInviteMessage = conferenceInviteMessage;
    this.conferenceInviteSection = conferenceInviteSection;
    this.conferenceInviteStartedBy = conferenceInviteStartedBy;
    this.conferenceJoinInviteText = conferenceJoinInviteText;
    this.conferenceParticipant1 = conferenceParticipant1;
    this.conferenceParticipant2 = conferenceParticipant2;
    this.conferenceParticipant3 = conferenceParticipant3;
    this.conferenceParticipant4 = conferenceParticipant4;
    this.conferenceParticipant5 = conferenceParticipant5;
    this.conferenceParticipants = conferenceParticipants;
    this.conferenceTextConstraintLayout = conferenceTextConstraintLayout;
    this.constraintLayout = constraintLayout;
    this.errorImage = errorImage;
    this.messageTime = messageTime;
    this.sendFailedText = sendFailedText;
  }

  /**
   * Returns the view that bind was given, as a ConstraintLayout.
   */
  @Override
  @androidx.annotation.NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ChatDetailsConferenceInviteOutgoingMessageBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root gets no layout params from a container and the
    // tree is returned detached.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ChatDetailsConferenceInviteOutgoingMessageBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching even when a parent is given, so the parent only supplies layout
    // params and the add is done separately.
    View root = inflater.inflate(R.layout.chat_details_conference_invite_outgoing_message, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws once the root is already in the parent.
    return bind(root);
  }

  /**
   * The argument must be a ConstraintLayout whose children hold all 18 ids. A wrong root class
   * fails at the final cast, and a found view of the wrong class fails at the typed assignment of
   * its local, both with ClassCastException.
   */
  @androidx.annotation.NonNull
  public static ChatDetailsConferenceInviteOutgoingMessageBinding bind(@androidx.annotation.NonNull View rootView) {
    // Leaves the block on the first missing view; id then names that view.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several views are absent;
      // this layout is checked first.
      id = R.id.chat_details_conference_invite_message_constraint_layout;
      androidx.constraintlayout.widget.ConstraintLayout chatDetailsConferenceInviteMessageConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatDetailsConferenceInviteMessageConstraintLayout == null) {
        break missingId;
      }

      id = R.id.conference_call_phone_icon;
      android.widget.ImageView conferenceCallPhoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (conferenceCallPhoneIcon == null) {
        break missingId;
      }

      id = R.id.conference_invite_layout;
      androidx.constraintlayout.widget.ConstraintLayout conferenceInviteLayout = ViewBindings.findChildViewById(rootView, id);
      if (conferenceInviteLayout == null) {
        break missingId;
      }

      id = R.id.conference_invite_message;
      android.widget.TextView conferenceInviteMessage = ViewBindings.findChildViewById(rootView, id);
      if (conferenceInviteMessage == null) {
        break missingId;
      }

      id = R.id.conference_invite_section;
      androidx.constraintlayout.widget.ConstraintLayout conferenceInviteSection = ViewBindings.findChildViewById(rootView, id);
      if (conferenceInviteSection == null) {
        break missingId;
      }

      id = R.id.conference_invite_started_by;
      android.widget.TextView conferenceInviteStartedBy = ViewBindings.findChildViewById(rootView, id);
      if (conferenceInviteStartedBy == null) {
        break missingId;
      }

      id = R.id.conference_join_invite_text;
      android.widget.TextView conferenceJoinInviteText = ViewBindings.findChildViewById(rootView, id);
      if (conferenceJoinInviteText == null) {
        break missingId;
      }

      id = R.id.conference_participant_1;
      // Included avatar layouts are fetched as plain View first. A null here leaves before
      // ChatListAvatarBinding.bind ever runs on it.
      View conferenceParticipant1 = ViewBindings.findChildViewById(rootView, id);
      if (conferenceParticipant1 == null) {
        break missingId;
      }
      // Only this nested binding is passed on to the constructor; the raw included view is not
      // kept.
      ChatListAvatarBinding binding_conferenceParticipant1 = ChatListAvatarBinding.bind(conferenceParticipant1);

      id = R.id.conference_participant_2;
      View conferenceParticipant2 = ViewBindings.findChildViewById(rootView, id);
      if (conferenceParticipant2 == null) {
        break missingId;
      }
      ChatListAvatarBinding binding_conferenceParticipant2 = ChatListAvatarBinding.bind(conferenceParticipant2);

      id = R.id.conference_participant_3;
      View conferenceParticipant3 = ViewBindings.findChildViewById(rootView, id);
      if (conferenceParticipant3 == null) {
        break missingId;
      }
      ChatListAvatarBinding binding_conferenceParticipant3 = ChatListAvatarBinding.bind(conferenceParticipant3);

      id = R.id.conference_participant_4;
      View conferenceParticipant4 = ViewBindings.findChildViewById(rootView, id);
      if (conferenceParticipant4 == null) {
        break missingId;
      }
      ChatListAvatarBinding binding_conferenceParticipant4 = ChatListAvatarBinding.bind(conferenceParticipant4);

      id = R.id.conference_participant_5;
      View conferenceParticipant5 = ViewBindings.findChildViewById(rootView, id);
      if (conferenceParticipant5 == null) {
        break missingId;
      }
      ChatListAvatarBinding binding_conferenceParticipant5 = ChatListAvatarBinding.bind(conferenceParticipant5);

      id = R.id.conference_participants;
      android.widget.LinearLayout conferenceParticipants = ViewBindings.findChildViewById(rootView, id);
      if (conferenceParticipants == null) {
        break missingId;
      }

      id = R.id.conference_text_constraint_layout;
      androidx.constraintlayout.widget.ConstraintLayout conferenceTextConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (conferenceTextConstraintLayout == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      androidx.constraintlayout.widget.ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      // Checked after the shared conference views, so a layout missing both this and an earlier
      // view reports the earlier one.
      id = R.id.error_image;
      android.widget.TextView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.messageTime;
      android.widget.TextView messageTime = ViewBindings.findChildViewById(rootView, id);
      if (messageTime == null) {
        break missingId;
      }

      id = R.id.send_failed_text;
      android.widget.TextView sendFailedText = ViewBindings.findChildViewById(rootView, id);
      if (sendFailedText == null) {
        break missingId;
      }

      // Reached only once all 18 lookups have returned non-null views, so no constructor argument
      // is null.
      return new ChatDetailsConferenceInviteOutgoingMessageBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
          chatDetailsConferenceInviteMessageConstraintLayout, conferenceCallPhoneIcon,
          conferenceInviteLayout, conferenceInviteMessage, conferenceInviteSection,
          conferenceInviteStartedBy, conferenceJoinInviteText, binding_conferenceParticipant1,
          binding_conferenceParticipant2, binding_conferenceParticipant3, binding_conferenceParticipant4,
          binding_conferenceParticipant5, conferenceParticipants, conferenceTextConstraintLayout,
          constraintLayout, errorImage, messageTime, sendFailedText);
    }
    // Example: if send_failed_text is absent, id still holds R.id.send_failed_text, and
    // getResourceName turns it into a full package:id/send_failed_text name.
    String missingId = rootView.getResources().getResourceName(id);
    // Makes a layout without a required view fail while binding rather than leave a field null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
