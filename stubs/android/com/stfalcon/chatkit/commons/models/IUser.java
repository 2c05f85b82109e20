// Stand-in for ChatKit (com.stfalcon.chatkit), which is not served: written from the app's callers.
package com.stfalcon.chatkit.commons.models;

/** The sender of a message. */
public interface IUser {
    String getId();

    String getName();

    String getAvatar();
}
