// Stand-in for ChatKit (com.stfalcon.chatkit), which is not served: written from the app's callers.
package com.stfalcon.chatkit.messages

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.stfalcon.chatkit.commons.ImageLoader
import com.stfalcon.chatkit.commons.ViewHolder
import com.stfalcon.chatkit.commons.models.IMessage

/**
 * The messages of a chat, newest first (position 0 shows at the bottom of the reversed list),
 * shown by the holders that [holders] picks. A long press starts selecting messages.
 */
open class MessagesListAdapter<MESSAGE : IMessage>(
    private val senderId: String,
    private val holders: MessageHolders,
    private val imageLoader: ImageLoader
) : RecyclerView.Adapter<ViewHolder<*>>() {

    class Wrapper<DATA>(var item: DATA?) {
        var isSelected = false
    }

    fun interface OnLoadMoreListener {
        fun onLoadMore(page: Int, totalItemsCount: Int)
    }

    fun interface SelectionListener {
        fun onSelectionChanged(count: Int)
    }

    fun interface OnMessageClickListener<MESSAGE> {
        fun onMessageClick(message: MESSAGE)
    }

    protected val items = mutableListOf<Wrapper<MESSAGE>>()
    private var loadMoreListener: OnLoadMoreListener? = null
    private var selectionListener: SelectionListener? = null
    private var clickListener: OnMessageClickListener<MESSAGE>? = null
    var layoutManager: RecyclerView.LayoutManager? = null

    val isEmpty: Boolean get() = items.isEmpty()

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = holders.getViewType(items[position].item!!, senderId)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<*> =
        holders.getHolder(parent, viewType, imageLoader)

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: ViewHolder<*>, position: Int) {
        val wrapper = items[position]
        (holder as? MessageHolders.BaseMessageViewHolder<*>)?.isSelected = wrapper.isSelected
        holder.itemView.isSelected = wrapper.isSelected
        (holder as ViewHolder<MESSAGE>).onBind(wrapper.item)
        holder.itemView.setOnLongClickListener {
            selectionListener?.let { toggle(wrapper) } != null
        }
        holder.itemView.setOnClickListener {
            if (selectedCount() > 0) toggle(wrapper) else wrapper.item?.let { clickListener?.onMessageClick(it) }
        }
    }

    private fun selectedCount() = items.count { it.isSelected }

    private fun toggle(wrapper: Wrapper<MESSAGE>) {
        wrapper.isSelected = !wrapper.isSelected
        notifyItemChanged(items.indexOf(wrapper))
        selectionListener?.onSelectionChanged(selectedCount())
    }

    fun addToStart(message: MESSAGE, scroll: Boolean) {
        // No date header is added in this stub; ChatKit also inserts a date header item when the
        // new message falls on a different day than the newest one, so its positions count headers
        // as well as messages.
        items.add(0, Wrapper(message))
        notifyItemInserted(0)
        if (scroll) layoutManager?.scrollToPosition(0)
    }

    /** Adds older messages after the ones shown; with reverse, the list is given oldest first. */
    fun addToEnd(messages: List<MESSAGE>, reverse: Boolean) {
        val start = items.size
        items.addAll((if (reverse) messages.reversed() else messages).map { Wrapper(it) })
        notifyItemRangeInserted(start, messages.size)
    }

    /** Replaces the message with the same id; false when there is none. */
    fun update(message: MESSAGE): Boolean {
        val index = items.indexOfFirst { it.item?.id == message.id }
        if (index < 0) return false
        items[index].item = message
        notifyItemChanged(index)
        return true
    }

    fun deleteById(id: String) {
        val index = items.indexOfFirst { it.item?.id == id }
        if (index >= 0) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    fun setLoadMoreListener(listener: OnLoadMoreListener) {
        loadMoreListener = listener
    }

    fun loadMore() = loadMoreListener?.onLoadMore(items.size / PAGE + 1, items.size)

    fun enableSelectionMode(listener: SelectionListener) {
        selectionListener = listener
    }

    fun setOnMessageClickListener(listener: OnMessageClickListener<MESSAGE>) {
        clickListener = listener
    }

    fun getSelectedMessages(): ArrayList<MESSAGE> = ArrayList(items.filter { it.isSelected }.mapNotNull { it.item })

    fun unselectAllItems() {
        items.forEach { it.isSelected = false }
        notifyDataSetChanged()
        selectionListener?.onSelectionChanged(0)
    }

    /**
     * Puts the text of the selected messages, oldest first, on the clipboard. With areSelected
     * they stay selected; otherwise the selection is cleared.
     */
    fun copySelectedMessagesText(context: Context?, getTextMessage: (MESSAGE) -> String, areSelected: Boolean) {
        val text = getSelectedMessages().reversed().joinToString("\n") { getTextMessage(it) }
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        clipboard?.setPrimaryClip(ClipData.newPlainText(text, text))
        if (!areSelected) unselectAllItems()
    }

    private companion object {
        const val PAGE = 30
    }
}
