/*
 * Builds the reactive state behind contact picking, chat starting and calling, with initialize
 * wiring every stream once the singleton exists. Contacts filtered by search and user info are
 * expanded, sorted and grouped under letter headers into listItems, which in turn feeds the flat
 * contactList. Selections toggle into a shared list capped at ten, startChat sends a request and
 * waits for the reply carrying the same unique ID, and callContact resolves a number or asks for a
 * conference call. Numbers pushed to numberToDial are launched as a SIP intent through the static
 * context, which must be set first or every dial raises the install alert.
 */
package com.britedex.switchvoxchat.contacts

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.britedex.switchvoxapi.Action
import com.britedex.switchvoxapi.Actions
import com.britedex.switchvoxapi.AdditionalNumber
import com.britedex.switchvoxapi.Contact
import com.britedex.switchvoxapi.ContactToChat
import com.britedex.switchvoxapi.ContactType
import com.britedex.switchvoxapi.Header
import com.britedex.switchvoxapi.Optional
import com.britedex.switchvoxapi.BritedexApi
import com.britedex.switchvoxapi.additionalNumberActions
import com.britedex.switchvoxapi.asOptional
import com.britedex.switchvoxapi.convertToPhoneNumber
import com.britedex.switchvoxapi.jsonParsers.CallLog
import com.britedex.switchvoxapi.jsonParsers.UserInfo
import com.britedex.switchvoxapi.safeLet
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_Participant
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_Start
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_Status
import com.britedex.switchvoxapi.britedexDataModels.BritedexExtendResponse
import com.britedex.switchvoxchat.ChatLog
import com.britedex.switchvoxchat.MainActivity
import com.britedex.switchvoxchat.PhoneNumberParser
import com.britedex.switchvoxchat.chat.ChatDetailItem
import com.britedex.switchvoxchat.favorites.DisplayableContactListItem
import com.britedex.switchvoxchat.favorites.FavoritesModel
import com.britedex.switchvoxchat.helpers.Interaction
import com.britedex.switchvoxchat.helpers.InteractionModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.ReplaySubject

/**
 * Several members are open, so subclasses can replace initialize, callContactFrom,
 * buildExtensionNumber and the expanded list subject.
 */
open class ContactsModel {

    companion object {

        /**
         * Shared by every instance; when null, each dial request ends with connectInstallAlert
         * emitting false.
         */
        private var context: Context? = null
        private var phoneNumberParser: PhoneNumberParser? = null

        @Synchronized
        fun setContext(context: Context) {
            this.context = context
        }

        /**
         * A parser set here before initialize runs is kept; otherwise initialize falls back to the
         * PhoneNumberParser singleton.
         */
        fun setPhoneNumberParser(phoneNumberParser: PhoneNumberParser) {
            this.phoneNumberParser = phoneNumberParser
        }
    }

    /**
     * In the list built by initialize, each item has exactly one of header or contact set.
     */
    data class ListItem(
        val header: Header?,
        val contact: ContactListItem?
    )

    /**
     * convertToListItemWithAdditionalNumbers always sets exactly one of the two fields.
     */
    data class ListItemWithAdditionalNumbers(
        val contactListItem: ContactListItem?,
        val additionalNumber: AdditionalNumber?
    )

    //region ViewModel
    open val expandedContactListWithoutSelf = ReplaySubject.createWithSize<List<Contact>>(1)
    /**
     * Being a BehaviorSubject, late subscribers get the last sectioned list immediately.
     */
    val listItems = BehaviorSubject.create<List<ListItem>>()
    /**
     * Each emission toggles that contact in allSelectedContacts rather than adding it.
     */
    val selectedContact = PublishSubject.create<ContactListItem>()
    /**
     * Goes false while the realtime socket reports an unexpected disconnect.
     */
    val shouldEnableStartButton = BehaviorSubject.createDefault(true)
    val shouldThrowAlert = PublishSubject.create<ContactError>()

    /**
     * One mutable list is changed in place and re-emitted, so every subscriber receives the same
     * list instance each time.
     */
    val allSelectedContacts = BehaviorSubject.createDefault(mutableListOf<ContactListItem>())
    val startChat = PublishSubject.create<List<BritedexChat_Participant>>()
    val chatId = PublishSubject.create<Double>()
    val callContact = PublishSubject.create<ChatDetailItem>()
    /**
     * Empty Optionals are dropped before dialing, so only present values reach the launch code.
     */
    val numberToDial = PublishSubject.create<Optional<String>>()
    val contactList = BehaviorSubject.create<List<ContactListItem>>()

    val contactForDetails = BehaviorSubject.create<DisplayableContactListItem>()
    val contactInteractForModal = BehaviorSubject.create<Triple<Contact?, Action?, CallLog?>>()

    //endregion
    val TAG = "ContactsModel"
    val chatLog = ChatLog.getInstance()

    /**
     * Each call adds another full set of subscriptions to MainActivity.compositeDisposable, and
     * they stay active until that disposable is cleared.
     */
    open fun initialize()
    {
        phoneNumberParser = phoneNumberParser ?: PhoneNumberParser.Singleton.getInstance()
        val interactionModel = InteractionModel.Singleton.getInstance()
        // The returned instance is discarded; the call only makes sure the favorites singleton is
        // obtained before the streams below are wired.
        FavoritesModel.FavoritesSingleton.getInstance()

        // When the conference call id is returned from yaas, initiate the interaction
        MainActivity.messages.filter {
            (it["id"] as String?)?.contains("chatGetConferenceCall") ?: false
        }.map {
            // We should have the result, but wrapping it in an optional just in case
            (it["result"] as Map<*, *>?).asOptional()
        }.subscribe { response ->
            // Check the contents of the response to find the conference call ID
            val conferenceCallId = response.value?.get("conference") as? String ?: return@subscribe
            // The request key is the prefix plus the ID, e.g. conference "123" gives
            // "confdial123".
            interactionModel.interactionRequest.onNext(Pair("confdial$conferenceCallId", Interaction.Call))
        }.addTo(MainActivity.compositeDisposable)

        // Send dial request to Connect
        numberToDial.filter {
            it.value != null
        }.observeOn(AndroidSchedulers.mainThread()).subscribe {

            // With no context there is no package manager, so the launch is skipped and the false
            // alert below fires.
            val pm = context?.packageManager
            // Acts as a flag: stays null unless the activity start succeeds or fails with an
            // exception.
            var launchedClient: Unit? = null

            it.value?.apply {
                // Try to open the Connect if it is installed, otherwise send user to download Connect
                if (pm != null) {
                    // A non-null launch intent means the dialer package is installed.
                    if (pm.getLaunchIntentForPackage("com.sangoma.mobile.android") != null) {
                        val uri = "sip://${this}?dialAction=autoCall"
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                        // Needed because the stored context need not be an Activity, and starting
                        // an activity from a non-Activity context requires a new task.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        try {
                            context?.apply {
                                startActivity(intent)
                                launchedClient = Unit
                            }
                        } catch (e: Exception) {
                            // We shouldn't be able to get here if the client is installed, but still catch
                            //  any errors just in case
                            MainActivity.connectInstallAlert.onNext(true)
                            // Marks the attempt as handled so the false alert below is not sent as
                            // well.
                            launchedClient = Unit
                        }
                    }
                }

                // Throw alert if we were unable to open the client for any reason
                if (launchedClient == null) {
                    // Reached when the package manager is missing, the package is not installed,
                    // or context became null.
                    MainActivity.connectInstallAlert.onNext(false)
                }
            }
        }.addTo(MainActivity.compositeDisposable)

        BritedexApi.realtimeApi.unexpectedSocketDisconnect.subscribe { isDisconnected ->
            if (isDisconnected) {
                chatLog.log(Log.DEBUG, TAG, "Disable start chat button")
            } else {
                chatLog.log(Log.DEBUG, TAG, "Enable start chat button")
            }
            // The button state is the inverse of the disconnect flag.
            shouldEnableStartButton.onNext(!isDisconnected)
        }.addTo(MainActivity.compositeDisposable)

        // Re-runs the filtering whenever either the search-filtered contacts or the user info
        // emits.
        Observables.combineLatest(
            BritedexApi.contactsModel.contactListFilteredBySearchString,
            BritedexApi.userInfo
        ).filter {
            // Nothing is emitted until user info holds a value.
            it.second.value != null
        }.map {
            val (contactsList, userInfo) = it
            // Contacts of any other type never reach the list.
            val filteredContactTypes = listOf(
                ContactType.Sip,
                ContactType.Zap,
                ContactType.External,
                ContactType.AdditionalNumber,
                ContactType.Tool
            )
            contactsList.filter {
                filteredContactTypes.contains(it.contactType)
            }.filter {
                // Removes the logged-in user's own contact by matching realtime lookup IDs.
                it.realtimeLookupId != userInfo.value?.extensionInfo?.realtimeLookupId
            }
        }.map {
            expand(it)
        }.subscribe {
            expandedContactListWithoutSelf.onNext(it)
        }.addTo(MainActivity.compositeDisposable)

        // Uses Contact's natural ordering, so headers follow that order.
        expandedContactListWithoutSelf.map {
            // Get the contact list items
            it.sorted().map { contact -> convertToContactListItem(contact) }
        }.subscribe {
            // Holds the current section letter; new headers are added only when the first letter
            // differs from it. Example: "Amy", "Ann", "Bo" gives header A, Amy, Ann, header B, Bo.
            var prev = 'z'

            val list = mutableListOf<ListItem>()
            it.forEachIndexed { idx, it ->
                if (prev == '#') {
                    list.add(ListItem(null, it))
                } else {
                    // An empty display name starts no header and stays under the current one.
                    if ((it.displayName.firstOrNull()?.uppercaseChar() ?: prev) != prev) {
                        prev = it.displayName.first().uppercaseChar()
                        // All digit-led names share one "#" header instead of one per digit.
                        if (prev.isDigit()) {
                            list.add(ListItem(Header("#", "#"), null))
                            prev = '#'
                        } else {
                            list.add(
                                ListItem(
                                    Header(prev.toString(), prev.toString()),
                                    null
                                )
                            )
                        }
                    }
                    list.add(ListItem(null, it))
                }
            }
            listItems.onNext(list)
        }.addTo(MainActivity.compositeDisposable)

        // Strips the header rows, leaving only the contacts in display order.
        listItems.subscribe { items ->
            contactList.onNext(items.map { it.contact }.filterNotNull())
        }.addTo(MainActivity.compositeDisposable)

        selectedContact.subscribe {
            val list = allSelectedContacts.value
            list?.apply {
                // Equality comes from the data class constructor fields, so an equal item built
                // elsewhere still deselects.
                if (contains(it)) {
                    remove(it)
                } else if (list.size < 10) {
                    add(it)
                } else {
                    shouldThrowAlert.onNext(ContactError.MaxSelected())
                }
                allSelectedContacts.onNext(list)
            }
        }.addTo(MainActivity.compositeDisposable)

        // The reply listener is subscribed before the request is sent so a fast reply cannot be
        // missed; take(1) ends it after the first matching message.
        startChat.subscribe {
            val uniqueID = BritedexApi.realtimeApi.getUniqueID("startChat")
            MainActivity.messages.filter {
                it["id"] as String? == uniqueID
            }.take(1).map {
                (it["result"] as? Double).asOptional()
            }.subscribe {
                // Copy the chat id to a local variable so it's stable and can be used with smart cast
                val id = it.value

                if (id != null) {
                    chatLog.log(Log.DEBUG, TAG, "Receive realtime event to start chat with selected contacts - chatId: $id")
                    chatId.onNext(id)
                } else {
                    chatLog.log(Log.ERROR, TAG, "Attempted to start chat with invalid contacts")
                    shouldThrowAlert.onNext(ContactError.Invalid())
                }
            }

            chatLog.log(Log.DEBUG, TAG, "Realtime (send) start chat with selected contacts - chatId: $uniqueID")
            // Sent with the same unique ID the listener above filters on.
            BritedexApi.realtimeApi.startChat(BritedexChat_Start(it as ArrayList<BritedexChat_Participant>), uniqueID)
        }.addTo(MainActivity.compositeDisposable)


        // withLatestFrom drops any call request made before userInfo has emitted at least once.
        callContact.withLatestFrom(BritedexApi.userInfo)
            .filter {
                it.second.value != null
            }
            .map {
                Pair(it.first, it.second.value)
            }
            .subscribe { pair ->
                pair.second?.let {
                    callContactFrom(Pair(pair.first, it))
                }
            }.addTo(MainActivity.compositeDisposable)

        // Narrows the extend API responses to external contact list replies.
        val contactListResponse = BritedexApi.extendApi.responseObservable.filter {
            it is BritedexExtendResponse.ExternalContactsGetListResponse
        }.map { it as BritedexExtendResponse.ExternalContactsGetListResponse }

        // Pairs each list reply with the latest newly added external contact value.
        contactListResponse.withLatestFrom(BritedexApi.contactsModel.newlyAddedExternalContact)
            .subscribe {
                val (list, newlyAddedExtContact) = it
                val contacts = list.externalContacts
                // Keys contacts by id so the new contact can be looked up directly.
                val contactsDic = mutableMapOf<String, Contact>()
                contacts.forEach {
                    contactsDic.set(it.id, it)
                }
                newlyAddedExtContact?.apply {
                    // The lookup key adds the "external_" prefix, e.g. value 42 looks up
                    // "external_42"; no match means nothing is shown.
                    contactsDic["external_$this"]?.let {
                        val contactListItem = DisplayableContactListItem(
                            it,
                            it.displayName,
                            it.primaryNumber,
                            it.initials,
                            it.picture,
                            0,
                            it.realtimeLookupId,
                            ContactToChat(it.realtimeLookupId, "primary"),
                            it.actions,
                            null,
                            null
                        )
                        contactForDetails.onNext(contactListItem)
                    }
                }
            }.addTo(MainActivity.compositeDisposable)
    }

    /**
     * Chooses between a conference call, an SMS participant's number or a single contact's primary
     * number; when no number results, nothing is emitted and no alert is raised.
     */
    open fun callContactFrom(payload: Pair<ChatDetailItem, UserInfo>) {
        val (item, userInfo) = payload
        val contacts = item.contacts

        // Get the dictionary entries that correspond to the other participants not including the
        //  current user
        val contactsDictionaryOtherParticipants = contacts.filterKeys {
            // Get a list of all of the participants from the chat item
            val list = (item.chat.status as? BritedexChat_Status)?.participants ?: arrayListOf()

            // A contact key matches when it equals a participant's serverUuid followed by
            // accountId, e.g. "s1" and "7" give "s17", and is not the user's own lookup ID;
            // safeLet yields null if either part is missing, counted as no match.
            list.any { chatParticipant ->
                safeLet(
                    chatParticipant.account?.serverUuid,
                    chatParticipant.account?.accountId
                ) { serverUuid: String, accountId: String ->
                    // If this is not the logged-in user, return true
                    "${serverUuid}${accountId}" == it && "${serverUuid}${accountId}" != userInfo.extensionInfo?.realtimeLookupId
                } ?: false
            }
        }
        val contactsList = contactsDictionaryOtherParticipants.values

        // If there is more than one contact, request a conference call
        if (contactsList.count() > 1) {
            // The reply is handled by the first stream in initialize, which matches IDs containing
            // this same label.
            BritedexApi.realtimeApi.chatGetConferenceCall(item.chat.status.chatId, BritedexApi.realtimeApi.getUniqueID("chatGetConferenceCall"))
        } else {
            var number: String? = null

            when (contactsList.count()) {
                // With no extension participants, a number is used only if there is exactly one
                // SMS participant.
                0 -> {
                    // If there are no extension participants, try to initiate SMS message
                    val list = ((item.chat.status as? BritedexChat_Status)?.participants ?: arrayListOf())
                        // Filter out array items that do not have a user object
                        .filter { participant ->
                            participant.user != null
                        }
                        // Keep only SMS participants
                        .filter { participant ->
                            participant.user?.type == "SMS"
                        // Map it to a user object
                        }.map { participant ->
                            participant.user
                        }

                    if (list.count() == 1) {
                        number = list.first()?.number
                    }
                }
                1 -> {
                    // Use the number of the contact's primary action
                    number = contactsList.first().primaryAction?.run { (dialPrefix ?: "") + dial }
                }
            }

            number?.apply {
                numberToDial.onNext(Optional(this))
            }
        }
    }


    //region Helpers
    fun convertToContactListItem(contact: Contact): ContactListItem {
        // A null result shows as an empty extension string in the list item.
        val extensionNumber: String? = buildExtensionNumber(contact)

        val picture = contact.pictureUrl(contact.serverHost)

        // Only external contacts show the SMS control; all other types hide it with GONE.
        val smsVisibility = if (contact.contactType is ContactType.External) View.VISIBLE else View.GONE

        val chatItem = ContactToChat(contact.realtimeLookupId, contact.primaryAction?.id)

        return ContactListItem(
            contact.displayName,
            extensionNumber ?: "",
            contact.initials,
            picture,
            smsVisibility,
            contact.realtimeLookupId,
            chatItem
        )
    }

    /**
     * External contacts use their formatted primary number; others use the primary action, e.g.
     * prefix "9" and dial "100" give "(9)100", an empty prefix gives "100", and a null prefix
     * falls back to dial alone.
     */
    open fun buildExtensionNumber(contact: Contact): String? {
        // Ensure extension number is set to "phone number" if it is external
        return if (contact.contactType is ContactType.External) {
            convertToPhoneNumber(contact.primaryNumber)
        } else {
            var extensionNumber: String? = null
            safeLet(contact.primaryAction?.dialPrefix, contact.primaryAction?.dial) { dialPrefix, dial ->
                extensionNumber = if (dialPrefix != "") {
                    "($dialPrefix)$dial"
                } else {
                    dial
                }
            } ?: run {
                extensionNumber = contact.primaryAction?.dial
            }
            extensionNumber
        }
    }


    /**
     * Produces a flat list where each sorted contact row is followed by its additional numbers
     * only when displayAdditional is true.
     */
    fun convertToListItemWithAdditionalNumbers(contactList: List<Contact>, displayAdditional: Boolean): List<ListItemWithAdditionalNumbers> {
        val list = mutableListOf<ListItemWithAdditionalNumbers>()

        contactList.sorted().forEach { contact ->
            val contactListItem = convertToContactListItem(contact)
            list.add(ListItemWithAdditionalNumbers(contactListItem, null))

            if (displayAdditional) {
                contact.additionalNumbers?.forEach { number ->
                    list.add(ListItemWithAdditionalNumbers(null, number))
                }
            }

        }

        return list
    }


    fun convertActionNumberToE164(action: Action): Action {
        // Falls back to the unconverted number when no parser is set or parsing yields null.
        val number = phoneNumberParser?.parseNumberToE164(action.primaryNumber) ?: action.primaryNumber
        return Action(action, number)
    }

    /**
     * Returns a copy of each contact whose actions hold the primary action followed by the
     *  additional number actions, with the additional numbers converted to E164.
     */
    fun expand(contacts: List<Contact>): List<Contact> {

        val retVal = mutableListOf<Contact>()

        contacts.forEach { contact ->

            val actionsList = mutableListOf<Action>()
            val actions = contact.actions

            // Add the primary action to the array. For external contacts, ensure its number is
            //  converted to e164
            contact.primaryAction?.apply {
                // Only external contacts have their primary action converted; other types keep it
                // as is.
                if (contact.contactType == ContactType.External) {
                    actionsList.add(convertActionNumberToE164(this))
                } else {
                    actionsList.add(this)
                }
            }

            // Get any remaining additional number actions, and convert them to E164
            val filteredAdditionalActionNumbers = additionalNumberActions(actions, contact.primaryNumber)?.map {
                convertActionNumberToE164(it)
            }
            filteredAdditionalActionNumbers?.apply {
                actionsList.addAll(this)
            }

            // The copy's actions list the primary action first, then the converted additional
            // number actions.
            retVal.add(Contact(contact, Actions(actionsList.toTypedArray())))
        }

        return retVal
    }
    //endregion

    sealed class ContactError {
        /**
         * These are classes, not objects, so each alert is a new instance and instances compare by
         * identity.
         */
        class Invalid: ContactError()
        class MaxSelected: ContactError()
        class ListUpdate: ContactError()
        class InvalidPhoneNumber: ContactError()
        class GroupSmsNotAllowed: ContactError()
    }

    /**
     * equals, hashCode and copy use only the constructor fields listed here.
     */
    data class ContactListItem(
        val displayName: String,
        val extension: String?,
        val initials: String,
        val picture: String?,
        val smsVisibility: Int,
        val realtimeLookupId: String,
        val contactToChat: ContactToChat
    ) {
        /**
         * Declared in the body, so it is left out of equality, and each copy gets a fresh LiveData
         * starting at false.
         */
        val liveDataSelected = MutableLiveData<Boolean>(false)
    }

    object ContactsModelSingleton {
        /**
         * Created once when the object is first accessed, and getInstance always returns this same
         * instance.
         */
        @JvmField val instance: ContactsModel = ContactsModel()
        fun getInstance(): ContactsModel {
            return instance
        }
    }
}
