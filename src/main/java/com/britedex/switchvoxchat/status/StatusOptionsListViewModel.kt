/*
 * Exposes MainActivity's shared RxJava sources as LiveData for the status options screen. Each
 * source becomes a Flowable with BackpressureStrategy.LATEST, which keeps only the newest item
 * when the consumer falls behind. It is then wrapped by LiveDataReactiveStreams.fromPublisher,
 * which subscribes while the LiveData has active observers and cancels when none remain.
 */
package com.britedex.switchvoxchat.status

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.ViewModel
import com.britedex.switchvoxapi.jsonParsers.StatusOption
import com.britedex.switchvoxchat.MainActivity
import com.britedex.switchvoxchat.SingleEvent
import io.reactivex.BackpressureStrategy

class StatusOptionsListViewModel : ViewModel() {
    /**
     * Emits whole lists, and the fragment passes each one to the adapter's submitList.
     */
    val statusOptionsList: LiveData<List<StatusOption>> = LiveDataReactiveStreams.fromPublisher(
        MainActivity.statusOptions.toFlowable(BackpressureStrategy.LATEST)
    )
    val navigateToChat: LiveData<SingleEvent<Boolean>> = LiveDataReactiveStreams.fromPublisher(
        MainActivity.navigateToChat.toFlowable(BackpressureStrategy.LATEST)
    )
    val navigateToCallLog: LiveData<SingleEvent<Boolean>> = LiveDataReactiveStreams.fromPublisher(
        MainActivity.navigateToCallLog.toFlowable(BackpressureStrategy.LATEST)
    )
    val navigateToVoicemail: LiveData<SingleEvent<Boolean>> = LiveDataReactiveStreams.fromPublisher(
        MainActivity.navigateToVoicemail.toFlowable(BackpressureStrategy.LATEST)
    )
}
