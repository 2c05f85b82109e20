// Stand-in for ChatKit (com.stfalcon.chatkit), which is not served: written from the app's callers.
package com.stfalcon.chatkit.commons.models;

/** Marks a message that a registered content type shows, rather than the text holders. */
public interface MessageContentType extends IMessage {
    /** A message that shows an image; the image holders load its URL. */
    interface Image extends IMessage {
        String getImageUrl();
    }
}
