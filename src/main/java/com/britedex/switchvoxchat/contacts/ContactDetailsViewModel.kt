/*
 * Turns shared Rx state into LiveData for the contact details screen. Each exposed stream is
 * adapted as a Flowable that keeps only the latest item when the consumer lags. Two subscriptions
 * made in init derive local state. One tracks whether the shown contact is among the user's
 * favorites, and the other tracks whether the meet button is enabled. Both subscriptions live in
 * one CompositeDisposable that onCleared disposes.
 */
package com.britedex.switchvoxchat.contacts

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.toLiveData

import io.github.g00fy2.versioncompare.Version
import com.britedex.switchvoxapi.BritedexApi
import com.britedex.switchvoxchat.ChatLog
import com.britedex.switchvoxchat.MainActivity
import com.britedex.switchvoxchat.R
import com.britedex.switchvoxchat.SingleEvent
import com.britedex.switchvoxchat.chat.ChatModel
import com.britedex.switchvoxchat.favorites.DisplayableContactListItem
import com.britedex.switchvoxchat.favorites.FavoriteAddStatus
import com.britedex.switchvoxchat.favorites.FavoritesModel

import io.reactivex.BackpressureStrategy
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject

class ContactDetailsViewModel(application: Application) : AndroidViewModel(application) {
    val chatLog: ChatLog = ChatLog.getInstance()

    val TAG = "ContactDetailsViewModel"

    val contactsModel: ContactsModel = ContactsModel.ContactsModelSingleton.getInstance()

    val chatModel: ChatModel = ChatModel.ChatModelSingleton.getInstance()
    val favoritesModel = FavoritesModel.FavoritesSingleton.getInstance()

    /**
     * This starts as true, so the meet button stays enabled until the server info and feature flag
     * stream first emits.
     */
    val enableMeetButtonObservable = BehaviorSubject.createDefault(true)
    val enableMeetButton = enableMeetButtonObservable.toFlowable(BackpressureStrategy.LATEST).toLiveData()

    /**
     * This stays false until both the contact and the favorites lists have emitted, and it is
     * written only through postValue in init.
     */
    val contactIsFavorite = MutableLiveData(false)

    /**
     * LiveData built with toLiveData subscribes to its Flowable only while it has an active
     * observer, and it unsubscribes when it has none.
     */
    val chatEnabled = MainActivity.chatEnabled.toFlowable(BackpressureStrategy.LATEST).toLiveData()
    val smsAllowed = MainActivity.smsAllowed.toFlowable(BackpressureStrategy.LATEST).toLiveData()
    val contactDetailsItem =
        contactsModel.contactForDetails.toFlowable(BackpressureStrategy.LATEST).toLiveData()
    val navigateToChat =
        MainActivity.navigateToChat.toFlowable(BackpressureStrategy.LATEST).toLiveData()
    val navigateToCallLog =
        MainActivity.navigateToCallLog.toFlowable(BackpressureStrategy.LATEST).toLiveData()
    val navigateToVoicemail =
        MainActivity.navigateToVoicemail.toFlowable(BackpressureStrategy.LATEST).toLiveData()
    val favoriteAddStatus =
        favoritesModel.favoriteAddStatus.toFlowable(BackpressureStrategy.LATEST).toLiveData()

    private val disposables = CompositeDisposable()

    init {
        // combineLatest waits until each source has emitted once and then re-emits whenever either
        // one changes, so switching contacts or editing favorites both recompute the flag.
        Observables.combineLatest(
            contactsModel.contactForDetails,
            BritedexApi.contactsModel.favoritesLists
        ).subscribe { (contact, favoritesLists) ->
            val operatorFavorites =
                favoritesLists.filter { it.isUser }.firstOrNull()?.favorites?.favorites
            // A favorite matches when either its realtimeLookupId or its entryId equals the
            // contact's realtimeLookupId. If there is no user list, the chain yields null.
            val contactIsFavorite = operatorFavorites?.filter {
                (it.realtimeLookupId == contact.realtimeLookupId) || (it.entryId == contact.realtimeLookupId)
            }?.isNotEmpty()
            // A null result from a missing user list or missing favorites is posted as false.
            this.contactIsFavorite.postValue(contactIsFavorite ?: false)
        }.addTo(disposables)

        // Meet depends on the server version; without a known version, fall back to the feature flag
        Observables.combineLatest(
            BritedexApi.britedexSoftwareInfo,
            BritedexApi.featureFlags
        ).subscribe { (softwareInfo, featureFlags) ->
            softwareInfo?.value?.let { version ->
                if (version >= Version(getApplication<Application>().resources.getString(R.string.meet_minimum_server_version))) {
                    // Here the reported server version is at least the minimum version string from
                    // resources, so Meet is enabled.
                    enableMeetButtonObservable.onNext(true)
                } else {
                    // An older server disables the button even when the feature flag is set,
                    // because the flag is consulted only when no version is known.
                    enableMeetButtonObservable.onNext(false)
                }
            } ?: run {
                // Only a flag that is exactly true enables Meet. A missing flag map, a missing key
                // or any other value disables it.
                enableMeetButtonObservable.onNext(featureFlags?.value?.meet?.rtapi?.get("upgradeCallToMeet") == true)
            }
        }.addTo(disposables)
    }

    override fun onCleared() {
        // Disposing here ends both init subscriptions together with the ViewModel, which stops
        // them from posting to a cleared instance.
        disposables.dispose()
        super.onCleared()
    }
}
