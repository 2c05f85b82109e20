// Stand-in for ChatKit (com.stfalcon.chatkit), which is not served: written from the app's callers.
package com.stfalcon.chatkit.messages;

/** How the message input looks: the send and attachment icons, the hint, the attachment button. */
public class MessageInputStyle {
    int inputButtonIcon;
    int attachmentButtonIcon;
    String inputHint;
    boolean showAttachmentButton = true;

    public void setInputButtonIcon(int drawable) {
        inputButtonIcon = drawable;
    }

    public void setAttachmentButtonIcon(int drawable) {
        attachmentButtonIcon = drawable;
    }

    public void setInputHint(String hint) {
        inputHint = hint;
    }

    public void setShowAttachmentButton(boolean show) {
        showAttachmentButton = show;
    }
}
