/*
 * Turns the app's three navigation request streams, which are shared through MainActivity, into
 * LiveData that VoicemailPlayerFragment observes.
 */
package com.britedex.switchvoxchat.voicemail

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.ViewModel
import com.britedex.switchvoxchat.MainActivity
import com.britedex.switchvoxchat.SingleEvent
import io.reactivex.BackpressureStrategy

class VoicemailPlayerViewModel : ViewModel() {
    /**
     * LATEST keeps only the newest event when the subscriber falls behind, and
     * LiveDataReactiveStreams subscribes only while the LiveData has an active observer.
     */
    val navigateToChat: LiveData<SingleEvent<Boolean>> =
        LiveDataReactiveStreams.fromPublisher(
            MainActivity.navigateToChat.toFlowable(BackpressureStrategy.LATEST)
        )

    val navigateToCallLog: LiveData<SingleEvent<Boolean>> =
        LiveDataReactiveStreams.fromPublisher(
            MainActivity.navigateToCallLog.toFlowable(BackpressureStrategy.LATEST)
        )

    val navigateToVoicemail: LiveData<SingleEvent<Boolean>> =
        LiveDataReactiveStreams.fromPublisher(
            MainActivity.navigateToVoicemail.toFlowable(BackpressureStrategy.LATEST)
        )
}
