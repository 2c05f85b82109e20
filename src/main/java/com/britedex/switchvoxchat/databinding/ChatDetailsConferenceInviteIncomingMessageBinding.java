/*
 * Holds typed references to the views of one conference-invite message layout, so callers reach
 * them as fields instead of repeated lookups. The inflate overloads create the view tree and hand
 * it to bind. bind resolves 17 required children by id in a fixed order and wraps the six included
 * avatar layouts in ChatListAvatarBinding objects. If any lookup returns null, bind stops at that
 * view and throws a NullPointerException naming its resource id, so every binding it returns has
 * all fields filled. All fields are final and are set once by the private constructor.
 */
package com.britedex.switchvoxchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBindings;

import com.britedex.switchvoxchat.R;

/**
 * A view binding class for the layout file R.layout.chat_details_conference_invite_incoming_message.
 */
public final class ChatDetailsConferenceInviteIncomingMessageBinding implements androidx.viewbinding.ViewBinding {

  /**
   * The top view of the tree, returned by getRoot. bind fills it by casting the view it was given
   * to ConstraintLayout.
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
   * This and the next four participant fields hold nested bindings that ChatListAvatarBinding.bind
   * builds on each included view, not the views themselves, so a slot's inner views are reached
   * through the nested binding.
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
   * A sixth avatar slot, wrapped the same way as the five participant slots and looked up after
   * them.
   */
  @androidx.annotation.NonNull
  public final ChatListAvatarBinding customAvatar;

  @androidx.annotation.NonNull
  public final android.widget.TextView messageTime;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The constructor only stores them.
   */
  private ChatDetailsConferenceInviteIncomingMessageBinding(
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
      @androidx.annotation.NonNull ChatListAvatarBinding customAvatar,
      @androidx.annotation.NonNull android.widget.TextView messageTime) {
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
    this.customAvatar = customAvatar;
    this.messageTime = messageTime;
  }

  /**
   * Returns the same view that was passed to bind, typed as ConstraintLayout.
   */
  @Override
  @androidx.annotation.NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ChatDetailsConferenceInviteIncomingMessageBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    // With no parent the root is inflated detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ChatDetailsConferenceInviteIncomingMessageBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing attach as false lets a non-null parent supply layout params while the add is done
    // separately below.
    View root = inflater.inflate(R.layout.chat_details_conference_invite_incoming_message, parent, false);
    // A true attachToParent needs a non-null parent; with a null parent, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view throws only after the root has already been
    // added to the parent.
    return bind(root);
  }

  /**
   * Any view whose children carry these ids can be bound, but it must itself be a ConstraintLayout
   * or the cast in the final return throws ClassCastException. A found view of the wrong class
   * also fails with ClassCastException at its assignment, because each typed local forces a cast.
   */
  @androidx.annotation.NonNull
  public static ChatDetailsConferenceInviteIncomingMessageBinding bind(@androidx.annotation.NonNull View rootView) {
    // Leaves the block on the first missing view; id then names that view.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are absent the exception names the
      // earliest, starting with this layout.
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
      // ChatListAvatarBinding.bind is called on it.
      View conferenceParticipant1 = ViewBindings.findChildViewById(rootView, id);
      if (conferenceParticipant1 == null) {
        break missingId;
      }
      // The nested binding, not the raw view, is what the constructor stores for this slot.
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

      id = R.id.custom_avatar;
      View customAvatar = ViewBindings.findChildViewById(rootView, id);
      if (customAvatar == null) {
        break missingId;
      }
      // Same treatment as the five participant slots: the raw included view is turned into a
      // nested avatar binding.
      ChatListAvatarBinding binding_customAvatar = ChatListAvatarBinding.bind(customAvatar);

      id = R.id.messageTime;
      android.widget.TextView messageTime = ViewBindings.findChildViewById(rootView, id);
      if (messageTime == null) {
        break missingId;
      }

      // Reached only when all 17 lookups have succeeded, so no constructor argument is null.
      return new ChatDetailsConferenceInviteIncomingMessageBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
          chatDetailsConferenceInviteMessageConstraintLayout, conferenceCallPhoneIcon,
          conferenceInviteLayout, conferenceInviteMessage, conferenceInviteSection,
          conferenceInviteStartedBy, conferenceJoinInviteText, binding_conferenceParticipant1,
          binding_conferenceParticipant2, binding_conferenceParticipant3, binding_conferenceParticipant4,
          binding_conferenceParticipant5, conferenceParticipants, conferenceTextConstraintLayout,
          constraintLayout, binding_customAvatar, messageTime);
    }
    // Example: if messageTime is absent, id still holds R.id.messageTime, and getResourceName
    // turns it into a full package:id/messageTime name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking a required view fails here at bind time instead of giving a binding with a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
