/*
 * Exposes chat-list state to the UI as LiveData by converting RxJava observables from the shared
 * ChatModel instance and from MainActivity's navigation streams. Each stream becomes a Flowable
 * with LATEST backpressure, so a slow observer sees only the newest value. The LiveData subscribes
 * upstream while it has active observers and drops the subscription when it has none.
 */
package com.britedex.switchvoxchat.chat.chatlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.ViewModel

import com.britedex.switchvoxchat.MainActivity
import com.britedex.switchvoxchat.SingleEvent
import com.britedex.switchvoxchat.chat.ChatListItem
import com.britedex.switchvoxchat.chat.ChatModel
import com.britedex.switchvoxchat.combineLatest

import io.reactivex.BackpressureStrategy

class ChatListViewModel : ViewModel(){
    private var chatModel: ChatModel = ChatModel.ChatModelSingleton.getInstance()

    /**
     * The list of active chats, which is also one of the two inputs combined below.
     */
    val chatListItems: LiveData<List<ChatListItem>> = LiveDataReactiveStreams.fromPublisher(
        chatModel.activeChatList.toFlowable(BackpressureStrategy.LATEST)
    )

    private val longPressedChats: LiveData<List<Double>> = LiveDataReactiveStreams.fromPublisher(
        chatModel.allLongPressedChats.toFlowable(BackpressureStrategy.LATEST)
    )

    /**
     * Pairs the chat list with the ids of long-pressed chats, so the UI can get both from one
     * observer.
     */
    val combineChatItemsWithLongPressed: LiveData<Pair<List<ChatListItem>, List<Double>>> = combineLatest(chatListItems, longPressedChats)

    val navigateToChat: LiveData<SingleEvent<Boolean>> = LiveDataReactiveStreams.fromPublisher(
        MainActivity.navigateToChat.toFlowable(BackpressureStrategy.LATEST)
    )

    val navigateToCallLog: LiveData<SingleEvent<Boolean>> = LiveDataReactiveStreams.fromPublisher(
        MainActivity.navigateToCallLog.toFlowable(BackpressureStrategy.LATEST)
    )

    val navigateToVoicemail: LiveData<SingleEvent<Boolean>> = LiveDataReactiveStreams.fromPublisher(
        MainActivity.navigateToVoicemail.toFlowable(BackpressureStrategy.LATEST)
    )

    val displayCannotDelete : LiveData<SingleEvent<Double>> = LiveDataReactiveStreams.fromPublisher(
        chatModel.displayCannotDelete.toFlowable(BackpressureStrategy.LATEST)
    )

}
