/*
 * Backs a bottom sheet of actions (copy, edit, delete) on the messages selected in a chat's
 * messages adapter. Each action reads the adapter's current selection. Copy goes to the adapter,
 * while edit and delete go to subjects on the shared ChatModel singleton. Each action then clears
 * the selection, and dismissing the sheet clears it too. Edit and delete act only on the first
 * selected message. The inflated layout gets this fragment as a binding variable, and
 * showEditButton and showDeleteButton return View visibility constants for it.
 */
package com.britedex.switchvoxchat.chat.chatdetails

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.stfalcon.chatkit.commons.ImageLoader
import com.stfalcon.chatkit.messages.MessageHolders
import com.britedex.switchvoxapi.Optional
import com.britedex.switchvoxchat.R
import com.britedex.switchvoxchat.chat.ChatModel
import com.britedex.switchvoxchat.databinding.BottomSheetDialogBinding

class BottomSheetFragment(
    val messageListAdapter: CustomMessagesAdapter<Message>, val smsChat: Boolean
) : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView, so it must not be read before the view exists.
     */
    lateinit var binding: BottomSheetDialogBinding

    // The framework recreates a sheet that was shown with this constructor. Without its chat's
    // messages it closes again at once.
    constructor() : this(CustomMessagesAdapter("", MessageHolders(), ImageLoader { _, _, _ -> }), false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null state means the framework is restoring the sheet, which the no-argument
        // constructor leaves without real messages.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Add data binding to BottomSheetDialogFragment
        binding = DataBindingUtil.inflate(
            inflater, R.layout.bottom_sheet_dialog, container, false
        )
        // Bound expressions in the layout follow the host activity's lifecycle rather than the
        // fragment's view.
        binding.lifecycleOwner = activity
        // Gives the layout access to this fragment's action and visibility methods.
        binding.fragment = this
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on any close, including a swipe or outside tap, so no selection outlives the sheet.
        messageListAdapter.unselectAllItems()
    }

    fun copySelectedMessageText() {
        // The adapter gathers the selected messages' text using selectedMessageText for each one.
        messageListAdapter.copySelectedMessagesText(
            context = context?.applicationContext,
            getTextMessage = this::selectedMessageText,
            areSelected = false
        )

        messageListAdapter.unselectAllItems()
    }

    /**
     * Image messages contribute their link instead of their text when copied.
     */
    private fun selectedMessageText(message: Message): String {
        return if (message is ImageMessage) {
            message.imageLink
        } else message.text
    }

    fun editMessage() {
        // Drops list rows with no message item, so only real messages travel with the edit
        // request.
        val currentList = messageListAdapter.listItems.mapNotNull {
            it.item
        }
        val selectedItem = messageListAdapter.getSelectedMessages().firstOrNull()

        // With nothing selected nothing is emitted, but the selection is still cleared below.
        // Otherwise the Optional carries the id, the current text and the message list.
        selectedItem?.let { selected ->
            ChatModel.ChatModelSingleton.getInstance()
                .messageToEdit
                .onNext(Optional(Triple(selected.idDouble, selected.text, currentList)))
        }

        messageListAdapter.unselectAllItems()
    }

    fun deleteMessage() {
        val selectedItem = messageListAdapter.getSelectedMessages().firstOrNull()

        selectedItem?.let { selected ->
            val id = selected.idDouble
            // Emits the message id paired with null on the option-button subject; a subscriber
            // elsewhere treats this as the delete request.
            ChatModel.ChatModelSingleton.getInstance()
                .chatMessageOptionButtonOnClick
                .onNext(
                    Pair(
                        id,
                        null
                    )
                )
        }

        messageListAdapter.unselectAllItems()
    }

    /**
     * Edit depends on delete: it is shown only for the user's own messages in non-SMS chats, and
     * then only for text. For example, the user's own image message shows delete but not edit.
     */
    fun showEditButton() = if (showDeleteButton() == View.VISIBLE) {
        val selectedItem = messageListAdapter.getSelectedMessages().firstOrNull()
        if (selectedItem is TextMessage) View.VISIBLE else View.GONE
    } else View.GONE

    fun showDeleteButton(): Int {
        val currentUserId = messageListAdapter.currentSenderId
        val selectedItem = messageListAdapter.getSelectedMessages().firstOrNull()

        // In SMS chats delete is always hidden. With nothing selected the right side is null, so
        // the button hides unless currentSenderId is null as well.
        return if (!smsChat && currentUserId == selectedItem?.messageSender?.id) View.VISIBLE else View.GONE
    }

}
