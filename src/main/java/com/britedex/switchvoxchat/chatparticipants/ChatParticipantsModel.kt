/*
 * Builds the sorted list of participants for the chat on display, leaving out the signed-in user,
 * and publishes it on a subject that replays its latest value. initialize sets up two
 * subscriptions. The first reacts to the displayed chat and the credentials. It maps SMS and
 * internal participants directly from the chat status, and for rooms it publishes a request id and
 * sends a room-info request over the realtime API. The second matches incoming realtime messages
 * against that latest id, parses the result and maps its participants. Both paths use
 * convertToChatParticipantItem, which reads chatModel, so initialize must run before any item is
 * built.
 */
package com.britedex.switchvoxchat.chatparticipants

import android.content.Context
import android.view.View

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.britedex.switchvoxapi.Contact
import com.britedex.switchvoxapi.ContactType
import com.britedex.switchvoxapi.RealtimeAPI
import com.britedex.switchvoxapi.BritedexApi
import com.britedex.switchvoxapi.asOptional
import com.britedex.switchvoxapi.convertToPhoneNumber
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_ChatType
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_GetRoomInfo
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_Participant
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_RoomStatus
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_Status
import com.britedex.switchvoxchat.ChatLog
import com.britedex.switchvoxchat.Credentials
import com.britedex.switchvoxchat.MainActivity
import com.britedex.switchvoxchat.chat.ChatModel
import com.britedex.switchvoxchat.contacts.ContactsModel

import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import org.json.JSONObject

class ChatParticipantsModel {
    val TAG = ChatParticipantsModel::class.java.simpleName

    lateinit var chatModel: ChatModel
    val contactsModel = ContactsModel.ContactsModelSingleton.instance
    val chatLog = ChatLog.instance
    /**
     * Looks up the contact by the participant's realtime lookup id. The number shown is the
     * contact's extension when one is built, otherwise the participant's own number formatted,
     * otherwise an empty string.
     */
    fun convertToChatParticipantItem(
        chatType: BritedexChat_ChatType,
        participant: BritedexChat_Participant,
        credentials: Credentials,
        contacts: Map<String, Contact>
    ): ChatParticipantsListItem {
        val displayName =
            chatModel.buildChatParticipantName(chatType, participant, contacts, contacts.values.toList()) ?: ""
        val contact = participant.account?.let { contacts[it.realtimeLookupId] }
        val pictureUrl = contact?.pictureUrl(credentials.server)
        val initials = chatModel.buildChatParticipantInitials(chatType, participant, contacts)
        val extensionNumber = if(contact != null) contactsModel.buildExtensionNumber(contact) else null
        val numberText = extensionNumber ?: participant.user?.number?.let { convertToPhoneNumber(it) } ?: ""
        // Participants without a known contact are only shown as external in SMS chats
        val isExternal = if(contact != null) {
            contact.contactType is ContactType.External
        } else {
            when (chatType) {
                BritedexChat_ChatType.SMS -> true
                BritedexChat_ChatType.Internal, BritedexChat_ChatType.Room -> false
            }
        }
        // Set only for an SMS participant with no contact whose display name is identical to its
        // number text.
        val showExternalIcon = chatType == BritedexChat_ChatType.SMS && contact == null && numberText == displayName

        return ChatParticipantsListItem(
            displayName,
            pictureUrl,
            initials,
            numberText,
            if(isExternal) View.VISIBLE else View.GONE,
            showExternalIcon,
            participant.user?.number
        )
    }
    /**
     * Holds the latest list and replays it to new subscribers. An empty list means no chat is
     * displayed or its status did not have the expected type.
     */
    val chatParticipantsList: BehaviorSubject<List<ChatParticipantsListItem>> = BehaviorSubject.create()
    /**
     * Carries the id of the newest room-info request. Only responses carrying this id are
     * accepted.
     */
    val getRoomRequestId = PublishSubject.create<String>()
    fun initialize(chatModelInstance: ChatModel? = null) {
        // Overwrites any value passed earlier through setRealtimeAPI.
        realtimeAPI = BritedexApi.realtimeApi
        val rtAPI = realtimeAPI
        this.chatModel = chatModelInstance ?: ChatModel.ChatModelSingleton.instance
        val moshi = Moshi.Builder().build()
        val jsonAdapter = moshi.adapter(ChatGetRoomInfo::class.java)

        // combineLatest emits only once both streams have emitted, then again on each change of
        // either one.
        val chatStream = Observables.combineLatest(
            this.chatModel.chatToDisplay,
            this.chatModel.userCredentialsNotNull
        )
        // Each call of initialize adds another subscription to the shared disposable, so repeated
        // calls produce repeated list emissions.
        chatStream.subscribe { (chatDetailItemOptional, credentialsPair) ->
            chatDetailItemOptional.value?.let { chatDetailItem ->
                val (userInfo, credentials) = credentialsPair

                // The value of this when is the result of let. If it is null because the status
                // cast failed, the trailing run clears the list.
                when (chatDetailItem.chat.type) {
                    // Drops the signed-in user by lookup id. When the user has no extension info,
                    // participants without an account compare equal to null and are dropped too.
                    // Sorting by name turns Zoe, self, Adam into Adam, Zoe.
                    BritedexChat_ChatType.SMS, BritedexChat_ChatType.Internal -> (chatDetailItem.chat.status as? BritedexChat_Status)?.let { status ->
                        status.participants
                            .filter { chatParticipant ->
                                chatParticipant.account?.realtimeLookupId != userInfo.extensionInfo?.realtimeLookupId
                            }
                            .map { chatParticipant ->
                                convertToChatParticipantItem(chatDetailItem.chat.type, chatParticipant, credentials, chatDetailItem.contacts)
                            }
                            .sortedWith(compareBy{it.displayName})
                            .let { chatParticipantsList.onNext(it) }
                    }
                    // Room participants arrive later as a response to this request
                    BritedexChat_ChatType.Room -> (chatDetailItem.chat.status as? BritedexChat_RoomStatus)?.let { status ->
                        val requestId = rtAPI.getUniqueID("chatGetRoomInfo")
                        // The id is published before the request is sent, so the response filter
                        // already holds it when the reply arrives.
                        getRoomRequestId.onNext(requestId)
                        BritedexChat_GetRoomInfo(
                            status.roomName
                        ).let {
                            rtAPI.getRoomInfo(it, requestId)
                        }
                        // Keeps the branch result non-null so the elvis below does not clear the
                        // list after a room request.
                        Unit
                    }
                }
            } ?: run {
                chatParticipantsList.onNext(emptyList())
            }
        }.addTo(MainActivity.compositeDisposable)

        // Room participants are resolved against the global contact map, not the contacts attached
        // to the chat item.
        val contactsStream = Observables.combineLatest(
            this.chatModel.userCredentialsNotNull,
            BritedexApi.contactsModel.contactMap
        )
        // Because all three streams are combined, new contacts or credentials re-emit the last
        // matching message and rebuild the list. Replies to older requests no longer match the id
        // and are ignored.
        Observables.combineLatest(
            MainActivity.messages,
            getRoomRequestId,
            contactsStream
        ).filter { (message, requestId, _) ->
            (message["id"] as String?) == requestId
        }.map { (message, _, contactsStream) ->
            Pair(
                asOptional(
                    message["result"] as Map<String, Any>?
                ),
                contactsStream
            )
        }.subscribe { (resultOptional, credentialsContactsPair) ->
            val responseDict = resultOptional.value
            // A message without a result map produces no update and leaves the current list in
            // place.
            if(responseDict != null) {
                try {
                    // Only JsonDataException becomes null, which skips the update.
                    jsonAdapter.fromJson(JSONObject(responseDict).toString())
                } catch (exception: JsonDataException) {
                    null
                }?.let { getRoomInfo ->
                    val (userInfo, credentials) = credentialsContactsPair.first
                    val contacts = credentialsContactsPair.second

                    getRoomInfo.participants
                        .filter { chatParticipant ->
                            chatParticipant.account?.realtimeLookupId != userInfo.extensionInfo?.realtimeLookupId
                        }
                        .map { chatParticipant ->
                            convertToChatParticipantItem(BritedexChat_ChatType.Room, chatParticipant, credentials, contacts)
                        }
                        .sortedWith(compareBy{it.displayName})
                        .let { chatParticipantsList.onNext(it) }
                }
            }
        }.addTo(MainActivity.compositeDisposable)
    }

    /**
     * Process-wide instance whose initialize should be called once.
     */
    object Singleton {
        @JvmField val instance = ChatParticipantsModel()
        fun getInstance() = instance
    }
    companion object {
        /**
         * Shared by all instances of the class. initialize assigns it before the subscriptions use
         * it.
         */
        private lateinit var realtimeAPI: RealtimeAPI
        fun setRealtimeAPI(realtimeAPI: RealtimeAPI) {
            this.realtimeAPI = realtimeAPI
        }
        private lateinit var context: Context
        @Synchronized fun setContext(context: Context) {
            this.context = context
        }
    }
}
