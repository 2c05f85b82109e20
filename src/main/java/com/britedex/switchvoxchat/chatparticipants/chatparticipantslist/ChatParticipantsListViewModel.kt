/*
 * Exposes the participant list and three navigation triggers as LiveData for the list screen. Each
 * property adapts an Rx stream: the list comes from the shared ChatParticipantsModel instance and
 * the triggers come from MainActivity. Each stream passes through a Flowable with LATEST
 * backpressure, which keeps only the newest value if the observer falls behind.
 */
package com.britedex.switchvoxchat.chatparticipants.chatparticipantslist

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.ViewModel
import com.britedex.switchvoxchat.MainActivity
import com.britedex.switchvoxchat.SingleEvent
import com.britedex.switchvoxchat.chatparticipants.ChatParticipantsListItem
import com.britedex.switchvoxchat.chatparticipants.ChatParticipantsModel
import io.reactivex.BackpressureStrategy

class ChatParticipantsListViewModel : ViewModel() {
    private var chatParticipantsModel : ChatParticipantsModel = ChatParticipantsModel.Singleton.instance
    /**
     * LiveDataReactiveStreams subscribes to the publisher while the LiveData is active and cancels
     * the subscription when it becomes inactive.
     */
    val chatParticipantsList: LiveData<List<ChatParticipantsListItem>> =
        LiveDataReactiveStreams.fromPublisher(
            chatParticipantsModel.chatParticipantsList
                .toFlowable(BackpressureStrategy.LATEST)
        )
    val navigateToChat: LiveData<SingleEvent<Boolean>> =
        LiveDataReactiveStreams.fromPublisher(
            MainActivity.navigateToChat
                .toFlowable(BackpressureStrategy.LATEST)
        )
    val navigateToCallLog: LiveData<SingleEvent<Boolean>> =
        LiveDataReactiveStreams.fromPublisher(
            MainActivity.navigateToCallLog
                .toFlowable(BackpressureStrategy.LATEST)
        )
    val navigateToVoicemail: LiveData<SingleEvent<Boolean>> =
        LiveDataReactiveStreams.fromPublisher(
            MainActivity.navigateToVoicemail
                .toFlowable(BackpressureStrategy.LATEST)
        )
}
