/*
 * Gives typed access to the two TextViews of a room message layout, messageTime and roomText.
 * inflate builds the view, adds it to the parent when asked, and always ends in bind. bind looks
 * up both children by ID and throws a NullPointerException naming the first one missing, so a
 * constructed binding never holds a null view.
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

public final class ChatDetailsRoomMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView messageTime;

  @NonNull
  public final TextView roomText;

  private ChatDetailsRoomMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView messageTime, @NonNull TextView roomText) {
    this.rootView = rootView;
    this.messageTime = messageTime;
    this.roomText = roomText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatDetailsRoomMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatDetailsRoomMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added, so bind sees the layout's own root rather than the parent;
    // attachToParent with a null parent throws.
    View root = inflater.inflate(R.layout.chat_details_room_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatDetailsRoomMessageBinding bind(@NonNull View rootView) {
    int id;
    // messageTime is checked first, so if both views are absent the error names messageTime.
    missingId: {
      id = R.id.messageTime;
      TextView messageTime = ViewBindings.findChildViewById(rootView, id);
      if (messageTime == null) {
        break missingId;
      }

      id = R.id.roomText;
      TextView roomText = ViewBindings.findChildViewById(rootView, id);
      if (roomText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ChatDetailsRoomMessageBinding((ConstraintLayout) rootView, messageTime, roomText);
    }
    // The ID left in id after the break is turned into its full resource name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
