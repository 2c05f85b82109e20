/*
 * Holds the app's chat state in RxJava subjects and wires realtime, history and UI streams into
 * it. Incoming statuses, history, new, updated and deleted messages change the shared chatList
 * map, which is then re-emitted. Two combineLatest pipelines then rebuild the sorted
 * activeChatList rows and the chatToDisplay detail item. History replies wait in historyQueue
 * while their chat is not Idle. They are merged into chatList once the matching request id,
 * tracked in pendingHistoryRequests, completes or fails. UI subjects such as long presses, delete,
 * send, set read, meet invite and upload become realtime or upload calls, and the companion
 * setters and context must be filled before initialize runs.
 */
package com.britedex.switchvoxchat.chat

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.webkit.MimeTypeMap
import com.britedex.switchvoxapi.Contact
import com.britedex.switchvoxapi.Optional
import com.britedex.switchvoxapi.BritedexApi
import com.britedex.switchvoxapi.asOptional
import com.britedex.switchvoxapi.convertToPhoneNumber
import com.britedex.switchvoxapi.jsonParsers.UserInfo
import com.britedex.switchvoxapi.safeLet
import com.britedex.switchvoxapi.britedexDataModels.MeetRoomStatus
import com.britedex.switchvoxapi.britedexDataModels.RichMessageConference
import com.britedex.switchvoxapi.britedexDataModels.RichMessageImage
import com.britedex.switchvoxapi.britedexDataModels.RichMessageMeet
import com.britedex.switchvoxapi.britedexDataModels.RichMessageRoom
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_ChatType
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_DeletedMessage
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_GetHistory
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_Message
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_Participant
import com.britedex.switchvoxapi.britedexDataModels.RTAPI_Account
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_RoomStatus
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_SendMeetInvite
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_SendMessage
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_SetActiveState
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_SetRead
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_Status
import com.britedex.switchvoxapi.britedexDataModels.BritedexError
import com.britedex.switchvoxapi.britedexDataModels.BritedexRealtimeMessage
import com.britedex.switchvoxchat.ChatAlertType
import com.britedex.switchvoxchat.ChatErrorAlert
import com.britedex.switchvoxchat.ChatLog
import com.britedex.switchvoxchat.Credentials
import com.britedex.switchvoxchat.MainActivity
import com.britedex.switchvoxchat.PhoneNumberParser
import com.britedex.switchvoxchat.R
import com.britedex.switchvoxchat.SingleEvent
import com.britedex.switchvoxchat.StartChat
import com.britedex.switchvoxchat.BritedexChatDatabase
import com.britedex.switchvoxchat.contacts.ContactsModel
import com.britedex.switchvoxchat.convertToDateFormat
import com.britedex.switchvoxchat.settings.SettingsDao
import com.britedex.switchvoxchat.start.StartChatModel
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.format
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.resolution
import io.reactivex.Observable
import io.reactivex.functions.Function5
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Executors
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking

/**
 * Most map and list subjects below are changed in place and then re-emitted as the same instance,
 * so every subscriber holds one shared mutable object rather than a snapshot.
 */
open class ChatModel {

    /** Id of the chat to show in detail, triggers navigation to the chat */
    val detailChatId = BehaviorSubject.create<Optional<Double>>()

    /**
     * Tied to [chatToDisplay].
     * Will only be called if there is data in [chatList] but the [chatToDisplay]'s chatId is not
     * present in the list.
     */
    val chatNotAvailable = PublishSubject.create<Double>()

    /** Chat is built from [detailChatId] */
    val chatToDisplay = BehaviorSubject.createDefault(Optional<ChatDetailItem>(null))

    /** OnNext false to disable send button when socket is disconnected */
    val shouldEnableSendButton = BehaviorSubject.createDefault(true)

    /**
     * Rows after the active-chat filter and activeChatListUpdateSorted; may be emitted from
     * sortOrderExecutor's thread when no sort order has been chosen.
     */
    val activeChatList = BehaviorSubject.create<List<ChatListItem>>()

    /**
     * Each message emitted here is sent over the realtime API under a fresh request id, which is
     * first published on lastChatRequestSent.
     */
    val sendBritedexMessage = BehaviorSubject.create<BritedexChat_SendMessage>()

    /**
     * Pair consists of chatId then messageId.
     */
    val setRead = BehaviorSubject.create<Optional<Pair<Double, Double>>>()

    /**
     * Each emission toggles that id in allLongPressedChats, or raises displayCannotDelete when the
     * chat is a room.
     */
    val longPressedChatId = PublishSubject.create<Double>()

    /**
     * OnNext true to delete all chats in [allLongPressedChats]
     */
    val deleteChats = PublishSubject.create<Optional<Boolean>>()

    /**
     * Pair of messageId and the new message text; a null text deletes the message.
     */
    val chatMessageOptionButtonOnClick = PublishSubject.create<Pair<Double, String?>>()

    val messageToEdit = PublishSubject.create<Optional<Triple<Double, String, List<Any>>>>()

    /**
     * A chatId is added when it is long pressed for deletion.
     * And removed when it is long pressed again.
     */
    val allLongPressedChats = BehaviorSubject.createDefault(mutableListOf<Double>())

    /** History messages held back while the history status of their chat is not idle */
    val historyQueue = BehaviorSubject.createDefault(mutableMapOf<Double, MutableList<BritedexChat_Message>>())

    /** Map of chatId to BritedexChat */
    val chatList = BehaviorSubject.createDefault(mutableMapOf<Double, BritedexChat>())

    /** OnNext with UserInfo and credentials once they are no longer null */
    val userCredentialsNotNull = BehaviorSubject.create<Pair<UserInfo, Credentials>>()

    /** Map of chatId to load state */
    val historyStatus = BehaviorSubject.createDefault(mutableMapOf<Double, HistoryStatus>())

    /** Map of request id to Pair of chatId and RequestType */
    val pendingHistoryRequests = BehaviorSubject.createDefault(mutableMapOf<String, Pair<Double, RequestType>>())

    /**
     * This event is emitted when a room chat is long pressed, rooms are not deleted.
     */
    val displayCannotDelete = PublishSubject.create<SingleEvent<Double>>()

    /**
     * Sort order of [activeChatList]
     * 1: alphabetical A-Z
     * otherwise: most recent first
     */
    val sortOrder = BehaviorSubject.createDefault(Optional<Int>(null))

    /** OnNext true to send a meet invite to [chatToDisplay] */
    val meetVideoInvite = PublishSubject.create<Boolean>()

    /**
     * Content URI of a file chosen to be uploaded to [chatToDisplay].
     */
    val filePathToUpload = PublishSubject.create<String>()

    /** OnNext with true to trigger [meetVideoInvite] */
    val shouldSendMeetInvite = BehaviorSubject.createDefault(false)

    /** Map of conference id to the chat message showing that conference */
    val conferenceCalls = BehaviorSubject.createDefault(mutableMapOf<String, ConferenceDetailItem>())

    /** Unique id of the last chat message request sent */
    val lastChatRequestSent = PublishSubject.create<String>()

    /** OnNext from the extend API's errorObservable with upload errors */
    val uploadError = PublishSubject.create<BritedexError>()

    val TAG = "ChatModel"
    val chatLog = ChatLog.getInstance()

    /**
     * A single thread, so saved sort order reads and the activeChatList emissions they produce run
     * one at a time, in the order they were submitted.
     */
    private val sortOrderExecutor = Executors.newSingleThreadExecutor()

    /**
     * When both serverUuid and accountId are present, the key is serverUuid followed directly by
     * accountId, so serverUuid abc and accountId 12 give abc12. Otherwise the request's id is the
     * key. Returns null when no key matches.
     */
    fun findContactForChat(chat: StartChat, contacts: Map<String, Contact>): Contact? {
        return if (chat.accountId != null && chat.serverUuid != null) {
            // Find by serverUuid + accountId
            val key = "${chat.serverUuid}${chat.accountId}"
            contacts[key]
        } else {
            // Find by id
            contacts[chat.id]
        }
    }

    /**
     * Copies the content behind a content URI into the cache directory so it can be uploaded as a
     * File. The name is temp_file plus the extension of the resolver's MIME type, so image/png
     * gives temp_file.png, and every call with that type reuses the same path. On any exception
     * the stack trace is printed and temp_file without an extension is returned, created only if
     * absent. Callers therefore always get a File back, and its presence does not show that the
     * copy worked.
     */
    open fun fileFromContentUri(context: Context, contentUriString: String): File {
        try {
            val contentUri = Uri.parse(contentUriString)
            val extension = getFileExtension(context, contentUri)
            val tempFileName = "temp_file${if (extension != null) ".$extension" else ""}"
            val tempFile = File(context.cacheDir, tempFileName)
            // createNewFile only creates a missing file; the FileOutputStream opened below
            // truncates any earlier contents at that path.
            tempFile.createNewFile()

            FileOutputStream(tempFile).use { oStream ->
                context.contentResolver.openInputStream(contentUri)?.use { inputStream ->
                    copy(inputStream, oStream)
                }
                oStream.flush()
            }
            chatLog.log(Log.DEBUG, TAG, "File Successfully Created from content URI")
            return tempFile
        } catch (e: Exception) {
            e.printStackTrace()
            val tempFile = File(context.cacheDir, "temp_file")
            tempFile.createNewFile()
            chatLog.log(Log.DEBUG, TAG, "File creation failed with content URI")
            return tempFile
        }
    }

    /**
     * Returns null when the type maps to no known extension, and the temp file then gets no
     * extension.
     */
    private fun getFileExtension(context: Context, uri: Uri): String? {
        val mimeType = context.contentResolver.getType(uri)
        return MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
    }

    /**
     * Copies in 8192-byte chunks until read returns 0 or less, so a 20000-byte stream is written
     * as 8192, 8192 and 3616 bytes. Neither stream is closed here; the callers' use blocks own
     * them.
     */
    private fun copy(source: InputStream, target: OutputStream) {
        val buf = ByteArray(8192)
        var length: Int
        while (source.read(buf).also { length = it } > 0) {
            target.write(buf, 0, length)
        }
    }

    /**
     * Runs Compressor with the companion context, which must already be set, under a 720 by 1280
     * resolution constraint, PNG format and quality 80. It suspends, so the upload path calls it
     * inside runBlocking.
     */
    open suspend fun compressImage(file: File): File {
        return Compressor.compress(context, file) {
            resolution(720, 1280)
            format(Bitmap.CompressFormat.PNG)
            quality(80)
        }
    }

    /** Return true if any meet invite in the chat has not ended */
    fun isThereActiveMeetInvite(chat: ChatDetailItem): Boolean {
        // Scans every non-null message. Returns true at the first rich item that is a meet whose
        // room status is anything other than ended. Messages that are null are skipped.
        val messageList = chat.chat.messages
        for (message in messageList) {
            if (message != null) {
                val activeMeet = message.richMessage.any {
                    it is RichMessageMeet && it.meetRoomStatus != MeetRoomStatus.ended
                }
                if (activeMeet) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Dependencies injected before initialize; any left null are replaced there by their
     * singletons. context is lateinit, so setContext must run before any code here that reads it:
     * compressImage, convertToChatListItem, getMessagePreview, the upload path, and initialize
     * when no SettingsDao was injected.
     */
    companion object {
        private lateinit var context: Context
        private var contactsModel: ContactsModel? = null
        private var startChatModel: StartChatModel? = null
        private var phoneNumberParser: PhoneNumberParser? = null
        private var settingsDao: SettingsDao? = null

        fun setContext(context: Context) {
            this.context = context
        }

        fun setContactsModel(contactsModel: ContactsModel) {
            this.contactsModel = contactsModel
        }

        fun setStartChatModel(startChatModel: StartChatModel) {
            this.startChatModel = startChatModel
        }

        fun setPhoneNumberParser(phoneNumberParser: PhoneNumberParser) {
            this.phoneNumberParser = phoneNumberParser
        }

        fun setSettingsDao(settingsDao: SettingsDao) {
            this.settingsDao = settingsDao
        }
    }

    /**
     * Holds one process-wide ChatModel, created when the object is first accessed; getInstance
     * returns that same instance on every call.
     */
    object ChatModelSingleton {
        @JvmField val instance = ChatModel()
        fun getInstance(): ChatModel {
            return instance
        }
    }

    /**
     * Each subscription made here is added to MainActivity.compositeDisposable, so disposing that
     * composite stops them all. Calling initialize again adds a second full set of subscriptions
     * on the same subjects.
     */
    fun initialize() {

        val realtimeAPI = BritedexApi.realtimeApi

        // Unset dependencies fall back to their singletons. The first three are stored back so
        // helpers such as buildChatParticipantName use the same phoneNumberParser. sDao is kept
        // only as a local.
        val cModel = contactsModel ?: ContactsModel.ContactsModelSingleton.getInstance()
        val stModel = startChatModel ?: StartChatModel.StartChatSingleton.getInstance()
        val pnModel = phoneNumberParser ?: PhoneNumberParser.Singleton.getInstance()
        val sDao = settingsDao ?: BritedexChatDatabase.getInstance(context).settingsDao()
        contactsModel = cModel
        startChatModel = stModel
        phoneNumberParser = pnModel

        // Only upload failures from the extend API are forwarded to uploadError; other error kinds
        // are ignored by this model.
        BritedexApi.extendApi.errorObservable
            .filter { britedexError ->
                (britedexError.kind is BritedexError.BritedexErrorKind.UploadError)
            }
            .subscribe { britedexError ->
                uploadError.onNext(britedexError)
            }.addTo(MainActivity.compositeDisposable)

        // withLatestFrom drops path emissions until credentials with a value have been seen. The
        // displayed chat is the one current when the path arrives.
        filePathToUpload
            .withLatestFrom(MainActivity.credentials.filter { it.value != null })
            .withLatestFrom(chatToDisplay)
            .subscribe { (allInfo, chatItem) ->
                val (filePath, credentials) = allInfo
                val file = fileFromContentUri(context, filePath)
                // runBlocking holds whichever thread delivered the path until compression finishes
                // and uploadFile has been called.
                runBlocking {
                    val compressedFile = compressImage(file)
                    // When credentials, the JWT or the displayed chat is missing, nothing is
                    // uploaded, though the file has already been copied and compressed.
                    safeLet(credentials.value, credentials.value?.jwtToken, chatItem.value) { validCredentials, jwt, chatDetailItem ->
                        BritedexApi.uploadFile(validCredentials.server, jwt,
                            chatDetailItem.chat.status.chatId, compressedFile, compressedFile.name)
                    }
                }
            }.addTo(MainActivity.compositeDisposable)

        // A status for a known chat replaces the status and keeps its messages. An unseen chat id
        // gets an empty message list and asks for its latest 30 messages. That chat has no
        // historyStatus entry, so the reply is held in historyQueue and merged when
        // messagesFetchCompleted reports the request.
        MainActivity.chatStatus
            .subscribe { status ->
                chatList.value?.let {
                    val chatObject = it[status.chatId]
                    if (chatObject != null) {
                        it[status.chatId] = BritedexChat(status, chatObject.messages)
                    } else {
                        // Fetch history for a chat not seen before
                        chatLog.log(Log.DEBUG, TAG, "Fetch History on new status")
                        fetchHistory(status.chatId, 30.0, null, null)
                        it[status.chatId] = BritedexChat(status, arrayListOf())
                    }
                    // Emitted in both branches, with the same map instance.
                    chatList.onNext(it)
                }
            }.addTo(MainActivity.compositeDisposable)

        // Any state other than Idle, including no entry at all for the chat, queues the message;
        // only an explicit Idle entry lets history go straight into chatList. For example, a chat
        // fetched with beforeId is Fetching, so its replies wait until messagesFetchCompleted or a
        // realtime error for that request releases them.
        MainActivity.chatHistory
            .withLatestFrom(historyStatus)
            .subscribe { (history, historyStatus_v) ->
                if (historyStatus_v[history.chatId] != HistoryStatus.Idle) {
                    val queue = historyQueue.value
                    addHistoryToQueue(queue, history)
                } else {
                    val list = chatList.value
                    addMessageToChatList(list, history)
                }
            }.addTo(MainActivity.compositeDisposable)

        // Live messages skip the queue; addMessageToChatList drops a message whose chat is not yet
        // in chatList.
        MainActivity.chatMessage
            .subscribe { message ->
                val list = chatList.value
                addMessageToChatList(list, message)
            }.addTo(MainActivity.compositeDisposable)

        // Non-null text edits the message and null text deletes it, both for the chat currently
        // displayed. chatId and roomName are null when nothing is displayed, and roomName is also
        // null for non-room chats; both are passed on unchanged. The delete call passes only
        // messageId and roomName.
        chatMessageOptionButtonOnClick
            .withLatestFrom(chatToDisplay)
            .subscribe { (messageOption, optionalChat) ->
                val (messageId, content) = messageOption
                val chat = optionalChat.value?.chat
                val roomName = (chat?.status as? BritedexChat_RoomStatus)?.roomName
                val chatId = optionalChat.value?.chat?.status?.chatId

                if (content != null) {
                    chatLog.log(Log.DEBUG, TAG, "Realtime chatUpdateMessage called")
                    BritedexApi.realtimeApi.chatUpdateMessage(chatId, roomName, messageId, content, null)
                } else {
                    chatLog.log(Log.DEBUG, TAG, "Realtime chatDeleteMessage called")
                    BritedexApi.realtimeApi.chatDeleteMessage(null, messageId, roomName)
                }
            }.addTo(MainActivity.compositeDisposable)

        // Carries server updates and also the rebuilt conference messages this class emits further
        // down.
        MainActivity.chatUpdate
            .subscribe { updatedMessage ->
                val list = chatList.value
                updateMessageInChatList(list, updatedMessage)
            }.addTo(MainActivity.compositeDisposable)

        MainActivity.deletedMessage
            .subscribe { deletedMessage ->
                val list = chatList.value
                removeMessageInChatList(list, deletedMessage)
            }.addTo(MainActivity.compositeDisposable)

        // With a chat id, that chat is removed and the handler returns, even when the id was not
        // in the map. Without one, the Room chat with the same roomName is searched for and
        // removed. When nothing matches, the map is left unchanged but is still re-emitted.
        MainActivity.chatLeftRoom
            .subscribe { chatLeftRoom ->
                val chatId = chatLeftRoom.chatId
                if (chatId != null) {
                    // delete chat Id
                    val list = chatList.value
                    if (list != null) {
                        if (list[chatId] != null) {
                            list.remove(chatId)
                        }
                        chatList.onNext(list)
                        return@subscribe
                    }
                }
                val list = chatList.value
                if (list != null) {
                    val listMap = list.filter {
                            (_, value) -> value.type == BritedexChat_ChatType.Room }
                    val room = listMap.values.find { room ->
                        (room.status as? BritedexChat_RoomStatus)?.roomName == chatLeftRoom.roomName
                    }
                    val chatIdToRemove = room?.status?.chatId
                    list.remove(chatIdToRemove)
                    chatList.onNext(list)
                }
            }.addTo(MainActivity.compositeDisposable)

        // Only errors whose id matches a pending history request are handled. The code and message
        // are logged when both are present. The request is then settled as a completion would be:
        // queued history is merged, the chat returns to Idle and the id is dropped, so its queued
        // messages still reach chatList after a failed fetch.
        MainActivity.chatRealtimeError
            .withLatestFrom(pendingHistoryRequests)
            .subscribe { (error, requests) ->
                val request = requests[error.id]
                if (request != null) {
                    val chatId = request.first
                    if (error.kind is BritedexError.BritedexErrorKind.RealtimeError) {
                        val errorObject = (error.kind as BritedexError.BritedexErrorKind.RealtimeError).error
                        safeLet(errorObject["code"] as? Double, errorObject["message"] as? String) {
                                errorCode, errorMessage ->
                            chatLog.log(Log.ERROR, TAG, "History request failed - chatId: $chatId " +
                                    "- code: $errorCode - message: $errorMessage")
                        }
                    }
                    // The queued history for the chat is moved into the list and its status set
                    // to Idle, then the tracking entry is dropped.
                    historyQueue.value?.let { queue ->
                        queue.remove(chatId)?.forEach { addMessageToChatList(chatList.value, it) }
                        historyQueue.onNext(queue)
                    }
                    historyStatus.value?.let { historyStatus_v ->
                        historyStatus_v[chatId] = HistoryStatus.Idle
                        historyStatus.onNext(historyStatus_v)
                    }
                    requests.remove(error.id)
                    pendingHistoryRequests.onNext(requests)
                }
            }.addTo(MainActivity.compositeDisposable)

        // Emits only when both user info and credentials hold values. Both row pipelines below
        // wait on this subject, so nothing is built before login data exists.
        Observables.combineLatest(BritedexApi.userInfo, MainActivity.credentials)
            .subscribe { optionalPair ->
                safeLet(optionalPair.first.value, optionalPair.second.value) {
                    userInfo, credentials ->
                    userCredentialsNotNull.onNext(Pair(userInfo, credentials))
                }
            }.addTo(MainActivity.compositeDisposable)

        // Rebuilds the rows whenever chats, contacts, user credentials, expanded contacts or sort
        // order change, once each has emitted. Only active chats pass. A non-room chat also needs
        // more than one participant, so a chat with a single listed participant is hidden. The
        // rows are paired with the sort order for the subscriber.
        Observable.combineLatest(
            chatList,
            BritedexApi.contactsModel.contactMap,
            userCredentialsNotNull,
            cModel.expandedContactListWithoutSelf,
            sortOrder,
            Function5 { allChatList: Map<Double, BritedexChat>, contactMap: Map<String, Contact>,
                           userInfoCredentialsPair: Pair<UserInfo, Credentials>,
                           expandedContacts: List<Contact>, sortOrderParam: Optional<Int> ->
                val (userInfo, credentials) = userInfoCredentialsPair
                allChatList.values.filter { it.status.active }
                    .filter {
                            britedexChat ->
                        var chatSizeCheck = false
                        when (val status = britedexChat.status) {
                            is BritedexChat_Status -> {
                                chatSizeCheck = status.participants.size > 1
                            }
                            is BritedexChat_RoomStatus -> chatSizeCheck = true
                        }
                        chatSizeCheck
                    }
                    .map { britedexChat ->
                        convertToChatListItem(britedexChat, userInfo, contactMap, credentials, expandedContacts)
                    } to sortOrderParam
            })
            .subscribe { (chatList, sortOrderVal) ->
                val sortOrderValue = sortOrderVal.value
                // An explicit sort order is applied on the emitting thread. Without one, the saved
                // order is read from SettingsDao on sortOrderExecutor. In
                // activeChatListUpdateSorted, 1 means alphabetical and any other value, null
                // included, means most recent first.
                if (sortOrderValue != null) {
                    activeChatListUpdateSorted(chatList, sortOrderValue)
                } else {
                    // Load the saved sort order off the main thread
                    sortOrderExecutor.execute {
                        // With no sort order chosen, the saved one is read from the database on a
                        // single background thread in emission order, so activeChatList is then
                        // emitted from that thread.
                        activeChatListUpdateSorted(chatList, sDao.getSortOrder())
                    }
                }
            }.addTo(MainActivity.compositeDisposable)

        // Rebuilds chatToDisplay whenever chats, the selected id, contacts, user credentials or
        // expanded contacts change. Nothing runs until all five sources have emitted, so
        // detailChatId needs a value too.
        Observable.combineLatest(
            chatList,
            detailChatId,
            BritedexApi.contactsModel.contactMap,
            userCredentialsNotNull,
            cModel.expandedContactListWithoutSelf,
            Function5 { allChatList: Map<Double, BritedexChat>, optionalDetailChatId: Optional<Double>,
                           contactMap: Map<String, Contact>,
                           userInfoCredentialsPair: Pair<UserInfo, Credentials>,
                           expandedContacts: List<Contact> ->
                ChatDisplayInfo(allChatList, optionalDetailChatId.value, contactMap,
                    userInfoCredentialsPair.first, userInfoCredentialsPair.second, expandedContacts)
            }
        )
            .subscribe { (rChatDetailList, currentDetailChatId, contactMap, userInfo, credentials,
                             expandedContacts) ->
                if (currentDetailChatId == null) return@subscribe

                // With no selected id the handler returns early and chatToDisplay keeps its last
                // value. A found chat is converted and emitted. A missing id is reported on
                // chatNotAvailable only when chatList is non-empty, so an empty list at startup is
                // not reported as a missing chat.
                val chat = rChatDetailList.values.find { it.status.chatId == currentDetailChatId }

                if (chat != null) {
                    val newChatDetailItem = convertToChatDetailItem(chat, userInfo,
                        contactMap, credentials, expandedContacts)
                    chatToDisplay.onNext(newChatDetailItem.asOptional())
                } else if (rChatDetailList.isNotEmpty()) {
                    chatNotAvailable.onNext(currentDetailChatId)
                }
            }.addTo(MainActivity.compositeDisposable)

        // Handles a pending start-chat request once it exists, login is true and contacts are
        // loaded. The request is cleared at the end in every case by emitting an empty Optional.
        // That re-runs combineLatest, but the null check in the filter stops it.
        Observables.combineLatest(
            MainActivity.startChatRequests,
            realtimeAPI.loginObservable,
            BritedexApi.contactsModel.contactMap
        ) { optionalStartChat, loginState, contactMap -> Triple(optionalStartChat, loginState, contactMap) }
            .filter { (optionalStartChat, loginState, contactMap) ->
                optionalStartChat.value != null && loginState == true && contactMap.isNotEmpty()
            }
            .map { Pair(it.first, it.third) }
            .subscribe { (optionalStartChat, contactMap) ->
                val startChat = optionalStartChat.value
                var shouldClear = false

                if (startChat != null) {
                    val contact = findContactForChat(startChat, contactMap)
                    // The contact must have an action whose id equals the request's actionId. A
                    // missing contact or action leads to the error alert.
                    val action = contact?.actions?.action?.firstOrNull { it.id == startChat.actionId }
                    if (contact != null && action != null) {
                        // Types are upper-cased before comparison, so sip and SIP both count as
                        // internal.
                        val contactType = contact.type?.uppercase(Locale.US)
                        // For internal contacts, an action with one of the three internal labels
                        // starts a realtime chat with the contact's account. Any other label is
                        // treated as an additional number and starts an SMS.
                        if (contactType in listOf("SIP", "ZAP", "VIRTUAL")) {
                            // Try to start chat for internal contact
                            if (action.label in listOf("CL_ACTN_SIP", "CL_ACTN_ZAP",
                                    "CL_ACTN_VIRTUAL")) {
                                chatLog.log(Log.DEBUG, TAG, "Starting internal chat from deep link")
                                // A null result here sets shouldClear. That also happens when
                                // startChatModel is null, because the ?. call then yields null.
                                val started = safeLet(contact.serverUuid, contact.accountId) {
                                        serverUuid, accountId ->
                                    startChatModel?.startChat?.onNext(arrayListOf(BritedexChat_Participant(null, RTAPI_Account(accountId, serverUuid), null, null)))
                                }
                                if (started == null) {
                                    shouldClear = true
                                }
                            } else {
                                // Start SMS requests to additionalNumbers
                                chatLog.log(Log.DEBUG, TAG, "Starting SMS from deep link to additional number")
                                // The SMS target is dialPrefix, or empty when absent, followed by
                                // dial; prefix 9 and dial 5551234 give 95551234.
                                startChatModel?.startSms?.onNext((action.dialPrefix ?: "") + action.dial)
                            }
                        } else if (contactType == "EXTERNAL") {
                            // Start SMS
                            chatLog.log(Log.DEBUG, TAG, "Starting SMS from deep link to external contact")
                            startChatModel?.startSms?.onNext((action.dialPrefix ?: "") + action.dial)
                        } else {
                            // Contact types other than SIP, ZAP, VIRTUAL and EXTERNAL, a null type
                            // included, end in the error alert.
                            shouldClear = true
                        }
                    } else {
                        shouldClear = true
                    }
                }

                if (shouldClear) {
                    MainActivity.chatErrorAlert.onNext(ChatErrorAlert(ChatAlertType.InvalidChatRequestId,
                        R.string.unable_to_start_chat_title, R.string.unable_to_start_chat_body,
                        "Failed to start chat, contact or action not found.", null))
                }

                MainActivity.startChatRequests.onNext(Optional(null))
            }.addTo(MainActivity.compositeDisposable)

        // Merges queued history when the realtime API reports a finished fetch. The nested
        // withLatestFrom values unpack as (((completedInfo, queue), chatList), requests), and
        // completedInfo's first element is the request id.
        MainActivity.messagesFetchCompleted
            .withLatestFrom(historyQueue)
            .withLatestFrom(this.chatList)
            .withLatestFrom(pendingHistoryRequests)
            .subscribe { (fetchInfo, requests) ->
                val (queueInfo, chatList) = fetchInfo
                val (completedInfo, queue) = queueInfo
                val (completedRequestId, _) = completedInfo
                // Runs only for a request id recorded by fetchHistory; other completions are
                // ignored. Queued messages are appended in arrival order. The chat is then set to
                // Idle, so later history for it goes straight into chatList.
                safeLet(requests[completedRequestId], historyStatus.value) {
                    request, historyStatus_v ->
                    val chatId = request.first
                    // Move the queued history into the chat list
                    queue.remove(chatId)?.forEach { addMessageToChatList(chatList, it) }
                    historyQueue.onNext(queue)
                    historyStatus_v[chatId] = HistoryStatus.Idle
                    historyStatus.onNext(historyStatus_v)
                    requests.remove(completedRequestId)
                    pendingHistoryRequests.onNext(requests)
                }
            }.addTo(MainActivity.compositeDisposable)

        // distinctUntilChanged stops a repeated id from navigating again. An empty Optional emits
        // a false navigation event.
        detailChatId.distinctUntilChanged()
            .subscribe { optionalDetailChatId ->
                val detailChatId = optionalDetailChatId.value
                if (detailChatId != null) {
                    chatLog.log(Log.DEBUG, TAG, "Navigate to chat - chatId: $detailChatId")
                    MainActivity.navigateToChat.onNext(SingleEvent(true))
                } else {
                    MainActivity.navigateToChat.onNext(SingleEvent(false))
                }
            }.addTo(MainActivity.compositeDisposable)

        // Sends the read marker, then asks for badge values. Because this is combineLatest, the
        // last read pair is sent again every time loginObservable emits true, for example on a new
        // login. An empty Optional sends nothing.
        Observables.combineLatest(setRead, realtimeAPI.loginObservable)
            .subscribe { (optionalSetChatRead, loginSuccess) ->
                optionalSetChatRead.value?.let { (setReadChatId, setReadMessageId) ->
                    if (loginSuccess) {
                        chatLog.log(Log.DEBUG, TAG, "Set read on a chat if we're logged in - " +
                                "messageId: $setReadMessageId - chatId: $setReadChatId")
                        realtimeAPI.sendRead(BritedexChat_SetRead(setReadChatId, setReadMessageId))
                        realtimeAPI.chatGetBadgeValues()
                    }
                }
            }.addTo(MainActivity.compositeDisposable)

        // The button is enabled exactly when the last event was false.
        realtimeAPI.unexpectedSocketDisconnect
            .subscribe { unexpectedDisconnect ->
                if (unexpectedDisconnect) {
                    chatLog.log(Log.DEBUG, TAG, "Enable send chat button")
                } else {
                    chatLog.log(Log.DEBUG, TAG, "Disable send chat button")
                }
                shouldEnableSendButton.onNext(!unexpectedDisconnect)
            }.addTo(MainActivity.compositeDisposable)

        sendBritedexMessage
            .subscribe { britedexMessage ->
                chatLog.log(Log.DEBUG, TAG, "Send chat to - chatId: ${britedexMessage.chatId}")
                // The id is published on lastChatRequestSent before sendChat is called with it.
                val chatVMUUID = realtimeAPI.getUniqueID("chatSendMessage")
                lastChatRequestSent.onNext(chatVMUUID)
                realtimeAPI.sendChat(britedexMessage, chatVMUUID)
            }.addTo(MainActivity.compositeDisposable)

        // Once deleteChats carries true, every long-pressed chat is set inactive. While its last
        // value stays true, each later change of allLongPressedChats sends setChat again for the
        // whole list. Emitting false or an empty Optional stops that.
        Observables.combineLatest(allLongPressedChats, deleteChats)
            .subscribe { (chatIDs, shouldDelete) ->
                if (shouldDelete.value == true) {
                    chatIDs.forEach { chatId ->
                        chatLog.log(Log.DEBUG, TAG, "Delete chats - chatId: $chatId")
                        realtimeAPI.setChat(BritedexChat_SetActiveState(chatId, false))
                    }
                }
            }.addTo(MainActivity.compositeDisposable)

        // After each successful login, every known chat asks for history after its last stored
        // message, or with no bounds when it has none. The last message is taken by list position,
        // not timestamp. Neither request marks the chat Fetching, since beforeId is null.
        realtimeAPI.loginObservable
            .withLatestFrom(this.chatList)
            .subscribe { (loggedIn, chatList) ->
                if (loggedIn) {
                    chatList.values.forEach { chat ->
                        val lastMessageId = chat.messages.lastOrNull()?.messageId
                        if (lastMessageId != null) {
                            chatLog.log(Log.DEBUG, TAG, "Send getHistory after messageId: $lastMessageId " +
                                    "- chatId: ${chat.status.chatId}")
                            fetchHistory(chat.status.chatId, null, null, lastMessageId)
                        } else {
                            chatLog.log(Log.DEBUG, TAG, "No existing history, get it all " +
                                    "chatId: ${chat.status.chatId}")
                            fetchHistory(chat.status.chatId, null, null, null)
                        }
                    }
                }
            }.addTo(MainActivity.compositeDisposable)

        // A second press on the same id removes it. Only Internal and SMS chats can be added. A
        // room raises displayCannotDelete, and an id missing from chatList is ignored. The list is
        // re-emitted in every case.
        longPressedChatId
            .withLatestFrom(chatList)
            .subscribe { (chatId, chatList) ->
                val allLongPressedChatIds = allLongPressedChats.value
                if (allLongPressedChatIds != null) {
                    if (allLongPressedChatIds.contains(chatId)) {
                        allLongPressedChatIds.remove(chatId)
                    } else {
                        val chat = chatList[chatId]
                        when (chat?.type) {
                            BritedexChat_ChatType.Internal,
                            BritedexChat_ChatType.SMS -> allLongPressedChatIds.add(chatId)
                            BritedexChat_ChatType.Room -> displayCannotDelete.onNext(SingleEvent(chatId))
                            null -> {
                            }
                        }
                    }
                    allLongPressedChats.onNext(allLongPressedChatIds)
                }
            }.addTo(MainActivity.compositeDisposable)

        // A call request reaches the contacts model only while a chat is displayed. The inner null
        // check repeats the filter because map produces a nullable value.
        MainActivity.callContact
            .withLatestFrom(chatToDisplay)
            .filter { (_, chatItem) -> chatItem.value != null }
            .map { (_, chatItem) -> chatItem.value }
            .subscribe { chatDetailItem ->
                if (chatDetailItem != null) {
                    cModel.callContact.onNext(chatDetailItem)
                }
            }.addTo(MainActivity.compositeDisposable)

        // The initial false and any later false are ignored; only true sends an invite request.
        shouldSendMeetInvite
            .subscribe { shouldMeet ->
                if (shouldMeet == true) {
                    meetVideoInvite.onNext(true)
                }
            }.addTo(MainActivity.compositeDisposable)

        meetVideoInvite
            .withLatestFrom(chatToDisplay)
            .filter { (_, chatToDisplay) -> chatToDisplay.value != null }
            .map { (_, chatToDisplay) -> chatToDisplay.value }
            .subscribe { chatToDisplay ->
                if (chatToDisplay != null) {
                    // A meet invite that has not ended shows the alert instead of sending another
                    // invite.
                    val activeMeetInvite = isThereActiveMeetInvite(chatToDisplay)
                    if (activeMeetInvite) {
                        // Set active meet invite modal and return
                        MainActivity.activeMeetInviteAlert.onNext(true)
                        return@subscribe
                    } else {
                        // Call sendMeetInvite
                        realtimeAPI.sendMeetInvite(BritedexChat_SendMeetInvite(chatToDisplay.chat.status.chatId))
                    }
                }
            }.addTo(MainActivity.compositeDisposable)

        // Any time realtimeAPI.messageObservable receives a message with conference payload
        BritedexApi.realtimeApi.messageObservable
            .withLatestFrom(chatList)
            .withLatestFrom(conferenceCalls)
            .subscribe { pair -> // { realtime message, chatList }, conferenceCalls
                val (historyChatIdMessage, conferenceCallChatList) = pair

                // Does this message contain a valid conference.participant?
                val conferenceParticipant = if (historyChatIdMessage.first?.payload
                                is BritedexRealtimeMessage.BritedexRealtimeMessageType.ConferenceParticipant) {
                    // Only conference participant payloads are handled; any other realtime message
                    // ends the handler. pair unpacks as ((message, chatList), conferenceCalls), so
                    // historyChatIdMessage.first is the realtime message.
                    val britedexRealtimeMessageteType = historyChatIdMessage.first?.payload
                            as BritedexRealtimeMessage.BritedexRealtimeMessageType.ConferenceParticipant
                    britedexRealtimeMessageteType.conferenceParticipant
                } else {
                    // No conference.participant
                    return@subscribe
                }

                // The conference id selects the chat message registered for it in conferenceCalls.
                // Events for conferences not in that map are ignored.
                val conferenceParticipantConferenceId = conferenceParticipant.conference

                // Retrieve what chatId
                val conferenceCall = conferenceCallChatList[conferenceParticipantConferenceId]
                // conferenceCall — chatId, messageId
                if (conferenceCall != null) {
                    val chatIdConferencePId = conferenceCall.chatId
                    val messageIdConferencePId = conferenceCall.messageId

                    // Get other richMessage.conference.conferenceParticipants
                    val getChat = historyChatIdMessage.second[chatIdConferencePId]
                    // Retrieve the message from that chat
                    val otherParticipants = getChat?.messages
                            ?.filter { rMessage -> rMessage?.chatId == chatIdConferencePId &&
                                    rMessage.messageId == messageIdConferencePId }?.firstOrNull()
                            ?: return@subscribe

                    // The first richMessage of the chat should be the conference
                    val rMessageConference = otherParticipants.richMessage.firstOrNull()
                            // Only the first rich item is examined. The handler stops if it is not
                            // a conference or if the stored message is not in chatList.
                            as? RichMessageConference ?: return@subscribe

                    // Get current participants
                    val currentParticipants = rMessageConference.conferenceParticipants
                            .toMutableList()
                    // Does a participant already exist with this id?
                    val indexOfCurrentParticipant = currentParticipants.indexOfFirst {
                        // Participants are matched by id. An unlisted one is added only when
                        // exited is false, and a listed one is removed only when exited is true.
                        // Any other combination leaves the list unchanged. With ids [a, b], an
                        // exit for b gives [a], and a join for c gives [a, b, c].
                        it.id == conferenceParticipant.id
                    }

                    // Compare with current conferenceParticipant
                    // Add = true & currentParticipant does not exist
                    if (indexOfCurrentParticipant == -1 && conferenceParticipant.exited == false) {
                        currentParticipants.add(conferenceParticipant)
                    } else if (indexOfCurrentParticipant != -1 && conferenceParticipant.exited == true) {
                    // Add = false & currentParticipant does exist, delete
                        currentParticipants.removeAt(indexOfCurrentParticipant)
                    }

                    // A new conference object is built rather than changing the stored one. It
                    // keeps every field except the participant list.
                    val newConference = RichMessageConference(rMessageConference.type,
                            rMessageConference.text, rMessageConference.conference,
                            rMessageConference.serverUuid, rMessageConference.creator,
                            currentParticipants, rMessageConference.conferenceState)

                    // The rebuilt message keeps the stored message's ids, times, text, sender and
                    // error participants. Its rich list holds only the updated conference. It goes
                    // out on chatUpdate, whose subscriber above swaps it into chatList through
                    // updateMessageInChatList.
                    val newMessage = BritedexChat_Message(chatId = chatIdConferencePId,
                            messageId = messageIdConferencePId,
                            timestamp = otherParticipants.timestamp,
                            now = otherParticipants.now,
                            message = otherParticipants.message,
                            richMessage = listOf(newConference),
                            sender = otherParticipants.sender,
                            errorParticipants = otherParticipants.errorParticipants)
                    MainActivity.chatUpdate.onNext(newMessage)
                }
            }.addTo(MainActivity.compositeDisposable)
    }

    /**
     * Requests history for one chat and records the request id so completion or error can be
     * matched. The type is After only when afterId is given without beforeId; beforeId or no
     * bounds both give Before. Only a request with beforeId marks the chat Fetching, which makes
     * its later history wait in historyQueue.
     */
    fun fetchHistory(chatId: Double, maxMessages: Double?,
                     beforeId: Double?, afterId: Double?) {
        // Track the request so its response can be matched to the chat
        val realtimeAPI = BritedexApi.realtimeApi
        // A fresh id per call; it keys pendingHistoryRequests and is sent with getHistory.
        val chatVMUUID = realtimeAPI.getUniqueID("chatHistory")
        val requests = pendingHistoryRequests.value
        if (requests != null) {
            val type = if (beforeId != null) {
                RequestType.Before
            } else if (afterId != null) {
                RequestType.After
            } else {
                RequestType.Before
            }
            requests[chatVMUUID] = Pair(chatId, type)
            pendingHistoryRequests.onNext(requests)
        }
        safeLet(beforeId, historyStatus.value) {
            _, historyStatus_v ->
            historyStatus_v[chatId] = HistoryStatus.Fetching
            historyStatus.onNext(historyStatus_v)
        }
        realtimeAPI.getHistory(BritedexChat_GetHistory(chatId, maxMessages, beforeId, afterId),
            chatVMUUID)
    }

    /**
     * Appends to the chat's queue and keeps the first entry per messageId, so queued ids [5, 6]
     * plus another 6 stay [5, 6]. A null queue does nothing and emits nothing.
     */
    open fun addHistoryToQueue(queue: MutableMap<Double, MutableList<BritedexChat_Message>>?,
                               history: BritedexChat_Message) {
        queue?.let {
            // Add to queue
            val currentMessages = queue[history.chatId]?.apply { add(history) } ?: mutableListOf(history)
            queue[history.chatId] = currentMessages.distinctBy { it.messageId }.toMutableList()
            historyQueue.onNext(queue)
        }
    }

    /**
     * Appends to the message list held by the stored BritedexChat, then stores a new BritedexChat
     * with a de-duplicated copy. distinctBy keeps the first occurrence, so ids [1, 2] plus a new 2
     * stay [1, 2] with the earlier content. A message for an unknown chat is dropped, but the map
     * is still emitted.
     */
    open fun addMessageToChatList(chatList: MutableMap<Double, BritedexChat>?,
                                  message: BritedexChat_Message) {
        chatList?.let {
            // Add to chat object
            val chatObject = chatList[message.chatId]
            if (chatObject != null) {
                val messages = chatObject.messages
                messages.add(message)
                // Add chat list message to chat object
                chatList[message.chatId] = BritedexChat(chatObject.status, ArrayList(messages
                    .distinctBy { it?.messageId }))
            }
            this.chatList.onNext(chatList)
        }
    }

    /**
     * Replaces the message with the same id by removing it and appending the update, so it moves
     * to the end. For ids [1, 2, 3] with an update to 1, the list becomes [2, 3, 1], and the login
     * history fetch then treats 1 as the last message. An unknown chat or message id changes
     * nothing, and the map is emitted either way.
     */
    open fun updateMessageInChatList(chatList: MutableMap<Double, BritedexChat>?,
                                     update: BritedexChat_Message) {
        chatList?.let {
            // Replace message in chat object
            val chatObject = chatList[update.chatId]
            if (chatObject != null) {
                val messages = chatObject.messages
                val message = messages.firstOrNull { it?.messageId == update.messageId }
                if (message != null) {
                    messages.remove(message)
                    messages.add(update)
                    // Replace chat list message to chat object
                    chatList[update.chatId] = BritedexChat(chatObject.status, ArrayList(messages
                        .distinctBy { it?.messageId }))
                }
            }
            this.chatList.onNext(chatList)
        }
    }

    /**
     * Removes the first message with the deleted id. An unknown chat or message id changes
     * nothing, and the map is emitted either way.
     */
    open fun removeMessageInChatList(chatList: MutableMap<Double, BritedexChat>?,
                                     deletedMessage: BritedexChat_DeletedMessage) {
        chatList?.let {
            // Remove from chat object
            val chatObject = chatList[deletedMessage.chatId]
            if (chatObject != null) {
                val messages = chatObject.messages
                val message = messages.firstOrNull { it?.messageId == deletedMessage.messageId }
                if (message != null) {
                    messages.remove(message)
                    // Remove chat list message from chat object
                    chatList[deletedMessage.chatId] = BritedexChat(chatObject.status, ArrayList(messages
                        .distinctBy { it?.messageId }))
                }
            }
            this.chatList.onNext(chatList)
        }
    }

    /**
     * Rooms show their room name, or empty when it is null. SMS and internal chats join every
     * other participant's name with a comma and space, so Ann and Bo give Ann, Bo. A null name
     * adds an empty entry, so Ann then a null gives Ann followed by a comma and space. An empty
     * first entry is replaced by the next name. A status of the wrong class returns an empty
     * string.
     */
    fun buildDisplayString(
        chat: BritedexChat,
        userInfo: UserInfo,
        contacts: Map<String, Contact>,
        expandedContacts: List<Contact>
    ): String {
        var chatDisplay = ""
        when (chat.type) {
            BritedexChat_ChatType.Room -> {
                val status: BritedexChat_RoomStatus = chat.status as? BritedexChat_RoomStatus ?: return ""

                chatDisplay = status.roomName ?: ""
            }
            BritedexChat_ChatType.SMS,
            BritedexChat_ChatType.Internal -> {
                val status: BritedexChat_Status = chat.status as? BritedexChat_Status ?: return ""

                // Remove yourself from the participant list for display
                val participants = status.participants.filter {
                    it.account?.realtimeLookupId != userInfo.extensionInfo?.realtimeLookupId
                }
                participants.forEach { participant ->
                    var displayName: String? =
                        buildChatParticipantName(chat.type, participant, contacts, expandedContacts)
                    if (displayName == null) {
                        displayName = ""
                    }
                    if (chatDisplay == "") {
                        chatDisplay = displayName
                    } else {
                        chatDisplay = "$chatDisplay, $displayName"
                    }
                }
            }
        }

        return chatDisplay
    }

    /**
     * A participant whose user has a name is named from it. Rooms and internal chats use it as is.
     * SMS parses it to E.164, and a contact listing that number among its additional numbers wins.
     * Otherwise an expanded contact of type external, exact lowercase, with that primary number is
     * used. Failing both, the name formatted by convertToPhoneNumber is used. Without a user name,
     * the contact for the account's realtimeLookupId is used, else Unknown Contact.
     */
    fun buildChatParticipantName(
        chatType: BritedexChat_ChatType,
        participant: BritedexChat_Participant,
        contacts: Map<String, Contact>,
        expandedContacts: List<Contact>
    ): String? {
        var displayName: String? = null
        var wellFormedUser = false

        participant.user?.let { user ->
            user.name?.let { userName ->
                wellFormedUser = true
                // Create or load names for SMS chat participants
                when (chatType) {
                    BritedexChat_ChatType.SMS -> {
                        // Filter the lists once before searching
                        val hasAdditionalNumbers = expandedContacts.filter { !it.additionalNumbers.isNullOrEmpty() }
                        val isExternalContact = expandedContacts.filter { it.type == "external" }

                        // phoneNumberParser is filled in initialize. Before that it is null and
                        // every SMS name falls back to convertToPhoneNumber.
                        val parsedPhoneNumber = phoneNumberParser?.parseNumberToE164(userName)
                        if (parsedPhoneNumber != null) {
                            val matchingContact = hasAdditionalNumbers.find { contact ->
                                contact.additionalNumbers?.any { it.number == parsedPhoneNumber } == true
                            }
                            if (matchingContact != null) {
                                displayName = matchingContact.displayName.toString()
                            } else {
                                val externalContact = isExternalContact.find { contact ->
                                    contact.primaryNumber == parsedPhoneNumber }
                                displayName = if (externalContact != null) {
                                    externalContact.displayName
                                } else {
                                    convertToPhoneNumber(userName)
                                }
                            }
                        } else {
                            displayName = convertToPhoneNumber(userName)
                        }
                    }
                    BritedexChat_ChatType.Room,
                    BritedexChat_ChatType.Internal -> {
                        displayName = userName
                    }
                }
            }
        }

        // Also runs when a user is present but its name is null.
        if (wellFormedUser == false) {
            val contact = contacts[participant.account?.realtimeLookupId]
            displayName = if (contact != null) contact.displayName else "Unknown Contact"
        }

        return displayName
    }

    /**
     * Uses the contact's initials when the account is found and has them. Otherwise SMS chats show
     * the text SMS and other chats an empty string, so chatType matters only for that fallback.
     */
    fun buildChatParticipantInitials(
        chatType: BritedexChat_ChatType,
        participant: BritedexChat_Participant,
        contacts: Map<String, Contact>
    ): String {
        // Find initials
        val contact = contacts[participant.account?.realtimeLookupId]
        contact?.initials?.let {
            return it
        }

        return when (chatType) {
            BritedexChat_ChatType.Internal -> ""
            BritedexChat_ChatType.SMS -> "SMS"
            BritedexChat_ChatType.Room -> ""
        }
    }

    /**
     * Builds one list row: the display name from buildDisplayString, joined initials of the other
     * participants, a row type, an avatar, the latest message's time and preview, and the status's
     * unread count.
     */
    fun convertToChatListItem(
        chat: BritedexChat,
        userInfo: UserInfo,
        contacts: Map<String, Contact>,
        credentials: Credentials,
        expandedContacts: List<Contact>
    ): ChatListItem {
        val displayName = buildDisplayString(chat, userInfo, contacts, expandedContacts)
        var conversationInitials = ""
        when (chat.type) {
            BritedexChat_ChatType.Internal,
            BritedexChat_ChatType.SMS -> {
                val status = chat.status as? BritedexChat_Status

                // Remove yourself from the participant list for display
                status?.let { chatStatus ->
                    val participantList = chatStatus.participants.filter {
                            participant ->
                        participant.account?.realtimeLookupId != userInfo.extensionInfo?.realtimeLookupId }
                    // An empty entry after the first is skipped, but an empty first entry is
                    // overwritten by the next. So [empty, AB, CD] gives AB, CD, and two SMS
                    // participants without initials give SMS, SMS.
                    participantList.forEach { participant ->
                        val initials = buildChatParticipantInitials(chat.type, participant, contacts)
                        if (conversationInitials == "") {
                            conversationInitials = initials
                        } else if (initials != "") {
                            conversationInitials = "$conversationInitials, $initials"
                        }
                    }
                }
            }
            BritedexChat_ChatType.Room -> {
                // Do nothing
            }
        }
        // Rooms are private or public by isPrivate. Other chats are Group above two participants,
        // counting the current user, so three members make a group and two are Single. A status of
        // the wrong class falls back to Single.
        val chatType = when (chat.type) {
            BritedexChat_ChatType.Room -> {
                val status = chat.status as? BritedexChat_RoomStatus
                status?.let { roomStatus ->
                    if (roomStatus.isPrivate) ChatListType.PrivateRoom else ChatListType.PublicRoom
                } ?: ChatListType.Single
            }
            BritedexChat_ChatType.Internal,
            BritedexChat_ChatType.SMS -> {
                val status = chat.status as? BritedexChat_Status
                status?.let { chatStatus ->
                    if (chatStatus.participants.size > 2) {
                        ChatListType.Group
                    } else {
                        ChatListType.Single
                    }
                } ?: ChatListType.Single
            }
        }

        // Compute conversationImage based on chat type
        val conversationImage = when (chat.type) {
            BritedexChat_ChatType.Room -> null
            BritedexChat_ChatType.Internal,
            BritedexChat_ChatType.SMS -> {
                val status = chat.status as? BritedexChat_Status
                // Only chats of at most two participants get an avatar: the first participant
                // other than the current user whose contact yields a picture URL for the server.
                // Rooms and groups get null.
                status?.let { chatStatus ->
                    if (chatStatus.participants.size <= 2) {
                        val participantsWithoutCurrentUser = (chat.status as BritedexChat_Status)
                            .participants.filter {
                                    !(it.account?.realtimeLookupId == userInfo.extensionInfo?.realtimeLookupId)
                            }

                        participantsWithoutCurrentUser.mapNotNull { participant ->
                            contacts[participant.account?.realtimeLookupId]?.pictureUrl(credentials.server)
                        }.firstOrNull()
                    } else {
                        null
                    }
                }
            }
        }

        // Use sorted to ensure that list is chronological
        val rMessageRoom = (chat.messages as List<BritedexChat_Message>).sorted().lastOrNull()

        // Set the date and time for the chat
        var dateString: String? = null
        var day: Double? = null
        // Time, day and preview come from the latest message. The cast above treats the list as
        // free of nulls, and sorted() uses the message type's own ordering.
        if (rMessageRoom != null) {
            val dateFormat = SimpleDateFormat("h:mm a", Locale.getDefault())
            dateFormat.timeZone = TimeZone.getDefault()

            // The Long timestamp goes to convertToDateFormat with the localized word for yesterday
            // and the current time. The raw Double is kept in day for sorting.
            val messageTime = rMessageRoom.timestamp.toLong()
            dateString = convertToDateFormat(messageTime, context.resources
                .getString(R.string.yesterday), System.currentTimeMillis())
            day = rMessageRoom.timestamp
        }

        val badge = chat.status.unreadCount

        // Messages array will be sorted already by the latest at the end of the list
        val messageToRender = getMessagePreview(rMessageRoom)

        // A chat without messages falls back to lastViewed as its day for sorting.
        return ChatListItem(
            displayString = displayName,
            initials = conversationInitials,
            timestamp = dateString,
            rawTimestamp = day ?: chat.status.lastViewed,
            avatarUrl = conversationImage,
            type = chatType,
            preview = messageToRender,
            chatId = chat.status.chatId,
            unreadCount = badge)
    }

    /**
     * Parse out chatListItem.message from the rMessage.message
     * */
    fun getMessagePreview(rMessage: BritedexChat_Message?): String? {
        // An image anywhere in the rich items replaces the preview with the localized attachment
        // text. Otherwise the plain text is used, which is null when there is no message.
        val isImage = rMessage?.richMessage?.any { it is RichMessageImage } == true
        return when {
            isImage -> context.resources.getString(R.string.image_attachment)
            else -> rMessage?.message
        }
    }

    /**
     * Each branch passes the display string and uses the server as avatar host. SMS chats receive
     * expanded contacts keyed by realtimeLookupId instead of the contact map, and toMap keeps the
     * last contact when keys repeat.
     */
    fun convertToChatDetailItem(
        chat: BritedexChat,
        userInfo: UserInfo,
        contacts: Map<String, Contact>,
        credentials: Credentials,
        expandedContacts: List<Contact>
    ): ChatDetailItem {
        return when (chat.type) {
            BritedexChat_ChatType.Room -> {
                ChatDetailItem(
                    chat,
                    contacts,
                    buildDisplayString(chat, userInfo, contacts, expandedContacts),
                    avatarHost = credentials.server
                )
            }
            BritedexChat_ChatType.SMS -> {
                ChatDetailItem(
                    chat,
                    expandedContacts.map { it.realtimeLookupId to it }.toMap(),
                    buildDisplayString(chat, userInfo, contacts, expandedContacts),
                    avatarHost = credentials.server
                )
            }
            BritedexChat_ChatType.Internal -> {
                ChatDetailItem(
                    chat,
                    contacts,
                    buildDisplayString(chat, userInfo, contacts, expandedContacts),
                    avatarHost = credentials.server
                )
            }
        }
    }

    /**
     * Order 1 sorts by display string in natural String order, which is case-sensitive. Any other
     * value, null included, sorts ascending by rawTimestamp and then reverses, so timestamps 10,
     * 30, 20 come out 30, 20, 10. Rows with equal timestamps end up in reversed input order.
     */
    fun activeChatListUpdateSorted(chatList: List<ChatListItem>, sortOrder: Int?) {
        if (sortOrder == 1) {
            // Sort alphabetically
            chatLog.log(Log.DEBUG, TAG, "activeChatList update alphabetical sort")
            this.activeChatList.onNext(chatList.sortedBy { it.displayString })
        } else {
            // Sort by most recent first
            chatLog.log(Log.DEBUG, TAG, "activeChatList update most recent sort")
            this.activeChatList.onNext(chatList.sortedBy { it.rawTimestamp }.reversed())
        }
    }
}
