/*
 * Turns shared RxJava sources into LiveData for the call-log list screen. Each source becomes a
 * Flowable with LATEST backpressure, so a slow observer gets only the newest item.
 * LiveDataReactiveStreams then wraps it and subscribes while the LiveData has active observers.
 * The sources live in singletons and static members of MainActivity, so all instances share the
 * same state.
 */
package com.britedex.switchvoxchat.calllog

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.ViewModel

import com.britedex.switchvoxapi.Contact
import com.britedex.switchvoxchat.MainActivity
import com.britedex.switchvoxchat.SingleEvent
import com.britedex.switchvoxchat.externalcontacts.ExternalContactModel

import io.reactivex.BackpressureStrategy

class CallLogListViewModel : ViewModel() {
    /**
     * This must stay above the properties that read it. Initializers run in declaration order, so
     * placing it later would leave it null when they run.
     */
    private var callLogsModel = CallLogModel.CallLogsModelSingleton.getInstance()
    val callLogListItems: LiveData<List<CallLogListItem>> =
        LiveDataReactiveStreams.fromPublisher(
            callLogsModel.callLogsList.toFlowable(
                BackpressureStrategy.LATEST))

    val navigateToChat: LiveData<SingleEvent<Boolean>> =
        LiveDataReactiveStreams.fromPublisher(
            MainActivity.navigateToChat.toFlowable(
                BackpressureStrategy.LATEST))

    val navigateToVoicemail: LiveData<SingleEvent<Boolean>> =
        LiveDataReactiveStreams.fromPublisher(
            MainActivity.navigateToVoicemail.toFlowable(
                BackpressureStrategy.LATEST))

    /**
     * It is declared before canAddExternalContact for the same ordering reason.
     */
    private val addExternalContactModel: ExternalContactModel = ExternalContactModel.ExternalContactModelSingleton.getInstance()
    val canAddExternalContact: LiveData<Boolean> =
        LiveDataReactiveStreams.fromPublisher(
            addExternalContactModel.canAddExternalContact.toFlowable(
                BackpressureStrategy.LATEST
            ))

    val contactToDetailsDisplay: LiveData<SingleEvent<Contact>> =
        LiveDataReactiveStreams.fromPublisher(
            callLogsModel.contactToDetailsDisplay.toFlowable(BackpressureStrategy.LATEST))
}
