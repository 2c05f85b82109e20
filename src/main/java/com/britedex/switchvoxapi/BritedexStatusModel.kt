/*
 * Keeps the signed-in extension's presence status and its list of status options in Rx subjects,
 * shared through one instance. Once user info is present and login is reported, it requests the
 * current status and the option list. Realtime CurrentStatus messages update currentStatus, and
 * option-list responses are combined with it to mark the selected option. User selections are sent
 * as presence updates, and a reported success requests both again.
 */
package com.britedex.switchvoxapi

import android.annotation.SuppressLint
import android.content.Context

import com.britedex.switchvoxapi.jsonParsers.StatusOption
import com.britedex.switchvoxapi.britedexDataModels.BritedexExtendResponse
import com.britedex.switchvoxapi.britedexDataModels.BritedexRealtimeMessage
import com.britedex.switchvoxapi.britedexDataModels.Britedex_ExtensionStatus

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

@SuppressLint("CheckResult")
open class BritedexStatusModel(val context: Context){

    val statusOptions = BehaviorSubject.createDefault<List<StatusOption>>(listOf())
    val currentStatus = BehaviorSubject.createDefault<Optional<Britedex_ExtensionStatus?>>(Optional(null))
    val userSelectedStatus = PublishSubject.create<String>()
    /**
     * Any emission, true or false, triggers the refresh below, since the Boolean is never read.
     */
    val statusChangeSuccess = PublishSubject.create<Boolean>()

    companion object {
        // Later getInstance calls ignore their context argument and return the instance built from
        // the first one.
        @SuppressLint("StaticFieldLeak")
        @Volatile private var instance: BritedexStatusModel? = null
        // Shared by every instance; each run of init adds all its subscriptions here.
        val compositeDisposable = CompositeDisposable()

        @Synchronized
        fun getInstance(context: Context): BritedexStatusModel = instance ?: BritedexStatusModel(context).also {
            instance = it
        }
    }

    init {
        // Fires each time either source emits while user info is present and login is true, so a
        // re-login repeats both requests.
        Observables.combineLatest(BritedexApi.userInfo,
                        BritedexApi.realtimeApi.loginObservable)
                .filter { it.first.value != null && it.second }
                .map { it.first.value?.extensionInfo }
                .subscribe {
                    // Nothing is requested when accountId is null.
                    it?.accountId?.let { accountId ->
                        val uniqueId = BritedexApi.realtimeApi.getUniqueID("currentStatus")
                        BritedexApi.realtimeApi.currentStatus(uniqueId,
                                accountId,
                                it.serverUUID)

                        BritedexApi.getPresenceOptionsList(accountId)
                    }
                }.addTo(compositeDisposable)

        statusChangeSuccess
                .withLatestFrom(BritedexApi.userInfo)
                .filter { it.second.value != null }
                .subscribe { pair ->
                    val uniqueID = BritedexApi.realtimeApi.getUniqueID("currentStatus")
                    pair.second.value?.extensionInfo?.let {
                        BritedexApi.realtimeApi.currentStatus(uniqueID,
                                it.accountId,
                                it.serverUUID)
                        BritedexApi.realtimeApi.getPresenceOptionsList(it.accountId)
                    }
                }
                .addTo(compositeDisposable)

        BritedexApi.realtimeApi.messageObservable
                .filter { message -> message != null }
                .withLatestFrom(statusOptions)
                .subscribe { (message, statusOptions)->
                    when (val messageType = message?.payload) {
                    //update the current status whenever the server reports it
                        is BritedexRealtimeMessage.BritedexRealtimeMessageType.CurrentStatus -> {
                            currentStatus.onNext(messageType.currentStatus.asOptional())
                        }
                        else -> {
                        }
                    }
                }.addTo(compositeDisposable)

        // Because currentStatus is also combined, a later status change re-emits the last options
        // response and the selection marks are recomputed.
        Observables.combineLatest(BritedexApi.extendApi.responseObservable, currentStatus)
                .filter { (response, _) -> response is BritedexExtendResponse.StatusOptionsListResponse }
                .map { (response, statusObservable) ->
                    (response as BritedexExtendResponse.StatusOptionsListResponse).statusOptions to currentStatus
                }.subscribe { (statusOptions, currentStatus) ->
                    val status = currentStatus?.value?.value
                    // Reads the subject's latest value rather than the combined one; until a
                    // status arrives, options are published as received.
                    if (status != null) {
                        val presenceStatusList = statusOptions.map {
                            // An option is marked only when both raw status and subtype match; for
                            // example, the same raw status with a different subStatus stays
                            // unmarked.
                            StatusOption(it, status.status.raw == it.status.raw && status.subtype == it.subStatus)
                        }
                        this.statusOptions.onNext(presenceStatusList)
                    } else {
                        this.statusOptions.onNext(statusOptions)
                    }
                }.addTo(compositeDisposable)

        //handle users selection to update presence
        userSelectedStatus.withLatestFrom(BritedexApi.userInfo).subscribe { (selectedPresenceId, userInfo) ->
            safeLet(selectedPresenceId, userInfo.value?.extensionInfo?.accountId) { statusSelectionId, accountId ->
                BritedexApi.updatePresence(accountId, statusSelectionId)
            }
        }.addTo(compositeDisposable)
    }
}
