/*
 * Bridges the shared chat, participant and external-contact models and the API's Rx streams into
 * LiveData for the chat details screen. The init block wires several pipelines: send tracking,
 * which sets messageBeingSent when a request id goes out and clears it when the API confirms that
 * same id or a timer gives up; an editing path that finds where the edited message sits in the
 * list; a button path driven by chat type, server version and feature flags; and a message
 * pipeline that turns each displayed chat into ChatKit messages split into older, newer and
 * updated batches. beforeId, lastSeenMessage and latestChatId are state shared by that pipeline
 * and the loadMore paging path.
 */
package com.britedex.switchvoxchat.chat.chatdetails

import android.app.Application
import android.os.Handler
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import io.github.g00fy2.versioncompare.Version
import com.britedex.switchvoxapi.Optional
import com.britedex.switchvoxapi.asOptional
import com.britedex.switchvoxapi.safeLet
import com.britedex.switchvoxapi.BritedexApi
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_ChatType
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_DeletedMessage
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_Message
import com.britedex.switchvoxapi.britedexDataModels.BritedexError
import com.britedex.switchvoxchat.ChatLog
import com.britedex.switchvoxchat.combineLatest
import com.britedex.switchvoxchat.MainActivity
import com.britedex.switchvoxchat.R
import com.britedex.switchvoxchat.SingleEvent
import com.britedex.switchvoxchat.chat.ChatDetailItem
import com.britedex.switchvoxchat.chat.ChatModel
import com.britedex.switchvoxchat.chat.HistoryStatus
import com.britedex.switchvoxchat.chatparticipants.ChatParticipantsListItem
import com.britedex.switchvoxchat.chatparticipants.ChatParticipantsModel
import com.britedex.switchvoxchat.externalcontacts.ExternalContactModel
import io.reactivex.BackpressureStrategy
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * Every subscription goes into disposables, which is disposed when this view model is
 * cleared. versionMock and allowMessageResendAfterDelay are open so
 * they can be overridden.
 */
open class ChatDetailsViewModel(application: Application) : AndroidViewModel(application) {
    val TAG = "ChatDetailsViewModel"
    val chatLog = ChatLog.instance

    val chatModel = ChatModel.ChatModelSingleton.instance
    private val addExternalContactModel = ExternalContactModel.ExternalContactModelSingleton.instance
    private val chatParticipantsModel = ChatParticipantsModel.Singleton.instance
    private val disposables = CompositeDisposable()

        /**
         * Latest outgoing request id, wrapped in Optional so it can start empty. Both the
         * confirmation check and the resend timer compare against it.
         */
        val lastChatRequestSent = BehaviorSubject.createDefault(Optional<String>(null))

    /**
     * LATEST backpressure keeps only the newest item when the LiveData side lags.
     * LiveDataReactiveStreams subscribes to the publisher only while the LiveData has active
     * observers.
     */
    val chatDetailsItem = LiveDataReactiveStreams.fromPublisher(chatModel.chatToDisplay.toFlowable(BackpressureStrategy.LATEST))
    private val enableSendButton = LiveDataReactiveStreams.fromPublisher(chatModel.shouldEnableSendButton.toFlowable(BackpressureStrategy.LATEST))
    val enableMeetButton: MutableLiveData<Boolean> = MutableLiveData()
    val enableAttachmentButton: MutableLiveData<Boolean> = MutableLiveData(false)
    private val historyStatus = LiveDataReactiveStreams.fromPublisher(chatModel.historyStatus.toFlowable(BackpressureStrategy.LATEST))
    val chatNotAvailable = LiveDataReactiveStreams.fromPublisher(chatModel.chatNotAvailable.toFlowable(BackpressureStrategy.LATEST))
    /**
     * Drops repeated values so observers react only when availability actually changes.
     */
    val distinctChatNotAvailable = Transformations.distinctUntilChanged(chatNotAvailable)
    val textLiveData = MutableLiveData<CharSequence>()
    val britedexVersion = LiveDataReactiveStreams.fromPublisher(BritedexApi.britedexSoftwareInfo.toFlowable(BackpressureStrategy.LATEST))
    val chatKitTopMessages = MutableLiveData<List<Message>>()
    val chatKitBottomMessages = MutableLiveData<List<Message>>(listOf())
    val chatKitUpdateMessages = MutableLiveData<List<Message>>()
    val chatKitDeletedMessage = MutableLiveData<BritedexChat_DeletedMessage>()
        /**
         * Posted as true when the displayed chat id changes, so the view clears its list once
         * before new batches arrive.
         */
        val resetList = MutableLiveData(SingleEvent(false))
        /**
         * The current user as a ChatKit sender, paired with whether the displayed chat is SMS.
         */
        val selfAsSender = MutableLiveData<Pair<BritedexSender, Boolean>>()
        private val topMessage = MutableLiveData<Message?>(null)
        /**
         * Pairs each chat's history status with the message most recently posted at the top, the
         * one older history would load above.
         */
        val historyStatusWithTopMessage = combineLatest(historyStatus, topMessage)

        val navigateToChat = LiveDataReactiveStreams.fromPublisher(MainActivity.navigateToChat.toFlowable(BackpressureStrategy.LATEST))
        val navigateToCallLog = LiveDataReactiveStreams.fromPublisher(MainActivity.navigateToCallLog.toFlowable(BackpressureStrategy.LATEST))
        val navigateToVoicemail = LiveDataReactiveStreams.fromPublisher(MainActivity.navigateToVoicemail.toFlowable(BackpressureStrategy.LATEST))
        val uploadProgress = LiveDataReactiveStreams.fromPublisher(BritedexApi.uploadProgress.toFlowable(BackpressureStrategy.LATEST))
        val uploadError = LiveDataReactiveStreams.fromPublisher(chatModel.uploadError.toFlowable(BackpressureStrategy.LATEST))

        /**
         * Message id boundary for the top batch: only messages with a smaller id are still posted
         * as older. MAX_VALUE means nothing is posted yet, so every message qualifies. loadMore
         * also passes it to fetchHistory.
         */
        val beforeId = BehaviorSubject.createDefault<Double>(Double.MAX_VALUE)
        /**
         * Last message handled at the bottom of the list. Comparing against it decides whether a
         * chat emission brings new messages or only updates.
         */
        val lastSeenMessage = BehaviorSubject.createDefault(Optional<BritedexChat_Message>(null))
        /**
         * Chat id that beforeId and lastSeenMessage belong to; a different incoming id resets
         * both.
         */
        val latestChatId = BehaviorSubject.createDefault(Optional<Double>(null))

        /**
         * Each emission asks for one more page of older history.
         */
        val loadMore = PublishSubject.create<Boolean>()

    val editingModeToggle = MutableLiveData(false)
    val attachmentButtonListener = PublishSubject.create<SingleEvent<Boolean>>()
    /**
     * Pairs the latest attachment click event with the editing flag, so the view can tell whether
     * the click happened while a message was being edited.
     */
    val attachmentButtonOnClick = combineLatest(LiveDataReactiveStreams.fromPublisher(attachmentButtonListener.toFlowable((BackpressureStrategy.LATEST))),
        editingModeToggle)

    val handler = Handler()
    val messageBeingSent = MutableLiveData(false) // true while waiting for confirmation that the last message was sent
    val clearMessageInput = MutableLiveData(SingleEvent(false))
    /**
     * The nesting yields (((send enabled, text), editing), sending), so one observer sees all four
     * inputs the send button depends on.
     */
    val reachableAndText = combineLatest(combineLatest(combineLatest(enableSendButton, textLiveData), editingModeToggle), messageBeingSent)
    /**
     * Carries the message id, its text and its index in the chat item list; an empty Optional ends
     * editing.
     */
    val messageToEditObservable = PublishSubject.create<SingleEvent<Optional<Triple<Double, String, Int>>>>()
    val messageToEdit: LiveData<SingleEvent<Optional<Triple<Double, String, Int>>>> = LiveDataReactiveStreams.fromPublisher(messageToEditObservable.toFlowable((BackpressureStrategy.LATEST)))
    val canAddExternalContact = LiveDataReactiveStreams.fromPublisher(addExternalContactModel.canAddExternalContact.toFlowable((BackpressureStrategy.LATEST)))
    val participantsList = LiveDataReactiveStreams.fromPublisher(chatParticipantsModel.chatParticipantsList.toFlowable((BackpressureStrategy.LATEST)))
    /**
     * Pairs permission to add external contacts with the current participant list.
     */
    val shouldAddExternalContact = combineLatest(canAddExternalContact, participantsList)

    init {
                // For each outgoing request, arm the fallback timer, mark sending, then record the
                // id. The timer reads lastChatRequestSent only after its delay, by which time the
                // id is recorded.
                chatModel.lastChatRequestSent.subscribe {
                    chatLog.log(Log.DEBUG, TAG, "Attempting to send message with requestId: $it")
                    allowMessageResendAfterDelay(it)
                    messageBeingSent.postValue(true)
                    lastChatRequestSent.onNext(Optional(it))
                }.addTo(disposables)

                // withLatestFrom pairs each confirmed id with the last recorded request. Only a
                // match ends sending and clears the input, so confirmations of earlier requests
                // are ignored.
                BritedexApi.chatSentRequest.withLatestFrom(lastChatRequestSent)
                    .subscribe {
                        if (it.first == it.second.value) {
                            chatLog.log(Log.DEBUG, TAG, "Message successfully sent with requestId: ${it.first}")
                            messageBeingSent.postValue(false)
                            clearMessageInput.postValue(SingleEvent(true))
                        }
                    }.addTo(disposables)

                // Every emission first posts the editing flag, then either locates the edited
                // message or clears the edit.
                chatModel.messageToEdit.subscribe {
                    chatLog.log(Log.DEBUG, TAG, "Editing mode toggle: ${it.value != null}")
                    editingModeToggle.postValue(it.value != null)
                    if (it?.value != null) {
                        val (id, text, chatItems) = it.value!!
                            chatLog.log(Log.DEBUG, TAG, "Editing message with id: $id")
                            // position of the last text message with this id
                            var index = -109
                            // Items that are not TextMessage fail the safe cast and are skipped.
                            // The loop never stops early, so a later match overwrites an earlier
                            // one.
                            chatItems.forEachIndexed { i, item ->
                                if ((item as? TextMessage)?.idDouble == id) index = i
                            }
                            messageToEditObservable.onNext(SingleEvent(asOptional(Triple(id, text, index))))
                        } else {
                            messageToEditObservable.onNext(SingleEvent(Optional(null)))
                    }
                }.addTo(disposables)

        // Each credential update is combined with the latest displayed chat. safeLet posts a
        // sender only when both the lookup id and the display name are non-null.
        chatModel.userCredentialsNotNull.withLatestFrom(chatModel.chatToDisplay).subscribe {
            val me = it.first.first
            val chatDetails = it.second.value
            val sms = chatDetails?.chat?.type == BritedexChat_ChatType.SMS
            safeLet(me.extensionInfo?.realtimeLookupId, me.extensionInfo?.display) {
                externalId, displayName -> selfAsSender.postValue(Pair(BritedexSender(externalId, displayName, "avatar", ""), sms))
            }
        }.addTo(disposables)

                // Recomputes the meet and attachment buttons on every displayed chat emission.
                // withLatestFrom drops chat emissions until both software info and feature flags
                // have emitted at least once.
                chatModel.chatToDisplay.withLatestFrom(BritedexApi.britedexSoftwareInfo)
                        .withLatestFrom(BritedexApi.featureFlags)
                        .subscribe { chat ->
                            val (chatOptional, britedexVersion) = chat.first
                            val featureFlags = chat.second
                            // An overriding versionMock wins; otherwise the minimum version comes
                            // from a string resource.
                            val meetMinimumVersion = versionMock() ?: Version(getApplication<Application>().resources.getString(R.string.meet_minimum_server_version))

                            // Chat types other than SMS, Internal and Room leave both buttons as
                            // they were.
                            when (chatOptional.value?.chat?.type) {
                                BritedexChat_ChatType.SMS -> {
                                    enableMeetButton.postValue(false)
                                    val flag = featureFlags?.value?.chat?.rtapi?.get("fileSharing")
                                    enableAttachmentButton.postValue(flag == true)
                                }
                                BritedexChat_ChatType.Internal, BritedexChat_ChatType.Room -> {
                                    // enabled is only a marker, set when the server version is
                                    // known. Without a version, the meet button falls back to the
                                    // upgradeCallToMeet flag. With a version below the minimum,
                                    // the button is false and the flag is not consulted.
                                    var enabled: Unit? = null
                                    val flag = featureFlags?.value?.chat?.rtapi?.get("fileSharing")
                                    enableAttachmentButton.postValue(flag == true)
                                    britedexVersion?.value?.let {
                                        if (it >= meetMinimumVersion) {
                                            enableMeetButton.postValue(true)
                                        } else {
                                            enableMeetButton.postValue(false)
                                        }
                                        enabled = Unit
                                    }
                                    if (enabled == null) enableMeetButton.postValue(featureFlags?.value?.meet?.rtapi?.get("upgradeCallToMeet") == true)
                                }
                                else -> {}
                            }
                        }.addTo(disposables)

                // The nested pairs unpack as it.first.first.first = (chat, beforeId),
                // it.first.first.second = last seen message, it.first.second = latest chat id and
                // it.second = conference call status.
                chatModel.chatToDisplay.withLatestFrom(beforeId).withLatestFrom(lastSeenMessage).withLatestFrom(latestChatId).withLatestFrom(
                    chatModel.conferenceCalls)
                                .subscribe {
                                    val (chatDetails, beforeIdOld) = it.first.first.first
                                    val callStatus = it.second
                                    val lastSeenMessageOption = it.first.first.second
                                    val latestChatId = it.first.second

                                    chatDetails.value?.let { chatDetailItem ->
                                        val chatItems = chatDetailItem.chat.messages
                                        val chatId = chatDetailItem.chat.status.chatId
                                        var lastSeenMessageTemp = lastSeenMessageOption.value
                                        var currentBeforeId = beforeIdOld

                                        // On a chat switch, both the subjects and the local copies
                                        // are reset. The copies matter because this emission has
                                        // already captured the old subject values.
                                        if (chatId != latestChatId.value) {
                                            beforeId.onNext(Double.MAX_VALUE)
                                            currentBeforeId = Double.MAX_VALUE
                                            lastSeenMessageTemp = null
                                            lastSeenMessage.onNext(Optional(null))
                                            this.latestChatId.onNext(Optional(chatId))
                                            resetList.postValue(SingleEvent(true))
                                        }

                                        currentBeforeId?.let {
                                            val previousChat = it

                                            // sorted() uses the natural ordering of
                                            // BritedexChat_Message, so the neighbour checks and
                                            // the first and last picks below follow that order.
                                            val sortedChat = (chatItems as List<BritedexChat_Message>).sorted()

                                            val chatKitMessages = arrayListOf<Message>()

                                            // Neighbour comparisons produce the grouping flags;
                                            // the first message has no previous and the last has
                                            // no next, so both default to false.
                                            sortedChat.forEachIndexed { index, message ->
                                                val isPreviousSame = if (index - 1 >= 0) isPreviousMessageSameSender(message, sortedChat[index - 1]) else false
                                                val isNextSame = if (index + 1 < sortedChat.size) isNextMessageSameSender(message, sortedChat[index + 1]) else false

                                                val converted = convertToChatKitMessage(
                                                    isPreviousSame, isNextSame,
                                                    message, chatDetailItem,
                                                    callStatus)

                                                // One chat message can convert to several ChatKit
                                                // messages, so all of them are appended.
                                                chatKitMessages.addAll(converted)
                                            }

                                            // Keeps only messages older than anything already
                                            // posted at the top. Example: with beforeId 500 and
                                            // converted ids 480, 490 and 510, ids 480 and 490 are
                                            // kept, and the first kept id becomes the new
                                            // beforeId, so the next emission repeats neither.
                                            val filteredChat = chatKitMessages.filter {
                                                it.britedexMsg.messageId < previousChat
                                            }

                                            filteredChat.firstOrNull()?.let {
                                                beforeId.onNext(it.britedexMsg.messageId)
                                                topMessage.postValue(it)
                                            }

                                            if (filteredChat.isNotEmpty()) {
                                                // distinct removes entries that are equal under
                                                // Message equality before the top batch is posted.
                                                chatKitTopMessages.postValue(filteredChat.distinct())
                                            }

                                            // The last converted message decides between a
                                            // new-messages batch and an updates batch.
                                            chatKitMessages.lastOrNull()?.let {
                                                val messageOption = asOptional(it.britedexMsg)
                                                // When no message was seen before, as on the first
                                                // emission or after a chat switch, no bottom batch
                                                // is posted because the top batch already holds
                                                // everything; the chat is still marked read.
                                                if (lastSeenMessageTemp?.messageId != messageOption.value?.messageId) {
                                                    // post the messages newer than the last one seen
                                                    lastSeenMessageTemp?.let { lastSeen ->
                                                        val filteredChat = chatKitMessages.filter {
                                                            it.britedexMsg.messageId > lastSeen.messageId
                                                        }
                                                        chatKitBottomMessages.postValue(filteredChat)
                                                    }

                                                    // Marks the chat read up to the last message's chat
                                                    // id and message id.
                                                    chatModel.setRead.onNext(asOptional(Pair(
                                                        it.britedexMsg.chatId,
                                                        it.britedexMsg.messageId)))
                                                } else {
                                                    // same last message: post the messages that may have been updated
                                                    val filteredChat = chatKitMessages.filter {
                                                        // In this branch, lastSeenMessageTemp has the same
                                                        // id as the last message. It keeps messages whose
                                                        // now is not earlier than the last seen one's, plus
                                                        // any whose rich message differs from it.
                                                        it.britedexMsg.now >= (lastSeenMessageTemp?.now ?: 0.0) || it.britedexMsg.richMessage != lastSeenMessageTemp?.richMessage
                                                    }
                                                    chatKitUpdateMessages.postValue(filteredChat)
                                                }
                                                // Stores the last message so the next emission
                                                // compares against it.
                                                lastSeenMessage.onNext(messageOption)
                                            }
                                        }
                                    }
                }.addTo(disposables)

                // Deletions arrive through MainActivity and are forwarded to the view unchanged.
                MainActivity.deletedMessage.subscribe {
                    chatKitDeletedMessage.postValue(it)
                }.addTo(disposables)

                // A page is requested only when a chat id is known and that chat's history status
                // is Idle, so repeated loadMore taps during a fetch are ignored.
                loadMore.withLatestFrom(latestChatId).withLatestFrom(beforeId).withLatestFrom(chatModel.historyStatus)
                        .subscribe{
                            val chatId = it.first.first.second.value
                            val beforeId = it.first.second
                            val historyStatuses = it.second

                            chatId?.let {
                                if (historyStatuses[it] == HistoryStatus.Idle) {
                                    chatLog.log(Log.DEBUG, TAG, "Send getHistory - beforeId: $beforeId")
                                    // The current beforeId is the paging boundary, so the request
                                    // asks for history older than the top message.
                                    chatModel.fetchHistory(it,
                                        30.0, beforeId, null)
                                }
                            }
                }.addTo(disposables)
    }

    /**
     * Removing all callbacks first leaves at most one pending check, for the newest request. After
     * 2000 ms, the check clears messageBeingSent if this id is still the latest recorded request
     * and no confirmation has cleared it, so the user can send again.
     */
    open fun allowMessageResendAfterDelay(id: String) {
        // after 2 seconds, stop waiting if this is still the last request and it hasn't been confirmed
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            // When no request is recorded, it falls back to id itself, so the comparison below
            // passes.
            var s = lastChatRequestSent.value?.value ?: id
            // An unset messageBeingSent is treated as still sending.
            if (id == s && messageBeingSent.value ?: true) {
                    chatLog.log(Log.DEBUG, TAG, "Still waiting for message to send with requestId: $id")
                    messageBeingSent.postValue(false)
            }
        }, 2000)
    }

    /**
     * Null means the minimum meet version comes from resources; an override can return a fixed
     * Version instead.
     */
    open fun versionMock(): Version? = null

    override fun onCleared() {
        // Disposing ends every Rx subscription wired in init before the base class finishes
        // clearing.
        disposables.dispose()
        super.onCleared()
    }
}
