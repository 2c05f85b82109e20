/*
 * Exposes voicemail, external-contact and navigation streams to the voicemail list UI as LiveData.
 * Each source comes from the voicemail or external contact singleton or from MainActivity. It is
 * turned into a Flowable with the LATEST strategy, so a slow consumer skips straight to the newest
 * value. LiveDataReactiveStreams then wraps it and subscribes only while the LiveData has active
 * observers. The item list and the long-pressed keys are also merged into one pair, so the UI can
 * render both together.
 */
package com.britedex.switchvoxchat.voicemail

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.ViewModel

import com.britedex.switchvoxapi.Contact
import com.britedex.switchvoxchat.MainActivity
import com.britedex.switchvoxchat.SingleEvent
import com.britedex.switchvoxchat.combineLatest
import com.britedex.switchvoxchat.externalcontacts.ExternalContactModel

import io.reactivex.BackpressureStrategy

class VoicemailListViewModel : ViewModel() {
    private val voicemailModel = VoicemailModel.VoicemailModelSingleton.getInstance()
    private val addExternalContactModel = ExternalContactModel.ExternalContactModelSingleton.getInstance()

    val voicemailListItems: LiveData<List<VoicemailListItem>> = LiveDataReactiveStreams.fromPublisher(voicemailModel.voicemailList.toFlowable(BackpressureStrategy.LATEST))
    /**
     * Private, because the UI reads it only through the combined pair below.
     */
    private val longPressedVoicemails: LiveData<List<String>> = LiveDataReactiveStreams.fromPublisher(voicemailModel.allLongPressedVoicemails.toFlowable(BackpressureStrategy.LATEST))
    /**
     * The pair holds the current item list first and the long-pressed strings second.
     */
    val combineVoicemailItemsWithLongPressed: LiveData<Pair<List<VoicemailListItem>, List<String>>> = voicemailListItems.combineLatest(longPressedVoicemails)
    /**
     * These three navigation streams are read statically from MainActivity rather than from a
     * model, so they are not tied to this ViewModel.
     */
    val navigateToChat: LiveData<SingleEvent<Boolean>> = LiveDataReactiveStreams.fromPublisher(MainActivity.navigateToChat.toFlowable(BackpressureStrategy.LATEST))
    val navigateToCallLog: LiveData<SingleEvent<Boolean>> = LiveDataReactiveStreams.fromPublisher(MainActivity.navigateToCallLog.toFlowable(BackpressureStrategy.LATEST))
    val navigateToVoicemail: LiveData<SingleEvent<Boolean>> = LiveDataReactiveStreams.fromPublisher(MainActivity.navigateToVoicemail.toFlowable(BackpressureStrategy.LATEST))
    val voicemailToPlayStatus: LiveData<SingleEvent<VoicemailPlayStatus>> = LiveDataReactiveStreams.fromPublisher(voicemailModel.voicemailFileFetchStatus.toFlowable(BackpressureStrategy.LATEST))
    val canAddExternalContact: LiveData<Boolean> = LiveDataReactiveStreams.fromPublisher(addExternalContactModel.canAddExternalContact.toFlowable(BackpressureStrategy.LATEST))
    val voicemailToPlay: LiveData<SingleEvent<String>> = LiveDataReactiveStreams.fromPublisher(voicemailModel.voicemailToPlay.toFlowable(BackpressureStrategy.LATEST))
    val contactToDetailsDisplay: LiveData<SingleEvent<Contact>> = LiveDataReactiveStreams.fromPublisher(voicemailModel.contactToDetailsDisplay.toFlowable(BackpressureStrategy.LATEST))
}
