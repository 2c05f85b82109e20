package com.britedex.switchvoxchat

import android.content.Context
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.britedex.switchvoxapi.Optional
import com.britedex.switchvoxchat.chat.ChatModel
import com.britedex.switchvoxchat.chat.chatlist.ChatListAdapter
import com.britedex.switchvoxchat.favorites.FavoritesListAdapter
import com.britedex.switchvoxchat.favorites.FavoritesModel

/**
 * Swiping a row to the left deletes it: a chat is hidden (a room refuses, and says so), a favorite
 * is removed from the list. The row is redrawn; the list changes when the server confirms.
 */
class SwipeToDeleteCallback private constructor(private val adapter: RecyclerView.Adapter<*>, private val delete: (Int) -> Unit) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    constructor(context: Context?, adapter: ChatListAdapter) : this(adapter, { position ->
        val chatModel = ChatModel.ChatModelSingleton.getInstance()
        chatModel.longPressedChatId.onNext(adapter.getChatItem(position).chatId)
        chatModel.deleteChats.onNext(Optional(true))
        chatModel.deleteChats.onNext(Optional(false))
        chatModel.allLongPressedChats.onNext(mutableListOf())
    })

    constructor(context: Context?, adapter: FavoritesListAdapter) : this(adapter, { position ->
        adapter.getFavoritesItem(position).contact?.rapidDialEntryId?.let {
            FavoritesModel.FavoritesSingleton.getInstance().removeFavorite.onNext(it)
        }
    })

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.bindingAdapterPosition
        adapter.notifyItemChanged(position)
        delete(position)
    }
}
