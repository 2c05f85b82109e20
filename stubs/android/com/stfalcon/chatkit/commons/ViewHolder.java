// Stand-in for ChatKit (com.stfalcon.chatkit), which is not served: written from the app's callers.
package com.stfalcon.chatkit.commons;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

/** A row of the message list that binds one item. */
public abstract class ViewHolder<DATA> extends RecyclerView.ViewHolder {
    public ViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBind(DATA data);
}
