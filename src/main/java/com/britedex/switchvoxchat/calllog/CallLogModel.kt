/*
 * Builds the call log list shown in the UI by wiring reactive streams together in initialize.
 * Server call log responses land in callLogResponse. That is combined with contact maps, user
 * info, the missed-only filter and the expanded contact list to produce callLogsList, where each
 * log is matched to a contact and action if possible. Emissions on requestUpdate trigger a server
 * fetch; they come at login and when the extension line goes idle. setContext and
 * setPhoneNumberParser are companion setters, and initialize falls back to the parser singleton if
 * none was set. Every subscription is added to MainActivity.compositeDisposable.
 */
package com.britedex.switchvoxchat.calllog

import android.content.Context
import android.util.Log
import com.britedex.switchvoxapi.Action
import com.britedex.switchvoxapi.Contact
import com.britedex.switchvoxapi.BritedexApi
import com.britedex.switchvoxapi.jsonParsers.CallLog
import com.britedex.switchvoxapi.jsonParsers.CallLogStatus
import com.britedex.switchvoxapi.safeLet
import com.britedex.switchvoxapi.britedexDataModels.ExtensionLineStatusType
import com.britedex.switchvoxapi.britedexDataModels.BritedexExtendResponse
import com.britedex.switchvoxapi.britedexDataModels.BritedexRealtimeMessage
import com.britedex.switchvoxchat.ChatLog
import com.britedex.switchvoxchat.MainActivity
import com.britedex.switchvoxchat.PhoneNumberParser
import com.britedex.switchvoxchat.R
import com.britedex.switchvoxchat.SingleEvent
import com.britedex.switchvoxchat.contacts.ContactsModel
import com.britedex.switchvoxchat.favorites.FavoritesModel
import com.britedex.switchvoxchat.helpers.InteractionModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class CallLogModel {
    val TAG = "CallLogsModel"

    val chatLog = ChatLog.instance

    /**
     * Holds the one shared CallLogModel that callers reach through instance or getInstance.
     */
    object CallLogsModelSingleton {
        @JvmField val instance: CallLogModel = CallLogModel()
        fun getInstance() = instance
    }

    companion object {
        /**
         * These live in the companion, so every CallLogModel shares them. A null context makes
         * displayName use its literal fallback text.
         */
        private var context: Context? = null
        private var phoneNumberParser: PhoneNumberParser? = null

        @Synchronized fun setContext(context: Context) {
            this.context = context
        }

        fun setPhoneNumberParser(phoneNumberParser: PhoneNumberParser) {
            this.phoneNumberParser = phoneNumberParser
        }
    }

    /**
     * When true, only logs whose status is missed reach callLogsList; toggling it recomputes the
     * list through combineLatest.
     */
    val filterMissedOnly = BehaviorSubject.createDefault<Boolean>(false)
    /**
     * Raw server logs; callLogsList is derived from these and is never fed back into them.
     */
    val callLogResponse = BehaviorSubject.createDefault<List<CallLog>>(emptyList())
    val callLogsList = BehaviorSubject.createDefault<List<CallLogListItem>>(emptyList())
    /**
     * Each emission asks for a fetch once user info has extensionInfo. The string only labels the
     * reason, such as "initialLogin" or "idleUpdate".
     */
    val requestUpdate = PublishSubject.create<String>()
    val contactToDetailsDisplay = PublishSubject.create<SingleEvent<Contact>>()
    /**
     * Call log ids to report to the server as last viewed; see the subscription at the end of
     * initialize.
     */
    val setCallLogsLastViewed = PublishSubject.create<String>()

    /**
     * A matched contact wins, then a non-empty log name, then the unknown-caller text. Example: no
     * contact and name "" gives the unknown-caller string.
     */
    fun displayName(callLogItem: CallLogListItem) : String {
        if (callLogItem.contact != null) {
            return callLogItem.contact.displayName
        }
        var resultName = context?.getString(R.string.unknown_caller) ?: "Unknown Caller"
        if (callLogItem.callLog.name?.isEmpty() == false) {
            resultName = callLogItem.callLog.name ?: resultName
        }
        return resultName
    }

    /**
     * Nothing is emitted when the log has no matched contact.
     */
    fun handleContactDetails(callLogListItem: CallLogListItem) {
        val interactionModel = InteractionModel.Singleton.instance
        val favoritesModel = FavoritesModel.FavoritesSingleton.instance
        chatLog.log(Log.DEBUG, TAG, "Call Log Contact Details")
        if (callLogListItem.contact != null) {
            interactionModel.interactionItem.onNext(Pair((favoritesModel.convertToDisplayableContact(callLogListItem.contact, null, null)), null))
            contactToDetailsDisplay.onNext(SingleEvent(callLogListItem.contact))
        }
    }

    /**
     * Emitting an empty callLogResponse also makes the combineLatest pipeline produce an empty
     * list, if it has started.
     */
    fun logout() {
        callLogResponse.onNext(listOf())
        callLogsList.onNext(listOf())
    }

    fun initialize() {
        // Stored back so the companion keeps the parser that was actually used.
        val phoneParser = phoneNumberParser ?: PhoneNumberParser.Singleton.instance
        val contactsModel = ContactsModel.ContactsModelSingleton.instance
        setPhoneNumberParser(phoneParser)
        BritedexApi.extendApi.responseObservable
            .filter { response -> response is BritedexExtendResponse.CallLogResponse }
            .map { response -> response as BritedexExtendResponse.CallLogResponse }
            .subscribe { result ->
                chatLog.log(Log.DEBUG, TAG, "Call Log Response")
                callLogResponse.onNext(result.callLog)
            }.addTo(MainActivity.compositeDisposable)

        // Drops emissions whose value is null, so the list pipeline waits until a user is present.
        val userInfoObservable = BritedexApi.userInfo.filter { it.value != null }

        // combineLatest emits only after all six sources have emitted, then rebuilds the whole
        // list whenever any one changes.
        Observables.combineLatest(callLogResponse,
                BritedexApi.contactsModel.contactMap,
                userInfoObservable,
                this.filterMissedOnly,
                contactsModel.expandedContactListWithoutSelf,
                BritedexApi.contactsModel.contactServerUUIDMap)
        { callLogs, idToContacts, userInfo, filterMissedOnly, expandedContactsListWithoutSelf, serverPrefixMap ->
            val results = mutableListOf<CallLogListItem>()
            callLogs.filter { !filterMissedOnly || it.status == CallLogStatus.missed }
                .forEach { log ->
                    val serverUUID = userInfo.value?.extensionInfo?.serverUUID ?: ""
                    var contact = idToContacts[serverUUID + log.contactHint]
                    safeLet(contact, (if (contact?.primaryNumber == log.number) true else null)) { foundContact, _ ->
                        results.add(CallLogListItem(log, foundContact, foundContact.primaryAction))
                    } ?: run {
                        var containsContact = false
                        // Second strategy, skipped for hints containing "external". The first
                        // segment is the account id and the last is a server prefix mapped to a
                        // UUID. Numbers are compared by digits only, so "(555) 010-0000" matches
                        // "5550100000".
                        if (log.contactHint.contains("_") && !log.contactHint.contains("external")) {
                            // The hint has the form "<accountId>_<serverPrefix>"
                            safeLet(log.contactHint.split("_").firstOrNull(), log.contactHint.split("_").lastOrNull()) { accountId, serverPrefix ->
                                serverPrefixMap[serverPrefix]?.let { serverUUID ->
                                    idToContacts[serverUUID+accountId]?.let { foundContact ->
                                        if (foundContact.primaryNumber.filter { it.isDigit() } == log.number.filter { it.isDigit() })  {
                                            results.add(CallLogListItem(log, foundContact, foundContact.primaryAction))
                                            containsContact = true
                                        }
                                    }
                                }
                            }
                        }
                        if(!containsContact) {
                            // Third strategy, on the E.164 form. Additional numbers are checked
                            // first, then external contacts' primary numbers. If nothing matches,
                            // the log is still listed with null contact and action.
                            val parsedNumber = phoneParser.parseNumberToE164(log.number)
                            val contactsWithAdditionalNumbers = expandedContactsListWithoutSelf.filter { it.additionalNumbers?.isNotEmpty() ?: false }
                            val externalContacts = expandedContactsListWithoutSelf.filter { it.isExternalContact }

                            var action: Action? = null
                            contact = contactsWithAdditionalNumbers.firstOrNull { value ->
                                value.additionalNumbers?.forEach {
                                    if (it.number == parsedNumber) {
                                        // The action comes from the matching additional number,
                                        // not the contact's primary action.
                                        action = it.action
                                        // Returns true from the firstOrNull predicate, which also
                                        // ends the forEach early.
                                        return@firstOrNull true
                                    }
                                }
                                false
                            } ?: externalContacts.firstOrNull { it.primaryNumber == parsedNumber }?.let {
                                action = it.primaryAction
                                it
                            }
                            results.add(CallLogListItem(log, contact, action))
                        }
                    }
                }
            results
        }.subscribe { results -> this.callLogsList.onNext(results) }
            .addTo(MainActivity.compositeDisposable)

        // Because this is combineLatest, a new userInfo emission also refetches using the last
        // requestUpdate value. Badge values are refreshed alongside the logs.
        Observables.combineLatest(BritedexApi.userInfo, this.requestUpdate)
            .filter { (info, _) -> info.value?.extensionInfo != null }
            .subscribe {
                val extensionInfo = it.first.value?.extensionInfo
                if (extensionInfo != null) {
                    chatLog.log(Log.DEBUG, TAG, "Get call logs")
                    BritedexApi.getCallLogs(extensionInfo.accountId)
                    BritedexApi.realtimeApi.chatGetBadgeValues()
                }
            }.addTo(MainActivity.compositeDisposable)

        // Fires each time either source emits while login is true, so line status may be enabled
        // more than once.
        Observables.combineLatest(BritedexApi.userInfo.filter { it.value?.extensionInfo != null },
            BritedexApi.realtimeApi.loginObservable.filter { it })
            .subscribe {
                it.first.value?.extensionInfo?.apply {
                    val uniqueId = BritedexApi.realtimeApi.getUniqueID("enableExtensionLine")
                    BritedexApi.realtimeApi.enableExtensionLineStatus(accountId, serverUUID, uniqueId)
                }
            }.addTo(MainActivity.compositeDisposable)

        // Only idle extension line status messages request a refresh; other payloads are ignored.
        // Handling runs on the main thread.
        BritedexApi.realtimeApi.messageObservable
                .observeOn(AndroidSchedulers.mainThread())
                .filter { true }
                .subscribe {
                    when (it?.payload) {
                        is BritedexRealtimeMessage.BritedexRealtimeMessageType.ExtensionLineStatus -> {
                            val extensionLineStatus = (it.payload as BritedexRealtimeMessage.BritedexRealtimeMessageType.ExtensionLineStatus).extension
                            if (extensionLineStatus.status == ExtensionLineStatusType.idle) {
                                chatLog.log(Log.DEBUG, TAG, "Extension Line Status Idle")
                                requestUpdate.onNext("idleUpdate")
                            }
                        } else -> {
                        }
                    }}.addTo(MainActivity.compositeDisposable)

        // Every non-null userInfo emission, not just the first, requests an update.
        BritedexApi.userInfo.filter { it.value != null }.subscribe { requestUpdate.onNext("initialLogin") }
            .addTo(MainActivity.compositeDisposable)

        // withLatestFrom drops ids emitted before both a userInfo with an accountId and
        // featureFlags have emitted.
        this.setCallLogsLastViewed
            .withLatestFrom(BritedexApi.userInfo.filter { it.value?.extensionInfo?.accountId != null })
            .withLatestFrom(BritedexApi.featureFlags)
            .subscribe {(pair, featureFlags) ->
                val (callLogId, userInfo) = pair
                // The report is sent only when feature flags hold a value; otherwise the id is
                // discarded.
                if (featureFlags.value != null) {
                    BritedexApi.setCallLogsLastViewed(userInfo.value!!.extensionInfo!!.accountId, callLogId)
                }
            }.addTo(MainActivity.compositeDisposable)

    }

}
