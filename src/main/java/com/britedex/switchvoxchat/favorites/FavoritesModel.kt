/*
 * Builds the list shown on the favorites screen from Rx subjects. With a non-empty search string
 * it emits every contact except the user, sorted; otherwise it emits the favorites with presence
 * and line status added, ordered by the saved sort order. Set the context with setContext before
 * calling initialize, which subscribes to BritedexApi streams and adds every subscription to
 * MainActivity.compositeDisposable. User actions arrive on PublishSubjects and become realtime API
 * calls made with the current user's account. Realtime status messages update two shared status
 * maps that feed back into the combined list, and logout resets the subjects.
 */
package com.britedex.switchvoxchat.favorites

import android.content.Context
import android.view.View

import com.britedex.switchvoxapi.Actions
import com.britedex.switchvoxapi.Contact
import com.britedex.switchvoxapi.ContactToChat
import com.britedex.switchvoxapi.ContactType
import com.britedex.switchvoxapi.Optional
import com.britedex.switchvoxapi.BritedexApi
import com.britedex.switchvoxapi.safeLet
import com.britedex.switchvoxapi.britedexDataModels.ExtendMethod
import com.britedex.switchvoxapi.britedexDataModels.ExtensionLineStatusType
import com.britedex.switchvoxapi.britedexDataModels.BritedexExtendResponse
import com.britedex.switchvoxapi.britedexDataModels.BritedexRealtimeMessage
import com.britedex.switchvoxapi.britedexDataModels.Britedex_ExtensionStatus
import com.britedex.switchvoxchat.ChatLog
import com.britedex.switchvoxchat.MainActivity
import com.britedex.switchvoxchat.SingleEvent
import com.britedex.switchvoxchat.BritedexChatDatabase
import com.britedex.switchvoxchat.contacts.ContactsModel
import com.britedex.switchvoxchat.settings.SettingsDao

import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import kotlin.concurrent.thread

class FavoritesModel {

    companion object {
        /**
         * Read only when no SettingsDao was injected, because the right side of the elvis in
         * initialize runs only then; reading it before setContext throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var context: Context
        /**
         * Filled in by initialize when null; convertToDisplayableContact uses it for the extension
         * number and falls back to an empty string while it is still null.
         */
        private var contactsModel: ContactsModel? = null
        private var settingsDao: SettingsDao? = null

        fun setContext(context: Context) {
            this.context = context
        }

        fun setContactsModel(contactsModel: ContactsModel) {
            this.contactsModel = contactsModel
        }

        fun setSettingsDao(settingsDao: SettingsDao) {
            this.settingsDao = settingsDao
        }
    }

    /**
     * Only forwarded to BritedexApi.contactsModel.searchString by initialize; the combined list
     * reads that subject, not this one.
     */
    val searchString: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    val searchResultsListItems: BehaviorSubject<List<DisplayableContactListItem>> = BehaviorSubject.create()

    /**
     * Keyed by accountId. The realtime subscription mutates the current map in place and re-emits
     * the same instance, so subscribers always receive one shared map.
     */
    val favoritesJabberStatus: BehaviorSubject<MutableMap<String, Britedex_ExtensionStatus>> =
        BehaviorSubject.createDefault(mutableMapOf())
    val favoritesLineStatus: BehaviorSubject<MutableMap<String, ExtensionLineStatusType>> =
        BehaviorSubject.createDefault(mutableMapOf())
    val favoritesEnabled: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)
    /**
     * Optional(null) means no order is loaded yet and triggers a restore from settings once user
     * info is present; 0 or null keeps server order, 1 sorts by name, 2 by extension.
     */
    val favoritesSortOrder: BehaviorSubject<Optional<Int?>> = BehaviorSubject.createDefault(Optional(null))

    /**
     * None of these PublishSubjects replay, so events sent before initialize subscribes are
     * dropped.
     */
    val listToSelect: PublishSubject<String> = PublishSubject.create()
    val removeFavorite: PublishSubject<String> = PublishSubject.create()
    /**
     * True only while the user's own list is selected and no sorting is applied; recomputed in
     * initialize.
     */
    val isFavoritesListModifiable = BehaviorSubject.createDefault(false)
    val addFavorite: PublishSubject<Contact> = PublishSubject.create()
    val addExternalFavorite: PublishSubject<String> = PublishSubject.create()
    val favoriteAddStatus: PublishSubject<SingleEvent<FavoriteAddStatus>> = PublishSubject.create()

    val TAG = "FavoritesModel"
    val chatLog = ChatLog.getInstance()

    /**
     * Fresh maps replace the shared status maps, and the sort order returns to Optional(null), so
     * the saved sort order is read again once user info is non-null.
     */
    fun logout() {
        this.searchResultsListItems.onNext(emptyList())
        this.favoritesJabberStatus.onNext(mutableMapOf())
        this.favoritesLineStatus.onNext(mutableMapOf())
        this.favoritesEnabled.onNext(true)
        BritedexApi.contactsModel.favoritesListResponse.onNext(emptyList())
        BritedexApi.contactsModel.favoritesLists.onNext(emptyList())
        BritedexApi.contactsModel.favorites.onNext(emptyList())
        BritedexApi.contactsModel.isUserListSelected.onNext(false)
        this.favoritesSortOrder.onNext(Optional(null))
        isFavoritesListModifiable.onNext(false)
    }

    object FavoritesSingleton {
        /**
         * Created eagerly, once per process.
         */
        @JvmField val instance = FavoritesModel()
        fun getInstance(): FavoritesModel {
            return instance
        }
    }

    /**
     * Each call adds a new set of subscriptions, so calling it twice doubles every side effect
     * below.
     */
    fun initialize() {

        val contactsModel = Companion.contactsModel ?: ContactsModel.ContactsModelSingleton.getInstance()
        val settingsDao = Companion.settingsDao ?: BritedexChatDatabase.getInstance(context).settingsDao()

        // Stored so convertToDisplayableContact, which reads the companion field, can build
        // extension numbers; the settingsDao chosen here is only captured by the closures below.
        Companion.contactsModel = contactsModel

        // construct favorites contacts from multiple inputs
        Observables.combineLatest(
            BritedexApi.contactsModel.searchString,
            contactsModel.expandedContactListWithoutSelf,
            BritedexApi.contactsModel.favorites,
            favoritesJabberStatus,
            favoritesLineStatus,
            favoritesEnabled,
            BritedexApi.featureFlags,
            favoritesSortOrder
        ) { t1, t2, t3, t4, t5, t6, t7, t8 -> ContactDisplayInfo(t1, t2, t3, t4, t5, t6, t7, t8) }
            .subscribe {
                // Destructuring follows the argument order of combineLatest above. Nothing is
                // emitted until each of the eight sources has produced a value.
                val (searchText, expandedContactList, favorites, jabberStatus, lineStatus, featuresEnabled, featureFlags, sortOrder) = it
                // only filter when we have a search string
                if (searchText.isNotEmpty()) {
                    // Search mode ignores favorites, status maps and sort order; it relies on the
                    // natural ordering of Contact and passes no presence or line status.
                    val contactsListSorted = ArrayList<DisplayableContactListItem>()
                    for (contact in expandedContactList.sorted()) {
                        contactsListSorted.add(convertToDisplayableContact(contact, null, null))
                    }
                    this.searchResultsListItems.onNext(contactsListSorted)
                } else {
                    val displayableFavoritesList = ArrayList<DisplayableContactListItem>()
                    // Convert the "favorites" Contacts to a list of DisplayableContactListItems
                    // favoritesEnabled comes from the favorites feature flag
                    if (featuresEnabled) {
                        for (favorite in favorites) {
                            // Only an explicit presence = false in the flags hides presence; if
                            // the flags or favoritesFlag are absent, the stored status is shown.
                            val presenceFlag = featureFlags.value?.favoritesFlags?.favoritesFlag
                            val presence = if (presenceFlag != null && !presenceFlag.presence) {
                                null
                            } else {
                                jabberStatus[favorite.accountId]
                            }

                            val extensionLineFlag = featureFlags.value?.favoritesFlags?.favoritesFlag
                            // The same flag object governs line status through its separate status
                            // field.
                            val extensionLineStatus = if (extensionLineFlag != null && !extensionLineFlag.status) {
                                null
                            } else {
                                lineStatus[favorite.accountId]
                            }

                            displayableFavoritesList.add(
                                convertToDisplayableContact(
                                    favorite,
                                    presence,
                                    extensionLineStatus
                                )
                            )
                        }
                    }
                    // When favorites are disabled the list stays empty, so the screen receives an
                    // empty list and not stale favorites.
                    updateFavoritesList(displayableFavoritesList, sortOrder.value)
                }
            }.addTo(MainActivity.compositeDisposable)

        this.searchString.subscribe {
            BritedexApi.contactsModel.searchString.onNext(it)
        }.addTo(MainActivity.compositeDisposable)

        // Fires when user info is present and no list has been selected yet; distinctUntilChanged
        // prevents repeated restores for an identical pair.
        Observables.combineLatest(BritedexApi.userInfo, BritedexApi.contactsModel.lastListSelected)
            .distinctUntilChanged()
            .filter { it.first.value != null && it.second.value == null }
            .subscribe {
                // no list selected yet, restore the saved one
                thread {
                    // The settings read runs on a new thread, so listToSelect may emit from that
                    // thread; a null saved id emits nothing.
                    settingsDao.getLastListSelected()?.let { listId -> listToSelect.onNext(listId) }
                }
            }.addTo(MainActivity.compositeDisposable)

        Observables.combineLatest(BritedexApi.userInfo, this.favoritesSortOrder)
            .distinctUntilChanged()
            .filter { it.first.value != null && it.second.value == null }
            .subscribe {
                // no sort order yet, restore the saved one
                thread {
                    // Restores the saved order on a background thread; the new value re-runs the
                    // combined list and the modifiable check.
                    favoritesSortOrder.onNext(Optional(settingsDao.getFavoritesSortOrder()))
                }
            }.addTo(MainActivity.compositeDisposable)

        // Persists the choice before publishing it, so lastListSelected only reports a list
        // already written to settings. Each selection starts its own thread.
        listToSelect.subscribe { listId ->
            thread {
                settingsDao.setLastListSelected(listId)
                BritedexApi.contactsModel.lastListSelected.onNext(Optional(listId))
            }
        }.addTo(MainActivity.compositeDisposable)

        // Events carry a rapidDialEntryId. withLatestFrom drops removals sent before user info has
        // emitted, and the filter drops them while the user has no account id.
        removeFavorite.withLatestFrom(BritedexApi.userInfo)
            .filter { it.second.value?.extensionInfo?.accountId != null }
            .subscribe {
                it.second.value?.extensionInfo?.accountId?.let { accountId ->
                    val rapidDialEntryId = it.first
                    chatLog.log(3, TAG, "Removing favorite with rapidDialEntryId $rapidDialEntryId")
                    BritedexApi.realtimeApi.removeFromFavoritesList(accountId, rapidDialEntryId)
                }
            }.addTo(MainActivity.compositeDisposable)

        BritedexApi.extendApi.responseObservable.filter {
            it is BritedexExtendResponse.RefreshFavoritesResponse
        }.map {
            it as BritedexExtendResponse.RefreshFavoritesResponse
        }.subscribe {
            // Only add-to-favorites results become user-facing statuses; other refresh response
            // types are ignored here, and removals report Remove from the addFavorite path.
            if (it.type == ExtendMethod.addContactToFavoritesList) {
                if (it.success) {
                    favoriteAddStatus.onNext(SingleEvent(FavoriteAddStatus.Success))
                } else {
                    favoriteAddStatus.onNext(SingleEvent(FavoriteAddStatus.Failure))
                }
                chatLog.log(3, TAG, "Favorites add success: ${it.success}")
            }
        }.addTo(MainActivity.compositeDisposable)

        // Works as a toggle. The contact is matched by realtimeLookupId against the list marked
        // isUser; a match removes the entry, otherwise the contact is added. Events are dropped
        // until favoritesLists has emitted.
        addFavorite.withLatestFrom(BritedexApi.userInfo)
            .filter { it.second.value?.extensionInfo?.accountId != null }
            .withLatestFrom(BritedexApi.contactsModel.favoritesLists)
            .subscribe {
                val (contact, userInfo) = it.first
                val favorites = it.second
                //if the contact is on the favorites list, we need to remove it
                val rapidDialEntryId = favorites.find { favList -> favList.isUser }
                    ?.favorites
                    ?.favorites
                    ?.find { favoriteContact -> favoriteContact.realtimeLookupId == contact.realtimeLookupId }
                    ?.rapidDialEntryId

                if (rapidDialEntryId != null) {
                    // Removal is routed through removeFavorite so it uses the same account check
                    // and logging as a direct removal.
                    this.removeFavorite.onNext(rapidDialEntryId)
                    // return this as an alert so the user knows the contact was removed
                    this.favoriteAddStatus.onNext(SingleEvent(FavoriteAddStatus.Remove))
                } else {
                    userInfo?.value?.extensionInfo?.let { extensionInfo ->
                        val accountId = extensionInfo.accountId
                        val serverUUID = extensionInfo.serverUUID
                        chatLog.log(3, TAG, "Favorites add with id: ${contact.realtimeLookupId}")
                        if (contact.isExternalContact) {
                            // External contacts are added by number with all non-digits stripped,
                            // e.g. "(555) 010-2000" becomes "5550102000".
                            val formattedId = contact.realtimeLookupId.filter { ch -> ch.isDigit() }
                            BritedexApi.realtimeApi.addContactToFavoritesList(
                                accountId,
                                serverUUID,
                                null,
                                formattedId,
                                null,
                                null
                            )
                        } else {
                            // Internal contacts are added by their account id and server UUID, not
                            // by number.
                            safeLet(contact.accountId, contact.serverUuid) { contactAccountId, contactServerUuid ->
                                BritedexApi.realtimeApi.addContactToFavoritesList(
                                    accountId,
                                    serverUUID,
                                    null,
                                    null,
                                    contactAccountId,
                                    contactServerUuid
                                )
                            }
                        }
                    }
                }
            }.addTo(MainActivity.compositeDisposable)

        // Unlike addFavorite, there is no toggle check here; the digits-only number is always sent
        // as an add.
        addExternalFavorite.withLatestFrom(BritedexApi.userInfo)
            .filter { it.second.value?.extensionInfo?.accountId != null }
            .subscribe {
                it.second.value?.extensionInfo?.let { extensionInfo ->
                    chatLog.log(3, TAG, "Add external favorite with id: ${it.first}")
                    val formattedId = it.first.filter { ch -> ch.isDigit() }
                    BritedexApi.realtimeApi.addContactToFavoritesList(
                        extensionInfo.accountId,
                        extensionInfo.serverUUID,
                        null,
                        formattedId,
                        null,
                        null
                    )

                }

            }.addTo(MainActivity.compositeDisposable)

        Observables.combineLatest(BritedexApi.contactsModel.isUserListSelected, favoritesSortOrder).subscribe {
            // Example: user list selected with Optional(0) or Optional(null) gives true; with
            // Optional(2) or another user's list it gives false.
            val isListModifiable = (it.second?.value == 0 || it.second?.value == null) && it.first
            chatLog.log(3, TAG, "Favorites List Modifiable: $isListModifiable")
            isFavoritesListModifiable.onNext(isListModifiable)
        }.addTo(MainActivity.compositeDisposable)

        // Because favorites is a combineLatest source, a favorites change re-applies the last
        // realtime message. Statuses are stored only for accounts currently in favorites.
        Observables.combineLatest(BritedexApi.realtimeApi.messageObservable, BritedexApi.contactsModel.favorites)
            .withLatestFrom(favoritesJabberStatus, favoritesLineStatus)
            .subscribe {
                val (realtimeResponse, favoriteContacts) = it.first
                val tempPresenceMap = it.second
                val tempLineStatusMap = it.third

                // Only current-status and line-status payloads are handled; a null message or any
                // other payload leaves the maps untouched.
                when (val responseType = realtimeResponse?.payload) {
                    is BritedexRealtimeMessage.BritedexRealtimeMessageType.CurrentStatus -> {
                        val matchedContactIndex =
                            favoriteContacts.indexOfFirst { it.accountId == responseType.currentStatus.account.accountId }
                        if (matchedContactIndex != -1) {
                            tempPresenceMap.put(
                                responseType.currentStatus.account.accountId,
                                responseType.currentStatus
                            )
                            favoritesJabberStatus.onNext(tempPresenceMap)
                        }

                    }
                    is BritedexRealtimeMessage.BritedexRealtimeMessageType.ExtensionLineStatus -> {
                        val matchedContactIndex =
                            favoriteContacts.indexOfFirst { it.accountId == responseType.extension.account.accountId }
                        if (matchedContactIndex != -1) {
                            tempLineStatusMap.put(
                                responseType.extension.account.accountId,
                                responseType.extension.status
                            )
                            favoritesLineStatus.onNext(tempLineStatusMap)
                        }
                    }
                    else -> {}
                }
            }.addTo(MainActivity.compositeDisposable)

        // Subscribe if either favorites or user info changes
        Observables.combineLatest(
            BritedexApi.contactsModel.favorites,
            BritedexApi.userInfo.filter { true })
            .subscribe {

                val (contactList, userInfo) = it

                contactList.forEach { contact ->
                    // What's the serverUuid of this contact? default to my own if none was provided
                    val serverUuid = contact.serverUuid ?: userInfo?.value?.extensionInfo?.serverUUID

                    //rather than passing in a bunch of contacts and subscribing to the responses in one giant list, we'll make an individual request for each account
                    if (serverUuid != null) {
                        val ext = contact.accountId
                        if (ext != null) {
                            BritedexApi.realtimeApi.enableExtensionLineStatus(
                                ext,
                                serverUuid,
                                BritedexApi.realtimeApi.getUniqueID("extensionLineStatus")
                            )
                            BritedexApi.realtimeApi.currentStatus(
                                BritedexApi.realtimeApi.getUniqueID("favoritesCurrentPresence"),
                                ext,
                                serverUuid
                            )
                        }
                    }
                }
            }.addTo(MainActivity.compositeDisposable)

        BritedexApi.featureFlags.map {
            // Defaults to enabled when the flags or their favorites section are missing.
            it.value?.favoritesFlags?.favoritesEnabled ?: true
        }.subscribe {
            favoritesEnabled.onNext(it)
        }.addTo(MainActivity.compositeDisposable)
    }

    fun convertToDisplayableContact(
        contact: Contact,
        extensionStatus: Britedex_ExtensionStatus?,
        lineStatus: ExtensionLineStatusType?
    ): DisplayableContactListItem {
        val extNumber = contactsModel?.buildExtensionNumber(contact)

        val pictureURL = contact.pictureUrl(contact.serverHost)
        // Only external contacts show the conference selector; every other type gets View.GONE.
        val selectableForConference = if (contact.contactType is ContactType.External) View.VISIBLE else View.GONE
        val id = contact.realtimeLookupId
        val contactToChat = ContactToChat(id, contact.primaryAction?.id)
        // Keeps only dial actions. The result is null when the contact has no actions, and an
        // Actions wrapping an empty array when none match.
        val possibleActions = contact.actions?.action?.filter { it.name == "CN_ACTN_DIAL" }?.toTypedArray()?.let {
            Actions(
                it
            )
        }
        return DisplayableContactListItem(
            contact,
            contact.displayName,
            extNumber ?: "",
            contact.initials,
            pictureURL,
            selectableForConference,
            id,
            contactToChat,
            possibleActions,
            extensionStatus,
            lineStatus
        )
    }

    /**
     * Example: with sort order 1, entries Zoe, Adam become Adam, Zoe; 2 sorts by the extension
     * string; any other value, including 0 and null, keeps incoming order. sortedBy is stable, so
     * ties keep their order.
     */
    fun updateFavoritesList(favoritesList: List<DisplayableContactListItem>, favoritesSortOrder: Int?) {
        chatLog.log(3, TAG, "Update favoritesSortOrder $favoritesSortOrder")
        when (favoritesSortOrder) {
            1 -> searchResultsListItems.onNext(favoritesList.sortedBy { it.displayName })
            2 -> searchResultsListItems.onNext(favoritesList.sortedBy { it.extension })
            else -> searchResultsListItems.onNext(favoritesList)
        }
    }
}
