/*
 * Exposes favorites state to the view as LiveData. Each public field wraps an RxJava stream from a
 * shared model or from MainActivity's navigation streams. Each stream becomes a Flowable that
 * keeps only the latest item when the consumer lags. The LiveData subscribes to its stream only
 * while it has active observers. The search text is the only local, writable state.
 */
package com.britedex.switchvoxchat.favorites

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.britedex.switchvoxapi.Optional
import com.britedex.switchvoxapi.BritedexApi
import com.britedex.switchvoxapi.jsonParsers.FavoritesList
import com.britedex.switchvoxchat.MainActivity
import com.britedex.switchvoxchat.SingleEvent
import com.britedex.switchvoxchat.externalcontacts.ExternalContactModel

import io.reactivex.BackpressureStrategy

class FavoritesViewModel: ViewModel() {
    /**
     * Obtained from a singleton, so every instance of this view model reads the same favorites
     * model.
     */
    private var favoritesModel = FavoritesModel.FavoritesSingleton.getInstance()
    private val addExternalContactModel = ExternalContactModel.ExternalContactModelSingleton.getInstance()

    //MVVM live data from Models
    val searchResultsListItems: LiveData<List<DisplayableContactListItem>> = LiveDataReactiveStreams.fromPublisher(
            favoritesModel.searchResultsListItems.toFlowable(
                BackpressureStrategy.LATEST
            ))
    /**
     * These navigation streams live on MainActivity, so each subscriber sees the same emissions.
     */
    val navigateToChat: LiveData<SingleEvent<Boolean>> = LiveDataReactiveStreams.fromPublisher(
            MainActivity.navigateToChat.toFlowable(
            BackpressureStrategy.LATEST))
    val navigateToCallLog: LiveData<SingleEvent<Boolean>> = LiveDataReactiveStreams.fromPublisher(
            MainActivity.navigateToCallLog.toFlowable(
                BackpressureStrategy.LATEST))
    val navigateToVoicemail: LiveData<SingleEvent<Boolean>> = LiveDataReactiveStreams.fromPublisher(
            MainActivity.navigateToVoicemail.toFlowable(
                BackpressureStrategy.LATEST))

    //MVVM live data from Models that are direct passed throughs.
    //Kotlin only declares a getter for val log types, and the view can only access these through the getter.
    val favoritesEnabled: LiveData<Boolean> = LiveDataReactiveStreams.fromPublisher(favoritesModel.favoritesEnabled.toFlowable(
        BackpressureStrategy.LATEST
    ))
    val favoritesLists: LiveData<List<FavoritesList>> = LiveDataReactiveStreams.fromPublisher(BritedexApi.contactsModel.favoritesLists.toFlowable(
        BackpressureStrategy.LATEST))
    /**
     * distinctUntilChanged drops repeats, so emitting the same selection again doesn't notify
     * observers a second time.
     */
    val listSelected: LiveData<Optional<String>> = LiveDataReactiveStreams.fromPublisher(BritedexApi.contactsModel.lastListSelected.distinctUntilChanged().toFlowable(
        BackpressureStrategy.LATEST))
    val canAddExternalContact: LiveData<Boolean> = LiveDataReactiveStreams.fromPublisher(addExternalContactModel.canAddExternalContact.toFlowable(
        BackpressureStrategy.LATEST))

    //Local live data
    val searchStr = MutableLiveData("")
}
