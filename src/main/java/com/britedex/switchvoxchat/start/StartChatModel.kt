/*
 * Drives the screen for starting a chat. It filters contacts into search results and tracks the
 * user's picks, up to ten contacts. A start request becomes either a realtime group chat or an SMS
 * chat. initialize() wires everything as Rx subscriptions owned by
 * MainActivity.compositeDisposable, so it must run once before the subjects carry data, and after
 * any companion setters if non-default dependencies are wanted. Picks flow from
 * selectedContactToChat into the list in allSelectedContactsToChat, and MainActivity.startMessage
 * reads that list to emit on startChat or startSms. Both send paths publish their request id into
 * a shared subject so that replies from MainActivity.messages can be matched to them.
 */
package com.britedex.switchvoxchat.start

import android.util.Log
import com.britedex.switchvoxapi.Contact
import com.britedex.switchvoxapi.ContactToChat
import com.britedex.switchvoxapi.ContactType
import com.britedex.switchvoxapi.Optional
import com.britedex.switchvoxapi.BritedexApi
import com.britedex.switchvoxapi.asOptional
import com.britedex.switchvoxapi.convertToPhoneNumber
import com.britedex.switchvoxapi.safeLet
import com.britedex.switchvoxapi.britedexDataModels.RTAPI_Account
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_Participant
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_Start
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_StartSms
import com.britedex.switchvoxchat.ChatLog
import com.britedex.switchvoxchat.MainActivity
import com.britedex.switchvoxchat.PhoneNumberParser
import com.britedex.switchvoxchat.chat.ChatModel
import com.britedex.switchvoxchat.contacts.ContactsModel
import com.britedex.switchvoxchat.contacts.ContactsModel.ContactError
import com.britedex.switchvoxchat.contacts.ContactsModel.ListItemWithAdditionalNumbers
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class StartChatModel {

    /**
     * Holds one eagerly created StartChatModel, and getInstance returns that same instance to Java
     * callers.
     */
    object StartChatSingleton {
        @JvmField val instance = StartChatModel()
        fun getInstance() = instance
    }

    companion object {

        /**
         * Optional dependency overrides; when one is null, initialize falls back to the matching
         * singleton and stores the resolved contactsModel and phoneNumberParser back here, but not
         * chatModel.
         */
        private var contactsModel: ContactsModel? = null
        private var chatModel: ChatModel? = null
        private var phoneNumberParser: PhoneNumberParser? = null

        fun setContactsModel(contactsModel: ContactsModel) {
            this.contactsModel = contactsModel
        }

        fun setChatModel(chatModel: ChatModel) {
            this.chatModel = chatModel
        }

        fun setPhoneNumberParser(phoneNumberParser: PhoneNumberParser) {
            this.phoneNumberParser = phoneNumberParser
        }
    }

    /**
     * Starts empty; every value is forwarded to the API contacts model's search and tested as a
     * possible phone number.
     */
    val searchString = BehaviorSubject.createDefault("")

    val searchResultsListItems: BehaviorSubject<List<ListItemWithAdditionalNumbers>> = BehaviorSubject.create()
    val selectedContactToChat: PublishSubject<ContactToChat> = PublishSubject.create()
    /**
     * One mutable list is edited in place by the selection subscriber and re-emitted, so
     * subscribers receive the same list instance until a contact-list update replaces it with a
     * new empty one.
     */
    val allSelectedContactsToChat: BehaviorSubject<MutableList<ContactToChat>> =
        BehaviorSubject.createDefault(mutableListOf())
    /**
     * These two flags start enabled and are later set to the negation of the realtime socket's
     * unexpected-disconnect flag.
     */
    val shouldEnableStartButton = BehaviorSubject.createDefault(true)
    val shouldAddContactToChat = BehaviorSubject.createDefault(true)
    val shouldEnableSmsButton = BehaviorSubject.createDefault(false)
    val startChat: PublishSubject<List<BritedexChat_Participant>> = PublishSubject.create()
    val startSms: PublishSubject<String> = PublishSubject.create()
    /**
     * Only updated while the SMS button is enabled, so it can hold a stale number after the search
     * text stops looking like one.
     */
    val searchStringPhoneNumber = BehaviorSubject.createDefault("")
    val shouldThrowAlert: PublishSubject<ContactError> = PublishSubject.create()

    val TAG = this::class.java.simpleName

    val chatLog = ChatLog.getInstance()

    fun initialize() {
        val realtimeApi = BritedexApi.realtimeApi

        val contactsModel = contactsModel ?: ContactsModel.ContactsModelSingleton.instance
        val chatModel = chatModel ?: ChatModel.ChatModelSingleton.instance
        val phoneNumberParser = phoneNumberParser ?: PhoneNumberParser.Singleton.instance

        Companion.contactsModel = contactsModel
        Companion.phoneNumberParser = phoneNumberParser

        // combineLatest waits until all three sources have emitted once, then recomputes the
        // search list whenever any of them changes.
        Observables.combineLatest(
                contactsModel.expandedContactListWithoutSelf,
                allSelectedContactsToChat,
                MainActivity.smsAllowed
            )
            .map {
                val allContacts = it.first
                val allSelected = it.second
                val smsAllowed = it.third
                // This is also true when nothing is selected, because filtering an empty list
                // yields an empty list; once any non-SIP contact is selected, the search list
                // becomes empty and nothing more can be picked from it.
                val areContactsOnlySip =
                    allSelected.filter { contact -> contact.type != ContactType.Sip }.isEmpty()

                // Remove Tool and External (if appropriate) contact types as well as
                // contacts already selected, from the search list
                val finalsContacts = if (areContactsOnlySip) {
                    allContacts.filter { contact ->
                        val selectedIds = allSelected.map { toChat -> toChat.realtimeLookupId }
                        // With no selection and SMS allowed, only Tool contacts are dropped. After
                        // one SIP contact is picked, External contacts are dropped too, along with
                        // the picked contact itself, since mixing is rejected on selection.
                        if (allSelected.isEmpty() && smsAllowed) {
                            contact.contactType != ContactType.Tool &&
                                !selectedIds.contains(contact.realtimeLookupId)
                        } else {
                            contact.contactType != ContactType.External &&
                                contact.contactType != ContactType.Tool &&
                                !selectedIds.contains(contact.realtimeLookupId)
                        }
                    }
                } else {
                    listOf()
                }

                Triple(finalsContacts, allSelected.size, smsAllowed)
            }
            .map {
                val contacts = it.first
                val size = it.second
                val smsAllowed = it.third

                contacts to size to smsAllowed
            }
            .map {
                val contacts = it.first.first
                val size = it.first.second
                val smsAllowed = it.second
                // The filtered contacts are converted to list items and pushed into
                // searchResultsListItems.
                contactsModel.convertToListItemWithAdditionalNumbers(contacts, false)
            }
            .subscribe(
                Consumer { searchResultsListItems.onNext(it) }
            ).addTo(MainActivity.compositeDisposable)

        // Toggles a contact in or out of the selection; withLatestFrom drops taps that arrive
        // before contactMap has emitted.
        selectedContactToChat
            .withLatestFrom(BritedexApi.contactsModel.contactMap)
            .subscribe { (contactToChat: ContactToChat, contactMap: Map<String, Contact>) ->
                allSelectedContactsToChat.value?.let {
                    // Membership uses ContactToChat equality, so tapping an already selected entry
                    // removes it.
                    if (it.contains(contactToChat)) {
                        chatLog.log(Log.DEBUG, TAG, "Deselected Contact realtimeLookupId: ${contactToChat.realtimeLookupId}")
                        it.remove(contactToChat)
                    } else {
                        // With ten entries selected, an eleventh raises MaxSelected, and the
                        // unchanged list is still re-emitted.
                        if (it.size < 10) {
                            val contact = contactMap[contactToChat.realtimeLookupId]

                            // A second pick is accepted only if the first selected entry's type
                            // and the new contact's own type are both SIP. Otherwise
                            // GroupSmsNotAllowed is raised and the return skips the re-emit below.
                            if (it.size > 0 &&
                                (it.firstOrNull()?.type != ContactType.Sip || contact?.contactType != ContactType.Sip)) {
                                shouldThrowAlert.onNext(ContactError.GroupSmsNotAllowed())
                                return@subscribe
                            }
                            // If the id is missing from contactMap, the chip text becomes the
                            // string "null", as Kotlin's toString on a null receiver returns that.
                            contactToChat.chipDisplay = contact?.displayName.toString()
                            // Choosing the contact's primary action keeps its own type; any other
                            // action marks the entry AdditionalNumber, which the start logic below
                            // treats as an SMS to that specific number.
                            contactToChat.type = if (contact?.primaryAction?.id == contactToChat.actionId)
                                contact?.contactType else ContactType.AdditionalNumber
                            chatLog.log(Log.DEBUG, TAG, "Selected Contact realtimeLookupId: ${contactToChat.realtimeLookupId}")

                            it.add(contactToChat)
                        } else {
                            shouldThrowAlert.onNext(ContactError.MaxSelected())
                        }
                    }
                    allSelectedContactsToChat.onNext(it)
                }
            }.addTo(MainActivity.compositeDisposable)
        realtimeApi.unexpectedSocketDisconnect.subscribe {
            if (it) {
                chatLog.log(Log.DEBUG, TAG, "Enable start chat button")
            } else {
                chatLog.log(Log.DEBUG, TAG, "Disable start chat button")
            }
            // A true disconnect flag disables both starting and adding contacts; false re-enables
            // them.
            shouldEnableStartButton.onNext(!it)
            shouldAddContactToChat.onNext(!it)
        }?.addTo(MainActivity.compositeDisposable)

        // The body runs on every emission of the three sources, but acts only while the latest
        // startMessage value is true.
        Observables.combineLatest(
            MainActivity.startMessage,
            BritedexApi.contactsModel.contactMap,
            allSelectedContactsToChat
        )
            .subscribe {
                    (
                            hasClickedStartMessage,
                            contacts,
                            chats
                    ) ->
                if (hasClickedStartMessage) {
                    // Index-aligned with chats; ids absent from contactMap give null entries.
                    val selectedContacts = chats.map { contacts[it.realtimeLookupId] }

                    // An additional-number pick takes priority. Its contact's additional number
                    // whose action id equals the pick's actionId is sent as an SMS, and the
                    // handler stops there.
                    chats.firstOrNull { it.type is ContactType.AdditionalNumber }?.let { item ->
                        selectedContacts.firstOrNull { it?.realtimeLookupId == item.realtimeLookupId }
                            ?.additionalNumbers?.firstOrNull { it.action.id == item.actionId }?.let {
                                chatLog.log(Log.DEBUG, TAG, "Started chat with additional number - realtimeLookupId: ${item.realtimeLookupId}, actionId: ${it.action.id}")
                                startSms.onNext(it.number)
                                return@subscribe
                            }
                    }

                    // If any selected contact is SIP, all picks become participants. safeLet
                    // yields null when accountId, serverUuid or type is null, so such a
                    // participant carries a null account.
                    if (selectedContacts.filter { contact -> contact?.contactType is ContactType.Sip }.isNotEmpty()) {
                        val participants = selectedContacts.map {
                            safeLet(it?.accountId, it?.serverUuid, it?.type) { accountId, serverId, _ ->
                                RTAPI_Account(
                                    accountId = accountId as String,
                                    serverUuid = serverId as String
                                )
                            }
                        }.map {
                            // Each participant carries only the account; the other fields stay
                            // null.
                            BritedexChat_Participant(
                                user = null,
                                account = it,
                                extContact = null,
                                onlineStatus = null
                            )
                        }
                        chatLog.log(Log.DEBUG, TAG, "Started chat with sip contacts")
                        startChat.onNext(participants)
                    } else {
                        // Without SIP contacts, the first External contact's primary number is
                        // texted, and only when its selection entry is still typed External,
                        // meaning its primary action was chosen.
                        val external =
                            selectedContacts.firstOrNull { item -> item?.contactType == ContactType.External }
                        val toChat = chats.firstOrNull { item -> item.realtimeLookupId == external?.realtimeLookupId }
                        if (toChat?.type == ContactType.External) {
                            external?.primaryNumber?.let {
                                chatLog.log(Log.DEBUG, TAG, "Started chat with external contact - realtimeLookupId: ${toChat.realtimeLookupId}")
                                startSms.onNext(it)
                            }
                        }
                    }
                }
            }.addTo(MainActivity.compositeDisposable)

        // Remove selected contact items if the contact list updates
        BritedexApi.contactsModel.contactsUpdated
            .withLatestFrom(allSelectedContactsToChat)
            .subscribe { (contactsUpdated, existingSelections) ->
                if (contactsUpdated && existingSelections.size > 0) {
                    // Replaces the list with a new empty one rather than clearing the shared
                    // instance, then alerts the user; nothing happens when the selection is
                    // already empty.
                    allSelectedContactsToChat.onNext(mutableListOf())
                    shouldThrowAlert.onNext(ContactError.ListUpdate())
                    chatLog.log(Log.DEBUG, TAG, "Reset contact list selection because of update")
                }
            }.addTo(MainActivity.compositeDisposable)

        // Carries the request id of the latest start call, so replies can be matched against it.
        val compositePhoneNumberStartChatSubject = PublishSubject.create<String>()

        // Messages whose "id" equals the latest request id pass the filter. A "result" that is
        // missing or not a Double becomes an empty Optional and raises the Invalid alert.
        Observables.combineLatest(MainActivity.messages, compositePhoneNumberStartChatSubject)
                .filter { (message, id) -> message["id"] as String? == id }
                .map { (message, id) ->
                    (message["result"] as? Double).asOptional()
                }
                .subscribe { chatId ->
                    chatId.value?.let {
                        chatLog.log(Log.DEBUG, TAG, "Receive realtime event to start chat with selected contacts - chatId: $it")
                        // Uses the locally resolved chatModel, which may be the singleton rather
                        // than the companion field.
                        chatModel.detailChatId.onNext(Optional(chatId.value))
                    } ?: kotlin.run {
                        chatLog.log(Log.ERROR, TAG, "Attempted to start chat with invalid contacts")
                        shouldThrowAlert.onNext(ContactError.Invalid())
                    }
                }.addTo(MainActivity.compositeDisposable)

        startChat
            .subscribe { participants ->
                val id = realtimeApi.getUniqueID("startChat")
                // The id is published before the request is sent, so the reply filter already
                // knows it when the response arrives.
                compositePhoneNumberStartChatSubject.onNext(id)
                chatLog.log(Log.DEBUG, TAG, "Realtime (send) start chat with selected contacts - chatId: $id")
                realtimeApi.startChat(
                    BritedexChat_Start(participants as ArrayList<BritedexChat_Participant>),
                    id
                )
            }.addTo(MainActivity.compositeDisposable)

        // Sends an SMS-chat start for a number, with the request id handled the same way as
        // startChat.
        startSms.subscribe { number ->
            val id = realtimeApi.getUniqueID("startChatSms")

            number.length.let{
                // The length check runs on the raw string before digits are extracted, so "+" plus
                // one digit passes even though it yields a single digit.
                if (it >= 2) {
                    val parsedNumber = number.filter { it.isDigit() }.let {
                        // Strips a leading country code 1 from eleven-digit numbers: "+1 (555)
                        // 123-4567" gives the digits 15551234567, which is sent as 5551234567; a
                        // ten-digit number is sent unchanged.
                        if (it.length == 11 && it.first() == '1') {
                            it.substring(1, it.length)
                        } else {
                            it
                        }
                    }
                    compositePhoneNumberStartChatSubject.onNext(id)
                    realtimeApi.startChatSms(
                            BritedexChat_StartSms(
                                    parsedNumber
                            ),
                            id
                    )
                } else {
                    chatLog.log(Log.ERROR, TAG, "Attempted to start chat with invalid phone number")
                    shouldThrowAlert.onNext(ContactError.InvalidPhoneNumber())
                }
            }
        }.addTo(MainActivity.compositeDisposable)

        Observables.combineLatest(
            MainActivity.smsAllowed,
            searchString
        ).subscribe {(smsAllowed, searchString) ->
            val phoneNumberValid = smsAllowed &&
                    searchString.matches(Regex("[0-9()+ -]+"))
            // Enabled only when SMS is allowed and the text consists solely of digits,
            // parentheses, plus, space or hyphen. "555-1234" passes, while "555x" and the empty
            // string fail, since the pattern needs at least one character.
            shouldEnableSmsButton.onNext(phoneNumberValid)
            if (phoneNumberValid) searchStringPhoneNumber.onNext(
                    convertToPhoneNumber(searchString)
            )
        }.addTo(MainActivity.compositeDisposable)

        // Every search value, including the initial empty one, is mirrored to the API contacts
        // model, which feeds the contact list filtered above.
        searchString.subscribe {
            BritedexApi.contactsModel.searchString.onNext(it)
        }.addTo(MainActivity.compositeDisposable)
    }
}
