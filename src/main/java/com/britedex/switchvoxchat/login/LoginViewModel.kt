/*
 * Exposes the login form's fields and enable flags as mutable LiveData, and turns RxJava streams
 * from the shared LoginModel and from MainActivity into LiveData. Login status, chat start
 * requests and chatEnabled are then joined through combineLatest into the one loginAndStart
 * stream.
 */
package com.britedex.switchvoxchat.login

import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.britedex.switchvoxchat.MainActivity
import com.britedex.switchvoxchat.combineLatest

import io.reactivex.BackpressureStrategy

class LoginViewModel : ViewModel() {
    /**
     * Taken from the singleton, so every LoginViewModel reads the same loginStatus stream.
     */
    private val loginModel : LoginModel = LoginModel.LoginModelSingleton.instance

    public val username = MutableLiveData<String>("")

    public val password = MutableLiveData<String>("")

    public val server = MutableLiveData<String>("")

    public val textEnabled = MutableLiveData<Boolean>(true)

    public val buttonEnabled = MutableLiveData<Boolean>(false)

    public val errorMessage = MutableLiveData<String?>(null)

    /**
     * LATEST backpressure keeps only the newest status if the observer falls behind; fromPublisher
     * subscribes while this LiveData has an active observer and cancels when it has none.
     */
    private val loginStatus = LiveDataReactiveStreams.fromPublisher(loginModel.loginStatus.toFlowable(BackpressureStrategy.LATEST))

    public val credentials = LiveDataReactiveStreams.fromPublisher(
        MainActivity.credentials.toFlowable(BackpressureStrategy.LATEST)
    )
    private val startChatRequests = LiveDataReactiveStreams.fromPublisher(
            MainActivity.startChatRequests.toFlowable(BackpressureStrategy.LATEST)
        )
    private val chatEnabled = LiveDataReactiveStreams.fromPublisher(
        MainActivity.chatEnabled.toFlowable(BackpressureStrategy.LATEST)
    )

    /**
     * Nests two calls: login status is paired with start requests first, and that pair is then
     * paired with chatEnabled.
     */
    public val loginAndStart = combineLatest(combineLatest(loginStatus, startChatRequests), chatEnabled)
}
