/*
 * Shows the chat list screen: it inflates a data-bound layout backed by ChatListViewModel, fills a
 * RecyclerView through ChatListAdapter, and reacts to the view model's LiveData. Row taps push the
 * chat id into the ChatModel singleton, while chatListItems feeds both the adapter and the
 * empty-state view. Navigation and the cannot-delete toast come from event LiveData read through
 * getContentIfNotHandled. Every observer is bound to viewLifecycleOwner, and onCreateView must set
 * binding.viewmodel before onViewCreated reads it.
 */
package com.britedex.switchvoxchat.chat.chatlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.britedex.switchvoxapi.Optional
import com.britedex.switchvoxchat.R
import com.britedex.switchvoxchat.SwipeToDeleteCallback
import com.britedex.switchvoxchat.chat.ChatModel
import com.britedex.switchvoxchat.databinding.FragmentChatListBinding
import com.britedex.switchvoxchat.helpers.BaseListFragment

class ChatListFragment : BaseListFragment() {
    companion object {
        fun newInstance() = ChatListFragment()
    }

    lateinit var binding: FragmentChatListBinding
    lateinit var chatListAdapter: ChatListAdapter
    lateinit var navigateListener: ClickListener
    lateinit var deleteListener: ClickListener
    /**
     * Used only from the two click listeners, which feed chat ids into its streams with onNext.
     */
    private val chatModel = ChatModel.ChatModelSingleton.getInstance()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Opts this fragment into options-menu callbacks from the host activity.
        setHasOptionsMenu(true)

        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_chat_list, container, false
        )

        // Ties LiveData expressions in the layout to the view's lifecycle, so they stop updating
        // once the view is destroyed even if the fragment lives on.
        binding.lifecycleOwner = viewLifecycleOwner

        // The viewModels delegate scopes the instance to this fragment; later code reaches it only
        // through binding.viewmodel.
        val viewModel: ChatListViewModel by viewModels()
        binding.viewmodel = viewModel

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Wraps the tapped id in Optional before emitting it on detailChatId; only this listener
        // is handed to the adapter.
        navigateListener = ClickListener { chatId -> chatModel.detailChatId.onNext(Optional(chatId)) }
        deleteListener = ClickListener { chatId -> chatModel.longPressedChatId.onNext(chatId)}

        // Keep the list scrolled to the top whenever items are inserted or changed
        chatListAdapter = ChatListAdapter(navigateListener, this)
        chatListAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                // The layoutManager is null-checked because this observer is registered before the
                // apply block below assigns it.
                binding.chatListRecycler.layoutManager?.scrollToPosition(0)
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                super.onItemRangeChanged(positionStart, itemCount)
                binding.chatListRecycler.layoutManager?.scrollToPosition(0)
            }

            // Changes that carry a payload arrive through this overload, so they scroll to the top
            // too.
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                super.onItemRangeChanged(positionStart, itemCount, payload)
                binding.chatListRecycler.layoutManager?.scrollToPosition(0)
            }
        })

        binding.chatListRecycler.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = chatListAdapter

            val itemTouchHelper =  ItemTouchHelper(SwipeToDeleteCallback(context, chatListAdapter))
            itemTouchHelper.attachToRecyclerView(binding.chatListRecycler)
        }
        val dividerItemDecoration = DividerItemDecoration(
            binding.chatListRecycler.context,
            (binding.chatListRecycler.layoutManager as LinearLayoutManager).orientation
        )

        binding.chatListRecycler.addItemDecoration(dividerItemDecoration)

        binding.viewmodel?.chatListItems?.observe(viewLifecycleOwner, Observer { chatList ->
            // Toggle empty chat list
            binding.chatListEmpty?.apply {
                // For example, an empty list gives count 0 and shows the placeholder, while three
                // chats hide it with GONE so it takes no space.
                visibility = if (chatList.count() == 0) View.VISIBLE else View.GONE
            }

            chatListAdapter.submitList(chatList)
        })

        binding.viewmodel?.combineChatItemsWithLongPressed?.observe(viewLifecycleOwner, Observer {
            // Each emission pairs the current items with the collection of long-pressed chat ids.
            val (oldList, longPressedItems) = it
            oldList.map {
                // With ids 1, 2, 3 and long-pressed ids {2}, only item 2 becomes true and items 1
                // and 3 are reset to false, so stale highlights clear.
                it.longPressed.value = longPressedItems.contains(it.chatId)
                chatListAdapter.notifyDataSetChanged()
            }
        })

        // Handles navigation to a chat message based on the selected chat list item
        binding.viewmodel?.navigateToChat?.observe(viewLifecycleOwner, Observer { event ->
            event.getContentIfNotHandled()?.let { navigate ->
                if (navigate) {
                    // The action carries no arguments, so the chat to open is not passed here.
                    val action = ChatListFragmentDirections.actionNavigationChatListToChatDetailsFragment()

                    view.findNavController().navigate(action)
                }
            }
        })

        binding.viewmodel?.navigateToCallLog?.observe(viewLifecycleOwner, Observer { event ->
            event.getContentIfNotHandled()?.let { navigate ->
                if (navigate) {
                    val action = ChatListFragmentDirections.actionNavigationChatListToCallLogList()
                    view.findNavController().navigate(action)
                }
            }
        })

        binding.viewmodel?.navigateToVoicemail?.observe(viewLifecycleOwner, Observer { event ->
            event.getContentIfNotHandled()?.let { navigate ->
                if (navigate) {
                    val action = ChatListFragmentDirections.actionNavigationChatListToVoicemailList()
                    view.findNavController().navigate(action)
                }
            }
        })

        binding.viewmodel?.displayCannotDelete?.observe(viewLifecycleOwner, Observer { event ->
            event.getContentIfNotHandled()?.let {
                // The event's content is ignored; any unhandled value shows the same string
                // resource.
                Toast.makeText(requireContext(), resources.getString(R.string.cannot_delete_rooms), Toast.LENGTH_SHORT).show()
            }
        })
    }
}
