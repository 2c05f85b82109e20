// Stand-in for ChatKit (com.stfalcon.chatkit), which is not served: written from the app's callers.
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/** The text field of a chat with its send button and its attachment button. */
public class MessageInput extends LinearLayout {
    /** Gets the text when send is pressed; returning true clears the field. */
    public interface InputListener {
        boolean onSubmit(CharSequence input);
    }

    public interface AttachmentsListener {
        void onAddAttachments();
    }

    private final ImageButton attachmentButton;
    private final EditText inputEditText;
    private final ImageButton button;
    private MessageInputStyle style = new MessageInputStyle();
    private InputListener inputListener;
    private AttachmentsListener attachmentsListener;

    public MessageInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        attachmentButton = new ImageButton(context);
        inputEditText = new EditText(context);
        button = new ImageButton(context);
        addView(attachmentButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(inputEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The send button stays enabled here even while the field is empty, so onSubmit can get
        // empty text; ChatKit enables the button only while the input has text.
        button.setOnClickListener(v -> {
            if (inputListener != null && inputListener.onSubmit(inputEditText.getText())) {
                inputEditText.setText("");
            }
        });
        attachmentButton.setOnClickListener(v -> {
            if (attachmentsListener != null) {
                attachmentsListener.onAddAttachments();
            }
        });
    }

    public EditText getInputEditText() {
        return inputEditText;
    }

    public ImageButton getButton() {
        return button;
    }

    public MessageInputStyle getStyle() {
        return style;
    }

    public void setStyle(MessageInputStyle style) {
        this.style = style;
        if (style.inputButtonIcon != 0) {
            button.setImageResource(style.inputButtonIcon);
        }
        if (style.attachmentButtonIcon != 0) {
            attachmentButton.setImageResource(style.attachmentButtonIcon);
        }
        inputEditText.setHint(style.inputHint);
        attachmentButton.setVisibility(style.showAttachmentButton ? View.VISIBLE : View.GONE);
    }

    public void setInputListener(InputListener listener) {
        inputListener = listener;
    }

    public void setAttachmentsListener(AttachmentsListener listener) {
        attachmentsListener = listener;
    }
}
