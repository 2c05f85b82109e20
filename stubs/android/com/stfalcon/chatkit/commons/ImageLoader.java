// Stand-in for ChatKit (com.stfalcon.chatkit), which is not served: written from the app's callers.
package com.stfalcon.chatkit.commons;

import android.widget.ImageView;

/** Loads an image URL into a view; the app hands in its own loader. */
public interface ImageLoader {
    void loadImage(ImageView imageView, String url, Object payload);
}
