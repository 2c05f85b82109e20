/*
 * Extends chatkit's MessagesListAdapter with placeholder rows for loading and for end-of-history,
 * which are added or removed on demand. It also highlights one selected outgoing text message for
 * editing. The highlight is applied after the base class has bound each row.
 */
package com.britedex.switchvoxchat.chat.chatdetails

import android.widget.TextView

import androidx.core.content.ContextCompat

import com.stfalcon.chatkit.commons.ImageLoader
import com.stfalcon.chatkit.commons.ViewHolder
import com.stfalcon.chatkit.commons.models.IMessage
import com.stfalcon.chatkit.messages.MessageHolders
import com.stfalcon.chatkit.messages.MessagesListAdapter
import com.britedex.switchvoxchat.R

class CustomMessagesAdapter<T : IMessage>(
    senderId: String,
    holders: MessageHolders,
    imageLoader: ImageLoader
) : MessagesListAdapter<T>(senderId, holders, imageLoader)  {

    val currentSenderId = senderId
    /**
     * Holds the same list reference as the base adapter's items at construction.
     */
    val listItems = items
    /**
     * -109 matches no adapter position, since positions start at 0, so no row is highlighted until
     * a real position is assigned.
     */
    var selectedPosition = -109

    fun showProgress(show: Boolean, progressMessage: ProgressBarDummyMessage) {
        if(show) {
            // update returns false when no message with that id is present, so the placeholder is
            // added only once; calling again with true just refreshes it.
            if (!update(progressMessage as T)) {
                addToEnd(listOf(progressMessage as T), false)
            }
        } else {
            // Removal is by id, so whichever item carries the placeholder's id is removed.
            deleteById(progressMessage.id)
        }
    }

    fun showNoMoreMessages(show: Boolean, noMoreMessage: NoMoreMessage) {
        if (show) {
            if (!update(noMoreMessage as T)) {
                addToEnd(listOf(noMoreMessage as T), false)
            }
        } else {
            deleteById(noMoreMessage.id)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder<*>, position: Int) {
        // The base bind runs first. Both branches then set the background and text color, so a
        // reused holder loses the editing look once it is no longer at selectedPosition.
        super.onBindViewHolder(holder, position)

        if (holder is OutgoingTextMessageHolder) {
            if (selectedPosition == position) {
                holder.itemView.findViewById<TextView>(R.id.messageText).background = holder.itemView.context.getDrawable(R.drawable.outgoing_bubble_bg_editing)
                holder.itemView.findViewById<TextView>(R.id.messageText).setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.editMessageTextColor))
            } else {
                holder.itemView.findViewById<TextView>(R.id.messageText).background = holder.itemView.context.getDrawable(R.drawable.outgoing_bubble_bg)
                holder.itemView.findViewById<TextView>(R.id.messageText).setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.messageTextColor))
            }
        }
    }
}
