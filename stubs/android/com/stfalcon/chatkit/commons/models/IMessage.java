// Stand-in for ChatKit (com.stfalcon.chatkit), which is not served: written from the app's callers.
package com.stfalcon.chatkit.commons.models;

import java.util.Date;

/** A message that the list shows. */
public interface IMessage {
    String getId();

    String getText();

    IUser getUser();

    Date getCreatedAt();
}
