/*
 * Shows ChatListItem rows in a RecyclerView, with ChatListDiffCallback working out which rows
 * changed in each submitted list. Every row is a ChatListViewHolder made from an inflated
 * ChatListItemBinding and the fragment, and is bound to its item and the shared click listener.
 */
package com.britedex.switchvoxchat.chat.chatlist

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.britedex.switchvoxchat.chat.ChatListItem
import com.britedex.switchvoxchat.databinding.ChatListItemBinding

class ChatListAdapter(var clickListener: ClickListener,val  fragment: Fragment) : ListAdapter<ChatListItem, RecyclerView.ViewHolder>(ChatListDiffCallback()) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ChatListViewHolder -> {
                val item = getItem(position)
                holder.bind(item,clickListener)
            }
        }
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatListViewHolder {
        val binding = ChatListItemBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return ChatListViewHolder(binding,fragment)
    }
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if(holder is ChatListViewHolder)
        // Cancelling the Glide request here keeps an image still loading for the old item from
        // appearing in the row once it shows another item.
        Glide.with(fragment)
            .clear(holder.getImageView())
    }

    fun getChatItem(position: Int): ChatListItem {
        return  getItem(position)
    }
}
