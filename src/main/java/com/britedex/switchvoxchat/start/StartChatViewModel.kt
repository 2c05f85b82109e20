/*
 * Exposes start-chat state to the UI by turning Rx streams from the shared StartChatModel,
 * ChatModel and MainActivity into LiveData. It also sends the typed search text back as an SMS
 * request. Each stream first goes through toFlowable with LATEST, so a slow observer sees only the
 * newest value. It then goes through LiveDataReactiveStreams, which subscribes only while the
 * LiveData has active observers.
 */
package com.britedex.switchvoxchat.start

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.britedex.switchvoxapi.ContactToChat
import com.britedex.switchvoxapi.Optional
import com.britedex.switchvoxchat.MainActivity
import com.britedex.switchvoxchat.SingleEvent
import com.britedex.switchvoxchat.chat.ChatModel
import com.britedex.switchvoxchat.combineLatest
import com.britedex.switchvoxchat.contacts.ContactsModel
import io.reactivex.BackpressureStrategy

class StartChatViewModel : ViewModel() {
    /**
     * Both models come from singletons, so other screens see the same streams this ViewModel reads
     * and writes.
     */
    private var startChatModel: StartChatModel = StartChatModel.StartChatSingleton.getInstance()
    private val chatModel = ChatModel.ChatModelSingleton.getInstance()

    val searchStr = MutableLiveData("")

    val searchResultsListItems: LiveData<List<ContactsModel.ListItemWithAdditionalNumbers>> = LiveDataReactiveStreams.fromPublisher(startChatModel.searchResultsListItems.toFlowable(
        BackpressureStrategy.LATEST))
    val smsEnabled: LiveData<Boolean> = LiveDataReactiveStreams.fromPublisher(startChatModel.shouldEnableSmsButton.toFlowable(
        BackpressureStrategy.LATEST))


    /**
     * Pushes the current search text to startSms; searchStr starts as an empty string, so only an
     * explicit null skips the push.
     */
    fun sendSmsClicked(){
        searchStr.value?.apply {
            startChatModel.startSms.onNext(this)
        }
    }


    /**
     * These read streams declared on MainActivity itself, so any code that emits on them can
     * trigger navigation from this screen.
     */
    val navigateToChat: LiveData<SingleEvent<Boolean>> = LiveDataReactiveStreams.fromPublisher(MainActivity.navigateToChat.toFlowable(BackpressureStrategy.LATEST))
    val navigateToCallLog: LiveData<SingleEvent<Boolean>> = LiveDataReactiveStreams.fromPublisher(MainActivity.navigateToCallLog.toFlowable(BackpressureStrategy.LATEST))
    val navigateToVoicemail: LiveData<SingleEvent<Boolean>> = LiveDataReactiveStreams.fromPublisher(MainActivity.navigateToVoicemail.toFlowable(BackpressureStrategy.LATEST))

    val chatId: LiveData<Optional<Double>> = LiveDataReactiveStreams.fromPublisher(chatModel.detailChatId.toFlowable(BackpressureStrategy.LATEST))

    val searchPhoneNumber: LiveData<String> = LiveDataReactiveStreams.fromPublisher(startChatModel.searchStringPhoneNumber.toFlowable(BackpressureStrategy.LATEST))
    val allSelectedContacts: LiveData<List<ContactToChat>> = LiveDataReactiveStreams.fromPublisher(startChatModel.allSelectedContactsToChat.toFlowable(BackpressureStrategy.LATEST))

    val shouldEnableStartButton: LiveData<Boolean> = LiveDataReactiveStreams.fromPublisher(startChatModel.shouldEnableStartButton.toFlowable(BackpressureStrategy.LATEST))

    val combineStartButtonWithAllSelectedContacts = combineLatest(shouldEnableStartButton, allSelectedContacts)

    val showAlert: LiveData<ContactsModel.ContactError> = LiveDataReactiveStreams.fromPublisher(startChatModel.shouldThrowAlert.toFlowable(BackpressureStrategy.LATEST))
}
