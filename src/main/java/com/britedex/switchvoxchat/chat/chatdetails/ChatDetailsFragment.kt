/*
 * Shows one chat's message list, send box and toolbar actions, and keeps them in step with a
 * ChatDetailsViewModel and the shared ChatModel singleton. Almost all of the work happens in
 * observers added in onPrepareOptionsMenu and onViewCreated. Each one reacts to a view model
 * stream by updating the menu, the ChatKit adapter, the input style or the upload dialogs. User
 * actions go back out as emissions on ChatModel subjects or view model streams: typing, sending,
 * editing, paging, attaching and picking images. Lifecycle callbacks reset the shared edit state,
 * any running upload and the detail chat id.
 */
package com.britedex.switchvoxchat.chat.chatdetails

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.distinctUntilChanged
import androidx.navigation.findNavController

import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import io.github.g00fy2.versioncompare.Version
import com.stfalcon.chatkit.commons.ImageLoader
import com.stfalcon.chatkit.messages.MessageHolders
import com.stfalcon.chatkit.messages.MessageInput
import com.stfalcon.chatkit.messages.MessagesListAdapter
import com.britedex.switchvoxapi.Optional
import com.britedex.switchvoxapi.safeLet
import com.britedex.switchvoxapi.BritedexApi
import com.britedex.switchvoxapi.UserAgent
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_ChatType
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_SendMessage
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_Status
import com.britedex.switchvoxapi.britedexDataModels.BritedexError
import com.britedex.switchvoxchat.ChatAlertType
import com.britedex.switchvoxchat.ChatErrorAlert
import com.britedex.switchvoxchat.KeyboardUtils
import com.britedex.switchvoxchat.MainActivity
import com.britedex.switchvoxchat.R
import com.britedex.switchvoxchat.SingleEvent
import com.britedex.switchvoxchat.chat.ChatModel
import com.britedex.switchvoxchat.chat.HistoryStatus
import com.britedex.switchvoxchat.chatparticipants.ChatParticipantsListItem
import com.britedex.switchvoxchat.databinding.FragmentChatDetailsBinding
import com.britedex.switchvoxchat.externalcontacts.ExternalBottomSheetFragment
import com.britedex.switchvoxchat.externalcontacts.SendingFragment
import com.britedex.switchvoxchat.helpers.BaseListFragment

/**
 * Acts as the list's load-more listener, the input's text watcher and its attachment listener, so
 * ChatKit and the EditText call back into this fragment directly.
 */
class ChatDetailsFragment: BaseListFragment(),
    MessagesListAdapter.OnLoadMoreListener, TextWatcher, MessageInput.AttachmentsListener {
    /**
     * Process-wide model shared with other screens, so whatever this fragment emits here (edits,
     * uploads, sends) is seen beyond this screen.
     */
    private val chatModel = ChatModel.ChatModelSingleton.instance
    lateinit var binding: FragmentChatDetailsBinding

    /**
     * Assigned in onViewCreated; used only when the attachment observer asks to pick an image.
     */
    lateinit var imagePickerLauncher: ActivityResultLauncher<Intent>

    /**
     * Copied from the second value of each reachableAndText emission.
     */
    var messageIsBeingSent: Boolean = false

    /**
     * Taken from the layout on the first upload progress and kept for later dialogs; upload
     * progress is shown only while both of these are set.
     */
    var progressBar: ProgressBar ? = null
    /**
     * Set to null once a progress emission carries no value, so the next upload builds a new
     * dialog.
     */
    var progressDialog: AlertDialog ? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Needed so the framework calls onPrepareOptionsMenu, where the call, meet and external
        // contact items are wired up.
        setHasOptionsMenu(true)

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_chat_details, container, false)
        // Binding expressions follow LiveData only with a lifecycle owner, and the view's owner
        // stops them when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        // Lazily scoped to this fragment, so the same view model instance survives configuration
        // changes.
        val viewmodel: ChatDetailsViewModel by viewModels()
        binding.viewmodel = viewmodel
        return binding.root
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        context?.let { ctx ->
            val callingMinServerVersion = Version(ctx.resources.getString(R.string.calling_minimum_server_version))

            binding.viewmodel?.let {
                // A null emission leaves the meet item as it is.
                it.enableMeetButton?.observe(viewLifecycleOwner) { shouldShow ->
                    shouldShow?.let {
                        menu.findItem(R.id.action_start_meet)?.isVisible = shouldShow
                    }
                }
            }

            binding.viewmodel?.let {
                it.britedexVersion?.observe(viewLifecycleOwner) { version ->
                    version.value?.let {
                        // Version comparison, not string comparison. This observer can only show
                        // the call item, never hide it.
                        if (it >= callingMinServerVersion) {
                            menu.findItem(R.id.action_call_contact)?.isVisible = true
                        }
                    }
                }
            }
        }

        binding.viewmodel?.let{
            it.chatDetailsItem?.observe(viewLifecycleOwner) { item ->
                item.value?.let {
                    // Calling needs at least two participants in SMS and Internal chats. Room
                    // chats always get the disabled icon. A status that is not a
                    // BritedexChat_Status disables the item.
                    val isEnabled = when(it.chat.type) {
                        BritedexChat_ChatType.SMS -> {
                            // The safe cast yields null for any other status type, and that
                            // disables calling.
                            val chatStatus = it.chat.status as? BritedexChat_Status
                            (chatStatus != null) && (chatStatus.participants.size >= 2)
                        }
                        BritedexChat_ChatType.Internal -> {
                            val chatStatus = it.chat.status as? BritedexChat_Status
                            (chatStatus != null) && (chatStatus.participants.size >= 2)
                        }
                        BritedexChat_ChatType.Room -> {
                            false
                        }
                    }
                    // The icon follows the same flag, so a disabled item also looks disabled.
                    val imageResource = if (isEnabled) R.drawable.ic_phone_icon else R.drawable.ic_receiver_disabled_button_24dp
                    menu.findItem(R.id.action_call_contact)?.setEnabled(isEnabled)
                    menu.findItem(R.id.action_call_contact)?.setIcon(imageResource)
                }
            }
        }

        binding.viewmodel?.let{
            it.shouldAddExternalContact?.observe(viewLifecycleOwner) { value ->
                val (initialShouldAddExternalContact,participants) = value as Pair<Boolean,List<ChatParticipantsListItem>>

                menu.findItem(R.id.action_add_external_contact_from_sms)?.let {
                    // Elvis binds tighter than &&, so a missing first participant counts as false.
                    // The item shows only for exactly one participant who is an unmatched SMS
                    // participant.
                    val shouldAddExternalContact = initialShouldAddExternalContact && participants.size == 1 && participants.firstOrNull()?.unmatchedSMSParticipant ?: false
                    it.isVisible = shouldAddExternalContact
                }

                // The listener is installed whatever the visibility. It assumes at least one
                // participant, because first() throws on an empty list.
                menu.findItem(R.id.action_add_external_contact_from_sms).setOnMenuItemClickListener {
                    // Keeps digits, '*' and '#', so "(555) 123-4567 #2" becomes "5551234567#2". A
                    // null original number stays null.
                    val phoneNumber = participants.first().originalNumber?.filter { num -> num.isDigit() || (num == '*') || (num == '#') }
                    val addExternalContactsFragment = ExternalBottomSheetFragment(SendingFragment.ChatDetails,null,null,null,phoneNumber)
                    addExternalContactsFragment.show(childFragmentManager,addExternalContactsFragment.tag)
                    true
                }
            }
        }

        // Runs after the observers are attached, so items shown or hidden above reach the
        // framework's own preparation.
        super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        val actionbar = (activity as AppCompatActivity).supportActionBar
        // Blanked until chatDetailsItem sets the real title in onViewCreated.
        actionbar?.title = ""
        // Ends any edit left from before, so the input returns to send mode when the screen is
        // shown again.
        chatModel.messageToEdit.onNext(Optional(null))
    }
    override fun onStop() {
        super.onStop()
        // Leaving the screen stops an upload in progress.
        BritedexApi.cancelCurrentUpload()
        activity?.let { KeyboardUtils.hideKeyboard(it) }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Clearing both tells the shared model that no chat is open in detail any more.
        chatModel.detailChatId.onNext(Optional(null))
        chatModel.setRead.onNext(Optional(null))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Placeholder adapter with an empty sender id and a no-op image loader. It is a var
        // because the observers below capture it and must use the adapter built once the sender is
        // known.
        var adapter = CustomMessagesAdapter<Message>("", MessageHolders(), ImageLoader { _, _, _ -> })
        binding.messagesList.setAdapter(adapter)
        binding.viewmodel?.let {
            // Every emission builds a fresh adapter with its own holders, sheet and listeners, and
            // attaches it to the list.
            it.selfAsSender?.observe(viewLifecycleOwner) { result ->
                val (sender, isBottomSheetEligible) = result
                // Separate view holders and layouts for incoming and outgoing text and image
                // messages.
                val holdersConfig = MessageHolders()
                    .setIncomingTextConfig(IncomingTextMessageHolder::class.java, R.layout.chat_details_custom_incoming_message)
                    .setOutcomingTextConfig(OutgoingTextMessageHolder::class.java, R.layout.chat_details_custom_outgoing_message)
                    .setIncomingImageConfig(IncomingImageMessageHolder::class.java, R.layout.chat_details_custom_incoming_image_message)
                    .setOutcomingImageConfig(OutgoingImageMessageHolder::class.java, R.layout.chat_details_custom_outgoing_image_message)

                // Loads images with Glide and sends this app's User-Agent header. Nothing loads
                // while the fragment has no context.
                val imageLoader = ImageLoader { imageView, url, payload ->
                    context?.let {
                        val glideUrl = GlideUrl(url, LazyHeaders.Builder()
                            .addHeader("User-Agent",UserAgent.getUserAgent(it))
                            .build())
                        Glide.with(this).load(glideUrl).into(imageView)
                    }
                }
                // Extra row kinds chosen by ContentChecker: the paging spinner, the end-of-history
                // marker, room events, and meet and conference invites. The first three use the
                // same holder for both directions.
                holdersConfig.registerContentType(
                    ContentChecker.PROGRESS_MESSAGE_TYPE,
                    ProgressBarHolder::class.java, R.layout.chat_details_fetch_icon,
                    ProgressBarHolder::class.java, R.layout.chat_details_fetch_icon,
                    ContentChecker())
                    .registerContentType(
                        ContentChecker.NO_MORE_MESSAGE_TYPE,
                        NoMoreMessagesHolder::class.java, R.layout.chat_details_no_more_messages,
                        NoMoreMessagesHolder::class.java, R.layout.chat_details_no_more_messages,
                        ContentChecker())
                    .registerContentType(
                        ContentChecker.ROOM_EVENT,
                        RoomMessageHolder::class.java, R.layout.chat_details_room_message,
                        RoomMessageHolder::class.java, R.layout.chat_details_room_message,
                        ContentChecker())
                    .registerContentType(
                            ContentChecker.MEET_INVITE_EVENT,
                            MeetInviteIncomingMessageHolder::class.java,
                            R.layout.chat_details_meet_invite_incoming_message,
                            MeetInviteOutgoingMessageHolder::class.java,
                            R.layout.chat_details_meet_invite_outgoing_message,
                            ContentChecker())
                    .registerContentType(
                            ContentChecker.CONFERENCE_INVITE_EVENT,
                            ConferenceInviteIncomingMessageHolder::class.java,
                            R.layout.chat_details_conference_invite_incoming_message,
                            ConferenceInviteOutgoingMessageHolder::class.java,
                            R.layout.chat_details_conference_invite_outgoing_message,
                            ContentChecker())

                // The sender id lets the adapter tell outgoing messages from incoming ones.
                adapter = CustomMessagesAdapter(sender.id,
                    holders = holdersConfig,
                    imageLoader = imageLoader)
                // Paging calls come back to onLoadMore below.
                adapter.setLoadMoreListener(this)

                // Registered again with each new adapter, so the same watcher and listener are
                // added to the input more than once.
                view.findViewById<MessageInput>(R.id.input).inputEditText.addTextChangedListener(this)
                view.findViewById<MessageInput>(R.id.input).setAttachmentsListener(this)

                // The sheet is handed this adapter and the eligibility flag that came with the
                // sender.
                val bottomSheetFragment = BottomSheetFragment(adapter, isBottomSheetEligible)
                adapter.enableSelectionMode { count ->
                    if (count > 0) {
                        // Selecting more messages keeps the sheet that is already shown.
                        if (!bottomSheetFragment.isAdded) bottomSheetFragment.show(childFragmentManager, bottomSheetFragment.tag)
                    } else {
                        // Also reached while the screen is destroyed with the sheet shown, after
                        // its state was saved.
                        bottomSheetFragment.dismissAllowingStateLoss()
                    }
                }
                // Only image messages react to taps. Their link opens in whatever app handles
                // ACTION_VIEW for it.
                adapter.setOnMessageClickListener { message ->
                    if (message is ImageMessage){
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(message.imageLink)
                        context?.startActivity(intent)
                    }
                }
                binding.messagesList.setAdapter(adapter)
            }
        }

        // MessageInput applies style changes only through setStyle. The same read, change, set
        // pattern is repeated wherever the icons, hint or attachment button change.
        val style = view.findViewById<MessageInput>(R.id.input).style
        style.setInputButtonIcon(R.drawable.ic_send)
        style.setAttachmentButtonIcon(R.drawable.ic_attach_image_icon)
        view.findViewById<MessageInput>(R.id.input).setStyle(style)

        binding.viewmodel?.let {
            // The emission nests flags as ((flag, text), flag), flag. When value.first.second is
            // true the button is left untouched.
            it.reachableAndText?.observe(viewLifecycleOwner) { value ->
                messageIsBeingSent = value.second
                if (!value.first.second) {
                    // Enabled only if the inner flag is true, the text has non-space content and
                    // no message is being sent. For example (true, " hi ") with sending false
                    // gives enabled. Sending true gives disabled.
                    val shouldEnable = if (value.first.first.first) {
                        checkInput(value.first.first.second) && !value.second
                    } else {
                        false
                    }
                    view.findViewById<MessageInput>(R.id.input).button.isEnabled = shouldEnable
                    // Swaps the icon as well, since the send button shows enabled and disabled
                    // states by drawable.
                    val drawable = if (shouldEnable) {
                        context?.getDrawable(R.drawable.ic_send_enabled_icon)
                    } else {
                        context?.getDrawable(R.drawable.ic_send_disabled_icon)
                    }
                    view.findViewById<MessageInput>(R.id.input).button.setImageDrawable(
                        drawable
                    )
                }
            }
        }
        binding.viewmodel?.let {
            it.clearMessageInput?.observe(viewLifecycleOwner) { value ->
                value.contentIfNotHandled?.let {
                    if (it) {
                        view.findViewById<MessageInput>(R.id.input).inputEditText.setText("")
                    }
                }
            }
        }

        binding.viewmodel?.let {
            it.resetList?.observe(viewLifecycleOwner){ value ->
                value.contentIfNotHandled?.let {
                    // Empties the adapter the observers currently hold.
                    adapter.clear()
                }
            }
        }

        binding.viewmodel?.let {
            it.chatDetailsItem?.observe(viewLifecycleOwner) { chatDetails ->
                chatDetails.value?.let {
                    // Feeds the layout's data binding and gives the edit-cancel branch below the
                    // chat id to send to.
                    binding.chatDetailItem = it

                    val actionbar = (activity as AppCompatActivity).supportActionBar
                    actionbar?.let{
                        it.title = binding.chatDetailItem?.titleDisplayString
                    }

                    // The send listener is replaced on every chat details emission, so it always
                    // uses the latest chat id. It is also overwritten while editing, and set again
                    // when the edit ends.
                    binding.input.setInputListener { text ->
                        //send message
                        chatModel.sendBritedexMessage.onNext(BritedexChat_SendMessage(it.chat.status.chatId,text.toString()))
                        // Returning false tells MessageInput not to clear the field itself.
                        // Clearing is left to the clearMessageInput observer.
                        false
                    }
                }
            }
        }

        // Switches the input between edit mode (item with a value) and normal send mode (item
        // without one). It runs once per event.
        binding.viewmodel?.let {vm ->
            vm.messageToEdit?.observe(viewLifecycleOwner) { message ->
                message.contentIfNotHandled?.let{ item ->
                    val style = view.findViewById<MessageInput>(R.id.input).style
                    item.value?.let {
                        // The message id is used for the edit request, the text prefills the field
                        // and the position is highlighted in the adapter.
                        val (messageId,text,position) = it

                        style.setInputButtonIcon(R.drawable.ic_edit_message_confirm_icon)
                        // In edit mode the attachment button becomes cancel. Its clicks return
                        // through attachmentButtonOnClick, which clears messageToEdit.
                        style.setAttachmentButtonIcon(R.drawable.ic_edit_message_cancel_icon)
                        style.setInputHint(getString(R.string.hint_editing_message))
                        view.findViewById<MessageInput>(R.id.input).setStyle(style)

                        adapter.selectedPosition = position
                        // Redraws every row, so the previously highlighted row is redrawn too.
                        adapter.notifyDataSetChanged()
                        binding.input.inputEditText.setText(text)
                        // Replaces the send listener until the edit ends. Confirming sends the id
                        // and new text, then clears messageToEdit, which runs the branch below.
                        binding.input.setInputListener { title ->
                            chatModel.chatMessageOptionButtonOnClick.onNext(Pair(messageId,title.toString()))
                            chatModel.messageToEdit.onNext(Optional(null))
                            // Returning true lets MessageInput clear the field after the edit is
                            // submitted.
                            true
                        }
                    } ?: kotlin.run {
                        // This value is also assigned whenever an edit ends.
                        adapter.selectedPosition = -109

                        style.setInputButtonIcon(R.drawable.ic_send)
                        style.setAttachmentButtonIcon(R.drawable.ic_attach_image_icon)
                        style.setInputHint(getString(R.string.hint_enter_a_message))
                        view.findViewById<MessageInput>(R.id.input).setStyle(style)

                        adapter.notifyDataSetChanged()
                        binding.input.inputEditText.setText("")
                        // The edit replaced the send listener; sending goes to the chat again.
                        binding.chatDetailItem?.let { details ->
                            binding.input.setInputListener { text ->
                                chatModel.sendBritedexMessage.onNext(BritedexChat_SendMessage(details.chat.status.chatId, text.toString()))
                                false
                            }
                        }
                    }
                }
            }
        }

        binding.viewmodel?.let {
            // Older messages are appended at the end of the adapter. An empty batch changes
            // nothing.
            it.chatKitTopMessages?.observe(viewLifecycleOwner) { messages ->
                val mutableMessages = messages.toMutableList()
                messages.firstOrNull()?.let { botMessage ->
                    if (botMessage.britedexMsg.messageId == -1.0) {
                        mutableMessages.removeAt(0)
                        adapter.addToEnd(mutableMessages, true)
                        val no_more_message = NoMoreMessage(botMessage)
                        adapter.showNoMoreMessages(true, no_more_message)
                    }
                    else {adapter.addToEnd(mutableMessages, true)}
                }
            }
        }
        binding.viewmodel?.let {
            it.chatKitBottomMessages?.observe(viewLifecycleOwner) { messages ->
                for (message in messages){ adapter.addToStart(message, true) }
            }
        }

        binding.viewmodel?.let {
            it.chatKitUpdateMessages?.observe(viewLifecycleOwner) { messages ->
                if (adapter.isEmpty) adapter.addToEnd(messages, true)
                else for (message in messages){ adapter.update(message) }
            }
        }

        binding.viewmodel?.let {
            it.chatKitDeletedMessage?.observe(viewLifecycleOwner) { message ->
                adapter.deleteById(message.messageId.toString())
            }
        }


        binding.viewmodel?.let {
            // The status map is keyed by chat id, and only the status for the top message's chat
            // matters. With no top message or no entry for its chat, nothing changes.
            it.historyStatusWithTopMessage?.observe(viewLifecycleOwner) { statusMap ->
                val (status, message) = statusMap
                if (message != null) {
                    val chatId = message.britedexMsg.chatId
                    val topMessageStatus = status[chatId]
                    if (topMessageStatus != null) {
                        when (topMessageStatus) {
                            HistoryStatus.Fetching -> {
                                // Fetching shows the spinner row built from the top message. Any
                                // other status removes it.
                                val progressbar_message = ProgressBarDummyMessage(message)
                                adapter.showProgress(true, progressbar_message)
                            }
                            else -> {
                                val progressbar_message = ProgressBarDummyMessage(message)
                                adapter.showProgress(false, progressbar_message)
                            }
                        }
                    }
                }
            }
        }


        binding.viewmodel?.let {
            // Raises an app-wide alert; its action leaves this screen for the chat list.
            it.distinctChatNotAvailable?.observe(viewLifecycleOwner) { chatId ->
                MainActivity.chatErrorAlert.onNext(
                    ChatErrorAlert(
                        ChatAlertType.NotLoggedIn,
                        R.string.chat_unavailable_title,
                        R.string.chat_unavailable_msg,
                        "Chat no longer available: $chatId",
                        {
                            val action =
                                ChatDetailsFragmentDirections.actionNavigationChatDetailsToFragmentChatList()
                            view.findNavController().navigate(action)
                        }
                    )
                )
            }
        }

        binding.viewmodel?.let {
            // Consumes the event so it is not delivered again, and takes no action on it.
            it.navigateToChat?.observe(viewLifecycleOwner) { event ->
                // The event is only consumed here
                event.contentIfNotHandled?.let {
                }
            }
        }

        binding.viewmodel?.let {
            it.navigateToCallLog?.observe(viewLifecycleOwner) { event ->
                event.contentIfNotHandled?.let {
                    // Only true navigates; a false event is consumed and ignored.
                    if (it) {
                        val action =
                            ChatDetailsFragmentDirections.actionNavigationChatDetailsToFragmentCallLogList()
                        view.findNavController().navigate(action)
                    }
                }
            }
        }
        binding.viewmodel?.let {
            it.navigateToVoicemail?.observe(viewLifecycleOwner) { event ->
                event.contentIfNotHandled?.let {
                    if (it) {
                        val action =
                            ChatDetailsFragmentDirections.actionNavigationChatDetailsToFragmentVoicemailList()
                        view.findNavController().navigate(action)
                    }
                }
            }
        }

        binding.viewmodel?.let {
            // distinctUntilChanged re-styles the input only when the flag actually changes.
            it.enableAttachmentButton?.distinctUntilChanged()?.observe(viewLifecycleOwner){ shouldEnable ->
                val style = view.findViewById<MessageInput>(R.id.input).style
                style.setShowAttachmentButton(shouldEnable)
                view.findViewById<MessageInput>(R.id.input).setStyle(style)
            }
        }
        // Result of the photo picker launched from the attachment observer below. A cancelled pick
        // or a result with no URI does nothing.
        imagePickerLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK){
                result.data?.data?.let { uri ->
                    val dialog = AlertDialog.Builder(context)
                    val imageView = ImageView(context)
                    imageView.setImageURI(uri)
                    // The preview dialog cannot be dismissed by tapping outside, so the user must
                    // choose Upload or Cancel.
                    dialog.setTitle("Upload Image?")
                        .setView(imageView)
                        .setCancelable(false)
                        .setPositiveButton("Upload") { dialog, id ->
                            chatModel.filePathToUpload.onNext(uri.toString())
                            dialog.dismiss()
                        }
                        .setNegativeButton("Cancel"){ dialog, id ->
                            dialog.cancel()
                        }.create().show()
                }
            }
        }

        binding.viewmodel?.let {
            // A value carries (progress, total). An emission with no value ends the upload
            // display.
            it.uploadProgress?.observe(viewLifecycleOwner){ progressInfo->
                progressInfo.value?.let { pInfo ->
                    val (progress, total) = pInfo
                     // When a dialog and bar both exist, only the bar moves. Otherwise a new
                     // dialog is built around the bar.
                     safeLet(progressDialog,progressBar) { dialog,mBar ->
                        mBar.progress = progress.toInt()
                      } ?: kotlin.run {
                         // Dismisses any dialog still held before replacing it.
                         progressDialog?.dismiss()

                         val dialog = AlertDialog.Builder(context)

                         progressBar = progressBar ?: view.findViewById(R.id.pBar)
                         (progressBar?.parent as? ViewGroup)?.removeView(progressBar)
                         // Counts are truncated to Int. For example, progress 512 of total 2048
                         // sets max 2048 and progress 512.
                         progressBar?.max = total.toInt()
                         progressBar?.progress = progress.toInt()

                         dialog.setTitle("Photo Upload Progress")
                         dialog.setView(progressBar)
                             .setNegativeButton("Cancel") { dialog, _ ->
                                 BritedexApi.cancelCurrentUpload()
                                 dialog.cancel()
                             }
                         progressDialog = dialog.create()
                         progressDialog?.show()
                    }
                } ?: kotlin.run {
                    progressDialog?.dismiss()
                    // Cleared so the next progress value builds a new dialog. The bar is kept and
                    // reused.
                    progressDialog = null
                }

            }
        }

        binding.viewmodel?.let {
            it.uploadError?.observe(viewLifecycleOwner){ error ->
                when (val kind = error.kind) {
                    is BritedexError.BritedexErrorKind.UploadError -> {
                        // A cancelled upload (from this dialog or onStop) shows no error.
                        if (kind.canceled) return@observe
                    }
                    else -> {}
                }
                // Every other failure, whatever its kind, gets the same generic dialog.
                val dialog = AlertDialog.Builder(context)
                dialog.setTitle("Upload Failed")
                dialog.setMessage("Server Error")
                dialog.setNeutralButton("Proceed"){ dialog, _ -> dialog.dismiss()}
                dialog.create().show()
            }
        }

        binding.viewmodel?.let {
            it.attachmentButtonOnClick?.observe(viewLifecycleOwner) { event ->
                val singleEvent = event.first as SingleEvent<Boolean>
                val isValid = event.second as Boolean?
                singleEvent.contentIfNotHandled?.let {
                    // True leaves edit mode, matching the cancel icon shown while editing. False
                    // opens the image picker.
                    if (isValid == true) {
                        chatModel.messageToEdit.onNext(Optional(null))
                    } else if (isValid == false){
                        val photoPickerIntent = Intent(Intent.ACTION_PICK)
                        photoPickerIntent.type = "image/*"

                        imagePickerLauncher.launch(photoPickerIntent)
                    }
                }
            }
        }
    }

    override fun onAddAttachments() {
        // Sent as a one-shot event, so a re-delivered value does not trigger a second action.
        binding.viewmodel?.attachmentButtonListener?.onNext(SingleEvent(true))
    }

    //Pagination
    override fun onLoadMore(page: Int, totalMessages: Int) {
        // Another page is requested only once at least 30 messages are listed. With 12 messages,
        // scrolling to the end asks for nothing.
        if (totalMessages >= 30) { binding.viewmodel?.loadMore?.onNext(true) }
    }

    //Text Watcher
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Posts the current text (or "" for null) to the view model. postValue delivers it later
        // on the main thread, not during this call.
        s?.let {
            binding.viewmodel?.textLiveData?.let { liveData ->
                liveData.postValue(s)
            } ?: run {
                binding.viewmodel?.textLiveData?.postValue("")
            }
        } ?: run {
            binding.viewmodel?.textLiveData?.postValue("")
        }
    }

    fun checkInput(charSequence: CharSequence): Boolean {
        // Whitespace-only input such as "   " has trimmed length 0 and is treated as empty.
        return TextUtils.getTrimmedLength(charSequence) > 0
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(s: Editable?) {}
}
