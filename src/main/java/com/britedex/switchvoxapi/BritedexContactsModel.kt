/*
 * Keeps the app's contact directory and favorites in RxJava subjects that other code observes.
 * Once user info, login state and feature flags are all present, init fetches the contacts file,
 * using a cached copy when the server's md5 matches, and requests favorites and external contacts.
 * Replies on the extend API response stream are routed into contactMap, favoritesLists and
 * favoritesListResponse. combineLatest chains then derive the search-filtered list, the favorites
 * contact list and the user favorites map from those subjects. logout deletes the cache and resets
 * several subjects, and getInstance lazily builds one shared instance.
 */
package com.britedex.switchvoxapi

import android.content.Context
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import com.squareup.moshi.Moshi
import com.britedex.switchvoxapi.jsonParsers.Favorite
import com.britedex.switchvoxapi.jsonParsers.FavoritesList
import com.britedex.switchvoxapi.britedexDataModels.BritedexExtendResponse
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.json.JSONObject

/**
 * All subscriptions are created once in init and added to composite disposables held by
 * BritedexApi and BritedexStatusModel, so disposing of them is left to those objects rather than
 * this one.
 */
open class BritedexContactsModel(val context: Context) {

    /**
     * Contacts from the contacts file are keyed by realtimeLookupId, while external contacts
     * merged from ExternalContactsGetListResponse are keyed by their id.
     */
    val contactMap: BehaviorSubject<Map<String, Contact>> = BehaviorSubject.createDefault(emptyMap())

    /**
     * Maps the part of a contact id after its last underscore to that contact's serverUuid; each
     * successful parse replaces the whole map.
     */
    val contactServerUUIDMap: BehaviorSubject<Map<String, String>> = BehaviorSubject.createDefault(emptyMap())

    /**
     * Emits true only after a downloaded file has parsed, been written to disk and had its
     * checksum stored; reading from the cache never emits.
     */
    val contactsUpdated: PublishSubject<Boolean> = PublishSubject.create()

    /**
     * Matching lower-cases this string, and the empty string disables filtering.
     */
    val searchString: BehaviorSubject<String> = BehaviorSubject.createDefault("")

    val contactListFilteredBySearchString: BehaviorSubject<List<Contact>> = BehaviorSubject.createDefault(emptyList())

    /**
     * Holds the contacts from contactMap that match the entries of favoritesListResponse, in the
     * order of that response.
     */
    val favorites: BehaviorSubject<List<Contact>> = BehaviorSubject.createDefault(emptyList())

    /**
     * Raw favorites of the list being shown; set by the two updateFavoritesListResponse methods or
     * directly by a FavoritesListResponse.
     */
    val favoritesListResponse: BehaviorSubject<List<Favorite>> = BehaviorSubject.createDefault(emptyList())

    val userFavoritesMap: BehaviorSubject<Map<String, Contact>> = BehaviorSubject.createDefault(emptyMap())

    val favoritesLists: BehaviorSubject<List<FavoritesList>> = BehaviorSubject.createDefault(emptyList())

    /**
     * Id of the list the user picked; Optional(null) means the active list is shown instead.
     */
    val lastListSelected: BehaviorSubject<Optional<String>> = BehaviorSubject.createDefault(Optional(null))

    val isUserListSelected: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /**
     * Starts as an empty string and afterwards holds the externalId of the last added or updated
     * external contact.
     */
    val newlyAddedExternalContact: BehaviorSubject<String> = BehaviorSubject.createDefault("")

    companion object {
        @Volatile
        private var instance: BritedexContactsModel? = null

        // Synchronized, so concurrent first calls build a single instance; later calls ignore
        // their context and return the first instance.
        @Synchronized
        fun getInstance(context: Context): BritedexContactsModel {
            return instance ?: BritedexContactsModel(context)
                .apply { instance = this }
        }
    }

    init {
        // Runs on every emission of any of the three sources, but only while userInfo holds a
        // value and login is true. Contacts are fetched only when both the url and the md5 are
        // non-null.
        Observables.combineLatest(
            BritedexApi.userInfo,
            BritedexApi.realtimeApi.loginObservable,
            BritedexApi.featureFlags
        )
            .filter { it.first.value != null && it.second }
            .map { Pair(it.first.value, it.third.value) }
            .subscribe { (userInfo, featureFlags) ->
                userInfo.safeLet(userInfo?.contactsInfo, userInfo?.extensionInfo) { _, contactsInfo, extensionInfo ->
                    contactsInfo.url.safeLet(contactsInfo.md5) { url: String, md5Checksum: String ->
                        fetchContacts(url, md5Checksum)
                    }

                    if (featureFlags?.favoritesFlags?.favoritesEnabled == true) {
                        BritedexApi.getFavorites(extensionInfo.accountId)
                    }

                    // The external contacts list is requested whenever the flags object is
                    // present, whatever its fields hold.
                    featureFlags?.externalContactsFlags?.also {
                        BritedexApi.externalContactsGetList(extensionInfo.accountId)
                    }
                }
            }
            .addTo(BritedexApi.compositeDisposable)

        // Sorting uses Contact's natural ordering. A search for "Ann" becomes "ann" and matches
        // the display name "Joanna"; the number is compared against the same lower-cased text, so
        // digits match as typed.
        Observables.combineLatest(contactMap.map { it.values.sorted() }, searchString)
            .map { (list: List<Contact>, searchString: String) ->
                if (searchString.isEmpty()) return@map list
                else return@map list.filter {
                    it.displayName.toLowerCase().contains(searchString.toLowerCase())
                            || it.primaryNumber.contains(searchString.toLowerCase())
                }
            }
            .subscribe {
                contactListFilteredBySearchString.onNext(it)
            }
            .addTo(BritedexApi.compositeDisposable)

        // Drops the entries whose contactOwner is set and whose isUserExternalContact is true,
        // then adds the new list keyed by id. On a key clash the new entry wins, because the right
        // side of plus overrides the left.
        BritedexApi.extendApi.responseObservable
            .filter { it is BritedexExtendResponse.ExternalContactsGetListResponse }
            .map {
                it as BritedexExtendResponse.ExternalContactsGetListResponse
                it.externalContacts
            }
            .withLatestFrom(contactMap)
            .subscribe { (externalContacts, oldContacts) ->
                val cleanOldContacts = oldContacts.filter { it.value.contactOwner == null || !it.value.isUserExternalContact }
                val newContacts = externalContacts.associateBy { it.id }
                val combinedContacts = cleanOldContacts + newContacts

                contactMap.onNext(combinedContacts)
            }
            .addTo(BritedexStatusModel.compositeDisposable)

        // This reply replaces the shown favorites directly, bypassing list selection.
        BritedexApi.extendApi.responseObservable
            .filter { it is BritedexExtendResponse.FavoritesListResponse }
            .map {
                it as BritedexExtendResponse.FavoritesListResponse
                it.favoritesList
            }
            .subscribe {
                favoritesListResponse.onNext(it)
            }
            .addTo(BritedexStatusModel.compositeDisposable)

        BritedexApi.extendApi.responseObservable
            .filter {
                it is BritedexExtendResponse.FavoritesListsResponse
            }
            .map {
                it as BritedexExtendResponse.FavoritesListsResponse
            }
            .subscribe {
                favoritesLists.onNext(it.favoritesLists)

                it.favoritesLists.forEach {
                    it.favorites.favorites?.map { }
                }
            }
            .addTo(BritedexStatusModel.compositeDisposable)

        // A refresh reply triggers a fresh getFavorites for the current account, and it is skipped
        // when no accountId is known.
        BritedexApi.extendApi.responseObservable
            .filter {
                it is BritedexExtendResponse.RefreshFavoritesResponse
            }
            .map {
                it as BritedexExtendResponse.RefreshFavoritesResponse
            }
            .withLatestFrom(BritedexApi.userInfo)
            .map { (response, value) ->
                Pair(value.value?.extensionInfo?.accountId, response)
            }
            .subscribe {
                it.first?.let {
                    BritedexApi.getFavorites(it)
                }
            }
            .addTo(BritedexStatusModel.compositeDisposable)

        // distinctUntilChanged suppresses repeated pairs, and an empty lists reply is ignored, so
        // favoritesListResponse keeps its last value. A stored selection is looked up first;
        // otherwise the active list is used.
        Observables.combineLatest(favoritesLists, lastListSelected)
            .distinctUntilChanged()
            .filter { it.first.isNotEmpty() }
            .subscribe {
                it.second.value?.also { id ->
                    updateFavoritesListResponseWithSelectedList(it.first, id)
                } ?: run {
                    updateFavoritesListResponseWithActiveList(it.first)
                }
            }
            .addTo(BritedexStatusModel.compositeDisposable)

        Observables.combineLatest(favoritesListResponse, contactMap)
            .subscribe { (favoritesList, contactMap) ->
                val contactsFavorites = favoritesList.mapNotNull { favorite ->
                    val key = favorite.realtimeLookupId

                    // apply mutates the Contact objects held in contactMap, so rapidDialEntryId
                    // and order also show through contactMap and every list built from it.
                    // Favorites whose realtimeLookupId has no contact are dropped.
                    contactMap[key]?.apply {
                        rapidDialEntryId = favorite.rapidDialEntryId
                    }?.apply {
                        order = favorite.order
                    }
                }
                favorites.onNext(contactsFavorites)
            }
            .addTo(BritedexStatusModel.compositeDisposable)

        // Starts from the previous userFavoritesMap, so entries are added or overwritten here but
        // never removed; only logout clears it. One emission is made per user list with a non-null
        // favorites collection, and none is made when there are no user lists.
        Observables.combineLatest(favoritesLists, contactMap)
            .withLatestFrom(userFavoritesMap)
            .subscribe { (listAndContactMap, currentDefaultList) ->
                val (favoritesList, contactMap) = listAndContactMap

                val newFavorites = currentDefaultList.toMutableMap()

                val updatedUserFavoritesList = favoritesList.filter { it.isUser }
                updatedUserFavoritesList.forEach { list ->
                    list.favorites.favorites?.let { userFavorites ->
                        userFavorites.forEach { favorite ->
                            val key = favorite.realtimeLookupId

                            contactMap[key]?.apply {
                                rapidDialEntryId = favorite.rapidDialEntryId
                            }?.apply {
                                order = favorite.order
                            }?.also {
                                newFavorites[key] = it
                            }
                        }

                        userFavoritesMap.onNext(newFavorites)
                    }
                }
            }
            .addTo(BritedexStatusModel.compositeDisposable)

        // After any add, update or remove, the list is fetched again so that the subscription
        // above merges the fresh external contacts.
        BritedexApi.extendApi.responseObservable
            .filter {
                it is BritedexExtendResponse.AddExternalContactResponse
                        || it is BritedexExtendResponse.UpdateExternalContactResponse
                        || it is BritedexExtendResponse.RemoveExternalContactResponse
            }
            .withLatestFrom(BritedexApi.userInfo)
            .map { (response, value) ->
                Pair(value.value?.extensionInfo?.accountId, response)
            }
            .subscribe {
                it.first?.let {
                    BritedexApi.externalContactsGetList(it)
                }
            }
            .addTo(BritedexStatusModel.compositeDisposable)

        BritedexApi.extendApi.responseObservable
            .filter { it is BritedexExtendResponse.AddExternalContactResponse }
            .map {
                it as BritedexExtendResponse.AddExternalContactResponse
            }
            .subscribe { response ->
                response.externalId?.let {
                    newlyAddedExternalContact.onNext(it)
                }
            }
            .addTo(BritedexStatusModel.compositeDisposable)

        BritedexApi.extendApi.responseObservable
            .filter { it is BritedexExtendResponse.UpdateExternalContactResponse }
            .map {
                it as BritedexExtendResponse.UpdateExternalContactResponse
            }
            .subscribe { response ->
                response.externalId?.let {
                    newlyAddedExternalContact.onNext(it)
                }
            }
            .addTo(BritedexStatusModel.compositeDisposable)
    }

    /**
     * If the stored md5 differs from checksum, or none is stored, the file is downloaded by POST;
     * otherwise the cached file is parsed.
     */
    open fun fetchContacts(url: String, checksum: String) {
        // Keys for Contacts SharedPreferences
        val filename = "com.britedex.switchvoxchat.contacts_preference_file_key"
        val contactsMD5SUM = "contacts_md5sum"
        val contactsJsonFileName = "contacts_json_file"

        val sharedPref = this.context.getSharedPreferences(
            filename, Context.MODE_PRIVATE)

        if (sharedPref.getString(contactsMD5SUM,null) != checksum ){


            // Timeouts are 60 seconds, and a failed connection is not retried by OkHttp.
            val okHttpClient = OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .pingInterval(60, TimeUnit.SECONDS)
                .addInterceptor(UserAgentInterceptor(context))
                .build()

            AndroidNetworking.post(url)
                .setTag("contacts")
                .setPriority(Priority.MEDIUM)
                .setOkHttpClient(okHttpClient)
                .build()
                .getAsJSONObject(object : JSONObjectRequestListener {
                    override fun onResponse(response: JSONObject?) {
                        if (response != null) {
                            // parseContacts returns either null or a pair whose first value is
                            // true. On null nothing is stored, so the old checksum remains and the
                            // next trigger downloads again.
                            val (success, _) = parseContacts(response.toString()) ?: return

                            if (success) {
                                // The file is written before the checksum is committed, so if the
                                // write throws, the checksum is not stored.
                                context.openFileOutput(contactsJsonFileName, Context.MODE_PRIVATE).use {
                                    it.write(response.toString().toByteArray())
                                }

                                with(sharedPref.edit()) {
                                    putString(contactsMD5SUM, checksum)
                                    commit()
                                }

                                contactsUpdated.onNext(true)
                            }
                        }
                    }

                    // Errors are dropped: nothing is emitted and the checksum is unchanged, so a
                    // later trigger retries the download.
                    override fun onError(anError: ANError?) {

                    }
                })
        }
        else {
            // Line breaks are dropped when joining; the file was written from
            // JSONObject.toString(), which produces a single line.
            val json = this.context
                .openFileInput(contactsJsonFileName)
                .bufferedReader()
                .useLines {
                    lines -> lines.fold("") { some, text -> "$some$text" }
                }
            // On the cache path contactsUpdated is not emitted. A cache that cannot be parsed is
            // dropped and downloaded again.
            if (parseContacts(json) == null) {
                // Removing the checksum first makes the recursive call take the download branch,
                // so it recurses only once.
                sharedPref.edit().remove(contactsMD5SUM).commit()
                fetchContacts(url, checksum)
            }
        }

    }

    /**
     * Any exception from Moshi yields null. Each merged entry with a non-null contact list adds
     * one Contact per non-null element, built with the realtime host.
     */
    open fun parseContacts(json: String) : Pair<Boolean, Map<String, Contact>>? {
        val adapter = Moshi.Builder().build()
            .adapter(ContactJson::class.java)

        val contactJson: ContactJson? = try {
            adapter.fromJson(json)
        } catch (e: java.lang.Exception) {
            null
        }

        val serverUuidsMap: MutableMap<String, String> = mutableMapOf()

        contactJson?.let {

            val contacts = mutableListOf<Contact>()
            contactJson.mergedContacts.contacts
                .toMutableList()
                .filter { it.contact != null }
                .forEach { entry ->
                    entry.contact?.map { contact ->
                        contact?.let { contacts.add(Contact(it, BritedexApi.realtimeApi.host)) }
                    }
                }

            // The key selector also fills serverUuidsMap: an id "a_b_c" maps "c" to the serverUuid
            // when both are non-null. Contacts sharing a realtimeLookupId overwrite earlier ones.
            val contactMap = contacts.associateByTo(ConcurrentHashMap(), {
                if (it.id.contains("_")) {
                    it.id.split("_")
                        .lastOrNull()
                        .safeLet(it.serverUuid) { first: String, second: String ->
                            serverUuidsMap[first] = second
                        }

                }
                it.realtimeLookupId
            }, {it})

            val immutableContactMap = contactMap.toMap()

            contactServerUUIDMap.onNext(serverUuidsMap)

            // The user's external contacts merged in earlier stay, whichever list arrives first.
            val externalContacts = this.contactMap.value.orEmpty().filter { it.value.contactOwner != null && it.value.isUserExternalContact }
            // On a key clash the kept external contact wins over the parsed one, because it is on
            // the right of plus.
            this.contactMap.onNext(immutableContactMap + externalContacts)

            return Pair(true,immutableContactMap)
        }
        return null
    }

    /**
     * Deleting the file and the checksum forces the next login to download the contacts afresh.
     */
    fun logout() {
        val filename = "com.britedex.switchvoxchat.contacts_preference_file_key"
        val contactsMD5SUM = "contacts_md5sum"
        val contactsJsonFileName = "contacts_json_file"

        // Remove all Contacts first
        context.getFileStreamPath(contactsJsonFileName).delete()

        val sharedPref = context.getSharedPreferences(
            filename, Context.MODE_PRIVATE
        )

        sharedPref.apply {
            edit().remove(contactsMD5SUM).commit()
        }

        contactMap.onNext(emptyMap())
        contactServerUUIDMap.onNext(emptyMap())
        favoritesLists.onNext(emptyList())
        userFavoritesMap.onNext(emptyMap())
        lastListSelected.onNext(Optional(null))
        isUserListSelected.onNext(false)
    }


    /**
     * The firstOrNull lambda assigns isUser for each list it visits, so afterwards it holds the
     * flag of the matched list. Example: for [A(user, inactive), B(non-user, active)], isUser ends
     * up false. If no list is active, or the active list's favorites are null, empty favorites and
     * false are emitted.
     */
    fun updateFavoritesListResponseWithActiveList(favoritesLists: List<FavoritesList>) {
        var isUser = false
        favoritesLists.firstOrNull { list ->
            isUser = list.isUser
            list.isActiveList
        }?.favorites?.favorites?.also {
            isUserListSelected.onNext(isUser)
            favoritesListResponse.onNext(it)
        } ?: run {
            isUserListSelected.onNext(false)
            favoritesListResponse.onNext(emptyList())
        }
    }

    /**
     * Falls back to the active list when no list has this id or when the matched list's favorites
     * are null.
     */
    fun updateFavoritesListResponseWithSelectedList(favoritesLists: List<FavoritesList>, lastListSelected: String) {
        var isUser = false
        favoritesLists.firstOrNull { list ->
            isUser = list.isUser
            list.id == lastListSelected
        }?.favorites?.favorites?.also {
            favoritesListResponse.onNext(it)
            isUserListSelected.onNext(isUser)
        } ?: run {
            updateFavoritesListResponseWithActiveList(favoritesLists)
        }
    }
}
