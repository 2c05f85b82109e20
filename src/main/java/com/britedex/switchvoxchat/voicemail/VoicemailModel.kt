/*
 * Turns server voicemail lists into display items and carries out the user's voicemail actions,
 * with every piece of state kept in Rx subjects. A new list from the extend API prunes the cached
 * audio file map, then is joined with contacts into VoicemailListItem values on voicemailList. UI
 * presses go through voicemailButtonHandler and fan out to fetching a file, playing, toggling
 * read, calling back, showing details or deleting the selected ids. Lists are requested on login
 * and on realtime MWI messages. None of this flows until initialize has run, and each of its
 * subscriptions is added to MainActivity.compositeDisposable.
 */
package com.britedex.switchvoxchat.voicemail

import android.content.Context
import android.util.Log
import com.britedex.switchvoxapi.Contact
import com.britedex.switchvoxapi.ContactType
import com.britedex.switchvoxapi.BritedexApi
import com.britedex.switchvoxapi.jsonParsers.Voicemail
import com.britedex.switchvoxapi.jsonParsers.VoicemailFile
import com.britedex.switchvoxapi.britedexDataModels.ExtendMethod
import com.britedex.switchvoxapi.britedexDataModels.BritedexExtendResponse
import com.britedex.switchvoxapi.britedexDataModels.BritedexRealtimeMessage
import com.britedex.switchvoxchat.ChatLog
import com.britedex.switchvoxchat.MainActivity
import com.britedex.switchvoxchat.PhoneNumberParser
import com.britedex.switchvoxchat.SingleEvent
import com.britedex.switchvoxchat.favorites.FavoritesModel
import com.britedex.switchvoxchat.firebase.ChatFirebaseMessagingService
import com.britedex.switchvoxchat.helpers.Interaction
import com.britedex.switchvoxchat.helpers.InteractionModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * The subjects below carry data between the pipelines built in initialize; values posted to a
 * PublishSubject before initialize runs reach no handler.
 */
class VoicemailModel {
    val TAG = "VoicemailModel"
    val chatLog = ChatLog.getInstance()

    companion object {
        private var context: Context? = null
        // Read only once, inside initialize; when it is still null then,
        // PhoneNumberParser.Singleton.instance is used instead, so it must be set before
        // initialize to have any effect.
        private var phoneNumberParser: PhoneNumberParser? = null

        @Synchronized
        fun setContext(context: Context) {
            VoicemailModel.context = context
        }

        fun setPhoneNumberParser(phoneNumberParser: PhoneNumberParser) {
            VoicemailModel.phoneNumberParser = phoneNumberParser
        }
    }

    /**
     * Published only after fileResponses has been pruned for the same list, so the display
     * pipeline never joins a new list with file entries for ids it no longer holds.
     */
    val rawVoicemailList: BehaviorSubject<List<Voicemail>> = BehaviorSubject.createDefault(emptyList())
    /**
     * Audio file info keyed by voicemail id; entries are added by each file response and dropped
     * when their id leaves the server list.
     */
    val fileResponses: BehaviorSubject<Map<String, VoicemailFile>> = BehaviorSubject.createDefault(emptyMap())
    /**
     * Entry point for each server list; an empty list here also empties the file cache and,
     * through rawVoicemailList, the displayed list.
     */
    val voicemailListResponse: BehaviorSubject<List<Voicemail>> = BehaviorSubject.createDefault(emptyList())
    val voicemailList: BehaviorSubject<List<VoicemailListItem>> = BehaviorSubject.createDefault(emptyList())

    //observe voicemail requests
    val requestUpdate: PublishSubject<String> = PublishSubject.create()
    /**
     * A true value deletes every id held in allLongPressedVoicemails; a false value is ignored by
     * the delete pipeline.
     */
    val requestDelete: PublishSubject<Boolean> = PublishSubject.create()

    //front to back
    val voicemailButtonHandler: PublishSubject<VoicemailButtonPress> = PublishSubject.create()

    //back to front: we want to play the voicemail
    val voicemailToPlay: PublishSubject<SingleEvent<String>> = PublishSubject.create()
    /**
     * Each (voicemail id, url) pair marks that voicemail read and then emits the url on
     * voicemailToPlay.
     */
    val voicemailToPlayHandler: PublishSubject<Pair<String, String>> = PublishSubject.create()

    val contactToDetailsDisplay: PublishSubject<SingleEvent<Contact>> = PublishSubject.create()

    val longPressedVoicemailId: PublishSubject<String> = PublishSubject.create()
    /**
     * The same mutable list instance is changed in place and re-emitted, so every subscriber sees
     * the one shared list.
     */
    val allLongPressedVoicemails: BehaviorSubject<MutableList<String>> = BehaviorSubject.createDefault(mutableListOf<String>())

    /**
     * Holds (voicemail id, request id) for the newest file fetch; file responses and errors count
     * as the current request only when their id equals the second element.
     */
    val lastVoicemailFetchVoicemailIdRequestId: BehaviorSubject<Pair<String, String>> = BehaviorSubject.createDefault(Pair("", ""))
    val voicemailFileToFetch: PublishSubject<String> = PublishSubject.create()

    /**
     * Reports processing when a fetch starts, then success or failure for the current request
     * only.
     */
    val voicemailFileFetchStatus: PublishSubject<SingleEvent<VoicemailPlayStatus>> = PublishSubject.create()

    /**
     * Pushing an empty list runs the normal list pipeline, which also clears the file cache and
     * the displayed items.
     */
    fun logout() {
        voicemailListResponse.onNext(emptyList())
    }

    /**
     * Collects the guids of read voicemails only, e.g. a read item with guid g1 and an unread one
     * give [g1], and asks the messaging service to clear those notifications.
     */
    fun clearNotifications(voicemailList: List<Voicemail>) {
        fun getGuidIfRead(voicemail: Voicemail): String? {
            return if (voicemail.read) voicemail.guid else null
        }

        val guids = voicemailList.map { getGuidIfRead(it) }
            .filter { it != null }
            .map { it!! }
            .toMutableList()
        ChatFirebaseMessagingService.clearVoicemailNotifications.onNext(guids)
    }

    /**
     * These methods only post a press onto voicemailButtonHandler; what each press does is decided
     * by its subscriber in initialize.
     */
    fun playVoicemail(voicemailListItem: VoicemailListItem) {
        voicemailButtonHandler.onNext(VoicemailButtonPress.PlayVoicemail(voicemailListItem))
    }
    fun readToggleVoicemail(voicemailListItem: VoicemailListItem) {
        voicemailButtonHandler.onNext(VoicemailButtonPress.ReadToggle(voicemailListItem))
    }
    fun callBack(voicemailListItem: VoicemailListItem) {
        voicemailButtonHandler.onNext(VoicemailButtonPress.CallBack(voicemailListItem))
    }
    fun details(voicemailListItem: VoicemailListItem) {
        voicemailButtonHandler.onNext(VoicemailButtonPress.Details(voicemailListItem))
    }
    fun delete(voicemailListItem: VoicemailListItem) {
        voicemailButtonHandler.onNext(VoicemailButtonPress.Delete(voicemailListItem))
    }

    /**
     * Builds every pipeline once; each call subscribes another full set, so repeated calls would
     * repeat every action.
     */
    fun initialize() {
        val interactionModel = InteractionModel.Singleton.instance
        val favoritesModel = FavoritesModel.FavoritesSingleton.instance

        // Resolved here, so a parser set after this call is not used by the display pipeline.
        val localPhoneNumberParser =
            VoicemailModel.phoneNumberParser ?: PhoneNumberParser.Singleton.instance

        // Voicemail list responses are narrowed out of the shared extend response stream and fed
        // into voicemailListResponse.
        BritedexApi.extendApi.responseObservable
            .filter { it is BritedexExtendResponse.VoicemailResponse }
            .map { it as BritedexExtendResponse.VoicemailResponse }
            .subscribe {
                voicemailListResponse.onNext(it.voicemail)
            }
            .addTo(MainActivity.compositeDisposable)

        // withLatestFrom makes only a new list trigger this block; a change to the file cache
        // alone does not. Pruning keeps a cached file only when its id is still in the list, e.g.
        // cache {a, b} with list [a, c] leaves {a}.
        voicemailListResponse.withLatestFrom(fileResponses) { voicemailResponse, fileResponses ->
            voicemailResponse to fileResponses
        }.subscribe {
            val (voicemail, fileResponses) = it
            val finalFileResponses = mutableMapOf<String, VoicemailFile>()
            fileResponses.forEach {
                val fileResponseId = it.key
                if (voicemail.filter {
                        it.id == fileResponseId
                    }.isNotEmpty()) {
                    finalFileResponses[it.key] = it.value
                }
            }
            chatLog.log(
                Log.DEBUG,
                TAG,
                "Voicemail Response received"
            )
            clearNotifications(voicemail)
            // The file cache is published before the raw list so the combine below rebuilds from
            // the new list with already-pruned files.
            this.fileResponses.onNext(finalFileResponses)
            rawVoicemailList.onNext(voicemail)
        }.addTo(MainActivity.compositeDisposable)

        // Any change to the list, the file cache or the contact map rebuilds all items; the server
        // UUID map is only read through withLatestFrom, so its changes alone trigger no rebuild,
        // and nothing is emitted until it has a value.
        Observables.combineLatest(
            rawVoicemailList,
            fileResponses,
            BritedexApi.contactsModel.contactMap
        )
            .withLatestFrom(BritedexApi.contactsModel.contactServerUUIDMap)
            .map { (voicemailPairs, contactServerUUIDMap) ->
                val (voicemails, fileResponses, contactMap) = voicemailPairs
                val combinedObjects = mutableListOf<VoicemailListItem>()
                voicemails.forEach { voicemail ->
                    val audioUrl = fileResponses[voicemail.id]

                    val callerIdPrefix = voicemail.callerIdPrefix ?: ""

                    // Maps the caller id prefix to a server UUID, used only for the
                    // unregistered-contact lookup below.
                    val serverUUID = contactServerUUIDMap[callerIdPrefix]

                    // Contact keys are the caller server UUID followed by the account id, e.g.
                    // "S1" and "200" give "S1200"; a null part adds nothing.
                    val contactUUID = (voicemail.callerServerUuid ?: "") + (voicemail.fromAccountId ?: "")
                    var matchedContact = contactMap[contactUUID]
                    // Retries the key with the server UUID looked up from the caller id prefix in
                    // place of the caller server UUID.
                    if (matchedContact == null) {
                        // Check for unregistered contact serverUUID
                        val unregisteredContactUUID = (serverUUID ?: "") + (voicemail.fromAccountId ?: "")
                        matchedContact = contactMap[unregisteredContactUUID]
                    }

                    // Without a cached file, audioUrl becomes an empty string, which the play
                    // handler takes as a sign that the file must be fetched first.
                    val voicemailListItem = matchedContact?.let { matchedExistingContact ->
                        VoicemailListItem(voicemail, audioUrl?.url ?: "", matchedExistingContact)
                    } ?: run {
                        // Match against external contacts using the number if we do not find against the uuid
                        val contactsWithExternalPhoneNumberType =
                            contactMap.filter { (_, contact) ->
                                contact?.contactType == ContactType.External || contact?.contactType == ContactType.AdditionalNumber
                            }.toList().toMap()

                        // Compares the E.164 form without its plus, e.g. "+15551234567" becomes
                        // "15551234567", against primaryNumber of External and AdditionalNumber
                        // contacts; with no match the item gets a null contact.
                        val strippedExternalNumberString = localPhoneNumberParser.parseNumberToE164(voicemail.callerIdNumber).removePrefix("+")
                        val matchingExternalContact = contactsWithExternalPhoneNumberType.filter { (_, contact) ->
                            strippedExternalNumberString == contact?.primaryNumber
                        }.toList().toMap().values.firstOrNull()

                        VoicemailListItem(voicemail, audioUrl?.url ?: "", matchingExternalContact)
                    }

                    combinedObjects.add(voicemailListItem)
                }

                combinedObjects
            }.subscribe(voicemailList::onNext)
            .addTo(MainActivity.compositeDisposable)


        // File responses are narrowed out of the same extend response stream as list responses.
        val fileResponse = BritedexApi.extendApi.responseObservable
            .filter { it is BritedexExtendResponse.VoicemailFileResponse }
            .map { it as BritedexExtendResponse.VoicemailFileResponse }
        fileResponse.withLatestFrom(lastVoicemailFetchVoicemailIdRequestId) {
            fileResponse, requestIdPair ->
            fileResponse to requestIdPair
        }.withLatestFrom(fileResponses) {
            allFileResponses, fileResponses ->
            Triple(allFileResponses.first, allFileResponses.second, fileResponses)
        }
            .map {
                val respondFile = it.first
                val currentRequestIdPair = it.second
                val allFileResponses = it.third.toMutableMap()
                // Every response is cached by voicemail id, even one for an older request, so a
                // later play of that voicemail needs no fetch.
                allFileResponses[respondFile.voicemailFile.id] = respondFile.voicemailFile
                Triple(allFileResponses, currentRequestIdPair.second, respondFile)
            }
            .subscribe {
                fileResponses.onNext(it.first)
                // Only the response whose id matches the last recorded request id reports success
                // and starts playback; older responses just update the cache.
                if (it.second == it.third.id) {
                    chatLog.log(
                        Log.DEBUG,
                        TAG,
                        "VoicemailPlayStatus success"
                    )
                    voicemailFileFetchStatus.onNext(SingleEvent(VoicemailPlayStatus.success))
                    voicemailToPlayHandler.onNext(Pair(it.third.voicemailFile.id, it.third.voicemailFile.url))
                }
            }
            .addTo(MainActivity.compositeDisposable)

        // Only an error whose id matches the current fetch request reports failure; other errors
        // on the shared stream are ignored here.
        BritedexApi.extendApi.errorObservable.withLatestFrom(lastVoicemailFetchVoicemailIdRequestId) {
            error, requestIdPair ->
            error to requestIdPair
        }.filter {
            it.first.id == it.second.second
        }.subscribe() {
            chatLog.log(
                Log.DEBUG,
                TAG,
                "VoicemailPlayStatus failure with id: ${it.first.id}"
            )
            voicemailFileFetchStatus.onNext(SingleEvent(VoicemailPlayStatus.failure))
        }.addTo(MainActivity.compositeDisposable)

        //get voicemails when the user id info is available
        Observables.combineLatest(
            BritedexApi.userInfo,
            requestUpdate
        )
            .filter {
                // combineLatest refires on every requestUpdate and on every userInfo emission
                // after the first request, so a user info change also refetches the list once
                // extension info is present.
                it.first.value?.extensionInfo != null
            }
            .subscribe {
                val extensionInfo = it.first.value?.extensionInfo
                extensionInfo?.let { info ->
                    chatLog.log(
                        Log.DEBUG,
                        TAG,
                        "Get voicemail list request ${it.second}"
                    )
                    // The list comes back on the extend response stream handled at the top of this
                    // method.
                    BritedexApi.getVoicemails(info.accountId)
                }
            }
            .addTo(MainActivity.compositeDisposable)

        //Required for triggering the initial update
        BritedexApi.userInfo.filter {
            // Every non-null userInfo posts a request; if it lacks extension info, the filter
            // above holds the request until userInfo gains it.
            it.value != null
        }.subscribe {
            chatLog.log(
                Log.DEBUG,
                TAG,
                "Request update initial login"
            )
            requestUpdate.onNext("initialLogin")
        }.addTo(MainActivity.compositeDisposable)

        // Enables MWI updates once the user has extension info and the realtime login reports
        // true; a later emission from either source enables them again.
        Observables.combineLatest(
            BritedexApi.userInfo.filter {
                it.value?.extensionInfo != null
            },
            BritedexApi.realtimeApi.loginObservable.filter {
                it == true
            }
        ).subscribe {
            val extensionInfo = it.first.value?.extensionInfo

            extensionInfo?.let {
                chatLog.log(
                    Log.DEBUG,
                    TAG,
                    "Request update mwiUpdate"
                )
                val mwiId = BritedexApi.realtimeApi.getUniqueID("mwiUpdate")
                BritedexApi.realtimeApi.enableMWIUpdate(
                    mwiId,
                    it.accountId,
                    it.serverUUID,
                    it.number
                )
            }
        }.addTo(MainActivity.compositeDisposable)

        // Each MWI message is observed on the main thread and triggers a fresh list request.
        BritedexApi.realtimeApi.messageObservable
                .observeOn(AndroidSchedulers.mainThread()).filter {
                    it.payload is BritedexRealtimeMessage.BritedexRealtimeMessageType.ExtensionMWI
                }.map {
                    it.payload as? BritedexRealtimeMessage.BritedexRealtimeMessageType.ExtensionMWI
                }.subscribe {
                    it?.let {
                        chatLog.log(
                            Log.DEBUG,
                            TAG,
                            "Voicemail mwi update"
                        )
                        requestUpdate.onNext("mwiUpdate")
                    }
                }.addTo(MainActivity.compositeDisposable)

        voicemailFileToFetch.withLatestFrom(
            BritedexApi.userInfo
        ) {
            voicemailId, userInfo ->
            voicemailId to userInfo
        }.filter {
            it.second.value?.extensionInfo != null
        }.subscribe() {
            val voicemailId = it.first
            // The request id is recorded before the fetch is sent, so a response arriving right
            // after the request already finds its id to match against.
            it.second?.value?.extensionInfo?.accountId?.let { accountId ->
                val fetchId = BritedexApi.extendApi.getUniqueID("webMethod-${ExtendMethod.voicemailFile.raw}_$voicemailId")
                lastVoicemailFetchVoicemailIdRequestId.onNext(Pair(voicemailId, fetchId))
                BritedexApi.getVoicemail(fetchId, accountId, voicemailId)
            }

        }.addTo(MainActivity.compositeDisposable)

        voicemailToPlayHandler.withLatestFrom(
            BritedexApi.userInfo
        ) {
            voicemailIdUrlPair, userInfo ->
            voicemailIdUrlPair to userInfo
        }.filter {
            it.second.value?.extensionInfo != null
        }.subscribe {
            val voicemailIdUrlPair = it.first
            val userInfo = it.second
            val voicemailId = voicemailIdUrlPair.first
            val voicemailUrl = voicemailIdUrlPair.second
            // Marks the voicemail read for the user's account before the url is handed to the
            // player.
            userInfo.value?.extensionInfo?.accountId?.let { accountId ->
                BritedexApi.markRead(accountId, voicemailId)
                voicemailToPlay.onNext(SingleEvent(voicemailUrl))
            }
        }.addTo(MainActivity.compositeDisposable)

        voicemailButtonHandler.subscribe {
            if(it is VoicemailButtonPress.PlayVoicemail) {
                val voicemailListItem = it.listItem
                // An empty url means no file is cached, so the file is fetched first and playback
                // starts from the file response pipeline on success.
                if(voicemailListItem.audioUrl.isNullOrEmpty()) {
                    chatLog.log(
                        Log.DEBUG,
                        TAG,
                        "Fetching voicemail with id ${it.listItem.voicemail.id}"
                    )
                    voicemailFileFetchStatus.onNext(SingleEvent(VoicemailPlayStatus.processing))
                    voicemailFileToFetch.onNext(it.listItem.voicemail.id)
                } else {
                    chatLog.log(
                        Log.DEBUG,
                        TAG,
                        "Voicemail play"
                    )
                    voicemailToPlayHandler.onNext(Pair(it.listItem.voicemail.id, it.listItem.audioUrl))
                }
            } else if(it is VoicemailButtonPress.ReadToggle) {
                chatLog.log(
                    Log.DEBUG,
                    TAG,
                    "Voicemail toggle read"
                )
                // Read toggling uses the voicemail's toAccountId rather than the logged-in user's
                // account id.
                val isRead = it.listItem.voicemail.read
                if(isRead) {
                    BritedexApi.markUnread(it.listItem.voicemail.toAccountId, it.listItem.voicemail.id)
                } else if(!isRead) {
                    BritedexApi.markRead(it.listItem.voicemail.toAccountId, it.listItem.voicemail.id)
                }
            } else if(it is VoicemailButtonPress.CallBack) {
                chatLog.log(
                    Log.DEBUG,
                    TAG,
                    "Voicemail Call Back Contact"
                )
                val contact = it.listItem.contact
                // Uses the matched contact's primary number, otherwise the caller id prefix
                // followed by the caller id number, e.g. a null prefix and "5551234" give
                // "5551234".
                val phoneNumber = contact?.primaryNumber ?: "${it.listItem.voicemail.callerIdPrefix ?: ""}${it.listItem.voicemail.callerIdNumber}"
                interactionModel.interactionRequest.onNext(Pair(phoneNumber, Interaction.Call))
            } else if(it is VoicemailButtonPress.Details) {
                chatLog.log(
                    Log.DEBUG,
                    TAG,
                    "Voicemail Contact Details"
                )
                val contact = it.listItem.contact
                // Details are shown only when the item was matched to a contact; otherwise the
                // press does nothing beyond the log entry.
                if(contact!=null) {
                    interactionModel.interactionItem.onNext(Pair(favoritesModel.convertToDisplayableContact(contact, null, null), null))
                    contactToDetailsDisplay.onNext(SingleEvent(contact))
                }
            } else if(it is VoicemailButtonPress.Delete) {
                chatLog.log(
                    Log.DEBUG,
                    TAG,
                    "Voicemail delete"
                )
                // Adds the id to the selection if it is not already there, then asks to delete
                // every id in the selection.
                if (allLongPressedVoicemails.value?.contains(it.listItem.voicemail.id) != true) {
                    // longPressedVoicemailId toggles its id, so posting an id that is already
                    // selected would remove it; the check keeps it selected. Both subjects emit
                    // synchronously, so the selection is updated before requestDelete is handled.
                    longPressedVoicemailId.onNext(it.listItem.voicemail.id)
                }
                requestDelete.onNext(true)
            }
        }.addTo(MainActivity.compositeDisposable)

        // A long press toggles membership, e.g. selection [a] with a press on b gives [a, b], and
        // a second press on a gives [b].
        longPressedVoicemailId.withLatestFrom(allLongPressedVoicemails) {
            newId, currentLongPressedVoicemails ->
            newId to currentLongPressedVoicemails
        }.subscribe {
            val newId = it.first
            val currentLongPressedVoicemails = it.second
            val isAlreadyContained = currentLongPressedVoicemails.contains(newId)
            if(isAlreadyContained) {
                currentLongPressedVoicemails.remove(newId)
            } else if (!isAlreadyContained) {
                currentLongPressedVoicemails.add(newId)
            }
            // The changed list is the same instance that was read, re-emitted so BehaviorSubject
            // subscribers are notified.
            allLongPressedVoicemails.onNext(currentLongPressedVoicemails)

        }.addTo(MainActivity.compositeDisposable)

        // Delete requests made before userInfo with extension info has emitted are dropped by
        // withLatestFrom.
        requestDelete.withLatestFrom(
            BritedexApi.userInfo.filter {
                it.value?.extensionInfo != null
            }) {
            requestDelete, userInfo ->
            requestDelete to userInfo
        }.withLatestFrom(allLongPressedVoicemails) {
            requestDeletePair, allLongPressedVoicemails ->
            requestDeletePair to allLongPressedVoicemails
        }.subscribe {
            if(it.first.first) {
                val userInfo = it.first.second
                val currentLongPressedVoicemails = it.second

                // One removal request is sent per selected id, all under the logged-in user's
                // account id.
                userInfo?.value?.extensionInfo?.accountId?.let { accountId ->
                    currentLongPressedVoicemails.forEach { vmId ->
                        chatLog.log(
                            Log.DEBUG,
                            TAG,
                            "Delete voicemails"
                        )
                        BritedexApi.removeVoicemail(accountId, vmId)
                    }
                }
            }
        }.addTo(MainActivity.compositeDisposable)
    }

    /**
     * Singleton instance.
     */
    object VoicemailModelSingleton {
        /**
         * Created once, when the object is first accessed, and shared by everything that uses the
         * singleton.
         */
        @JvmField val instance = VoicemailModel()
        fun getInstance() = instance
    }
}
