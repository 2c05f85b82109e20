/*
 * Exposes settings-screen state to the UI as LiveData. Stored credentials, login state and
 * navigation events come from shared RxJava streams converted with LiveDataReactiveStreams.
 * Username and the tracking and logging flags are plain MutableLiveData that nothing in this class
 * writes to.
 */
package com.britedex.switchvoxchat.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.britedex.switchvoxapi.Optional
import com.britedex.switchvoxapi.BritedexApi
import com.britedex.switchvoxchat.Credentials
import com.britedex.switchvoxchat.MainActivity
import com.britedex.switchvoxchat.SingleEvent
import com.britedex.switchvoxchat.chat.ChatModel

import io.reactivex.BackpressureStrategy

class SettingsViewModel: ViewModel(){
    private val chatModel = ChatModel.ChatModelSingleton.instance
    /**
     * Created on first access and holds no value until something sets one.
     */
    val username by lazy{
        MutableLiveData<String>()
    }
    val trackingEnabled by lazy{
        MutableLiveData<Boolean>()
    }
    val loggingEnabled by lazy{
        MutableLiveData<Boolean>()
    }
    /**
     * LATEST keeps only the newest item when the observer falls behind. The stream is subscribed
     * only while this LiveData has an active observer.
     */
    val credentials: LiveData<Optional<Credentials?>> = LiveDataReactiveStreams.fromPublisher(MainActivity.credentials.toFlowable(BackpressureStrategy.LATEST))
    val isLoggedIn: LiveData<Boolean> = LiveDataReactiveStreams.fromPublisher(BritedexApi.realtimeApi.loginObservable.toFlowable(BackpressureStrategy.LATEST))

    /**
     * Each navigation flag arrives wrapped in SingleEvent and uses the same LATEST conversion as
     * the streams above.
     */
    val navigateToChat: LiveData<SingleEvent<Boolean>> = LiveDataReactiveStreams.fromPublisher(
        MainActivity.navigateToChat.toFlowable(BackpressureStrategy.LATEST))
    val navigateToCallLog: LiveData<SingleEvent<Boolean>> = LiveDataReactiveStreams.fromPublisher(
        MainActivity.navigateToCallLog.toFlowable(BackpressureStrategy.LATEST))
    val navigateToVoicemail: LiveData<SingleEvent<Boolean>> = LiveDataReactiveStreams.fromPublisher(
        MainActivity.navigateToVoicemail.toFlowable(BackpressureStrategy.LATEST))
 }
