package com.britedex.switchvoxapi

import android.content.Context
import android.util.Log

import com.androidnetworking.AndroidNetworking
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.britedex.switchvoxapi.jsonParsers.FeatureFlags
import com.britedex.switchvoxapi.jsonParsers.ForceToBoolJsonAdapter
import com.britedex.switchvoxapi.jsonParsers.ForceToFavoritesFlagsJsonAdapter
import com.britedex.switchvoxapi.jsonParsers.ForceToMeetFlagsJsonAdapter
import com.britedex.switchvoxapi.jsonParsers.BritedexRealTimeResponse
import com.britedex.switchvoxapi.britedexDataModels.ExtendMethod
import com.britedex.switchvoxapi.britedexDataModels.RTAPI_Account
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_DeletedMessage
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_GetHistory
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_GetRoomInfo
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_LeftRoom
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_Message
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_PushToken
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_RoomStatus
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_SendMeetInvite
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_SendMessage
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_SendTyping
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_SetActiveState
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_SetRead
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_SmsPermission
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_Start
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_StartSms
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_Status
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_Typing
import com.britedex.switchvoxapi.britedexDataModels.BritedexError
import com.britedex.switchvoxapi.britedexDataModels.BritedexExtendResponse
import com.britedex.switchvoxapi.britedexDataModels.BritedexRealtimeMessage
import com.britedex.switchvoxapi.britedexDataModels.Britedex_ConferenceParticipant
import com.britedex.switchvoxapi.britedexDataModels.Britedex_ExtensionAlert
import com.britedex.switchvoxapi.britedexDataModels.Britedex_ExtensionLineStatus
import com.britedex.switchvoxapi.britedexDataModels.Britedex_ExtensionMWI
import com.britedex.switchvoxapi.britedexDataModels.Britedex_ExtensionStatus

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import okhttp3.Authenticator
import okhttp3.Credentials
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import okio.ByteString

import org.json.JSONObject

/**
 * Holds the socket, the credentials and the Rx subjects for one realtime session. context may be
 * null; without it no user-agent interceptor is added to the socket client and setupHttp does
 * nothing.
 */
open class RealtimeAPI(val context: Context?) {
    companion object {
        /**
         * Volatile so a thread reading the singleton sees a fully assigned reference written by
         * another thread.
         */
        @Volatile
        private var instance: RealtimeAPI? = null

        /**
         * Synchronized on the companion, so two threads calling at once cannot both see null and
         * build two instances; the first call's application context is kept, and later callers'
         * contexts are ignored.
         */
        @Synchronized
        fun getInstance(context: Context): RealtimeAPI {
            val inst = instance
            if (inst != null) {
                return inst
            }
            // Only the application context is stored, so the singleton does not hold on to the
            // caller's Activity or Service.
            val newInst = RealtimeAPI(context.applicationContext)
            instance = newInst
            return newInst
        }
    }

    private val TAG = "REAL_TIME_API"

    /**
     * The socket that send writes to; connectToSocket replaces it on every dial, and a null value
     * makes send drop requests.
     */
    var webSocket: WebSocket? = null
    var okHttpClient: OkHttpClient? = null
    /**
     * Marks a dial in flight: set at the end of connectToSocket and cleared when that socket opens
     * or fails. Reconnect ticks do nothing while it is non-null, which keeps redials to one at a
     * time.
     */
    private var pendingSocket: WebSocket? = null

    /**
     * Counter behind getUniqueID; the shown code only increments it and never resets it, so ids
     * stay distinct across logins within one instance.
     */
    var requestID = 0
    /**
     * user, password, jwtTokenString and host are read by sendLogin, reLogin, the reconnect timer
     * and the HTTP authenticator; logout nulls all four.
     */
    var user: String? = null
    var password: String? = null
    var jwtTokenString: String? = null
    var host: String? = null

    /**
     * A BehaviorSubject, so a new subscriber immediately receives the last notification or reply
     * emitted, not only later ones.
     */
    val messageObservable = BehaviorSubject.create<BritedexRealtimeMessage>()
    val errorObservable = BehaviorSubject.create<BritedexError>()
    /**
     * connect reads its current value to decide whether to redial; it stays null until the first
     * login reply or disconnect.
     */
    open val loginObservable = BehaviorSubject.create<Boolean>()
    /**
     * Emits true only from onFailure; onOpen, onClosed and successful login replies emit false.
     */
    val unexpectedSocketDisconnect = BehaviorSubject.create<Boolean>()
    /**
     * Holds the reconnect timer so clearReconnect can dispose it.
     */
    var reconnectDisposables = CompositeDisposable()
    /**
     * A PublishSubject without replay: it only fires when a reply to a login-tagged request
     * carries a jwt string, so subscribers must be attached before the login reply arrives.
     */
    val jwtTokenPublish = PublishSubject.create<String>()
    val loginAuthenticationStatus = PublishSubject.create<LoginAuthenticationStatus>()
    /**
     * Records the name of the last listener callback that fired ("onOpen", "onMessageString" or
     * "onMessageByte").
     */
    val testSocketCallbackObservable = BehaviorSubject.create<String>()

    /**
     * One listener object is shared by every socket created in connectToSocket. OkHttp invokes
     * these callbacks on its own background thread, so every subject emission from here happens
     * off the main thread.
     */
    var webSocketListener: WebSocketListener = object : RealtimeWebSocketListener() {
        // The order matters: pendingSocket is cleared and the reconnect timer stopped before the
        // login goes out, so a timer tick cannot cancel the socket that just opened. sendLogin
        // writes to the field webSocket, which connectToSocket already set to this socket.
        override fun onOpen(webSocket: WebSocket, response: Response) {
            super.onOpen(webSocket, response)

            testSocketCallbackObservable.onNext("onOpen")
            pendingSocket = null
            unexpectedSocketDisconnect.onNext(false)
            clearReconnect()
            sendLogin()
        }

        // Text frames are JSON-RPC messages and go straight to parse.
        override fun onMessage(webSocket: WebSocket, text: String) {
            super.onMessage(webSocket, text)

            testSocketCallbackObservable.onNext("onMessageString")
            parse(text)
        }

        // Binary frames are decoded as UTF-8 and then parsed exactly like text frames.
        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            super.onMessage(webSocket, bytes)

            testSocketCallbackObservable.onNext("onMessageByte")
            parse(bytes.utf8())
        }

        // A close that completes normally, such as after disconnect, is reported as an expected
        // disconnect; no reconnect starts from here.
        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosed(webSocket, code, reason)

            unexpectedSocketDisconnect.onNext(false)
        }

        // Handles a dial that did not connect or a live socket that broke, including a missed ping
        // reply: it reports the failure text, frees the socket, publishes a login error and then
        // flags the disconnect as unexpected.
        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            super.onFailure(webSocket, t, response)

            // The failure text is published on BritedexApi.webSocketFailure, with an empty string
            // when the throwable has no message.
            BritedexApi.webSocketFailure.onNext(t.localizedMessage ?: "")
            // Only the in-flight dial is cleared, so a late failure from an older socket does not
            // let the reconnect timer start a second dial while a newer one is pending.
            if (webSocket === pendingSocket) pendingSocket = null
            webSocket.cancel()

            // The certificate case is detected only by this substring in the exception text; every
            // other failure becomes a Server credential error.
            if (t.localizedMessage?.contains("Unacceptable certificate") == true) {
                val status = LoginAuthenticationStatus(
                    LoginAuthenticationStatus.LoginAuthenticationStatusType.Error(
                        BritedexError.CredentialErrorType.Certificate(t.localizedMessage)
                    )
                )
                // Both error branches post to BritedexApi.realtimeApi's subject instead of this
                // instance's own loginAuthenticationStatus.
                BritedexApi.realtimeApi.loginAuthenticationStatus.onNext(status)
            } else {
                val status = LoginAuthenticationStatus(
                    LoginAuthenticationStatus.LoginAuthenticationStatusType.Error(
                        BritedexError.CredentialErrorType.Server()
                    )
                )
                BritedexApi.realtimeApi.loginAuthenticationStatus.onNext(status)
            }
            // Emitted last, after the login error, so listeners that react to the disconnect
            // already see the error status.
            unexpectedSocketDisconnect.onNext(true)

        }
    }

    /**
     * Returns the element as JSON array text whether the server sent an array or a single object.
     * For {"a":{"x":1}} and "a" the result is [{"x":1}]; for {"a":[1,2]} it is [1,2]. optJSONArray
     * returns null when the key is missing or holds something other than an array, and
     * getJSONObject then throws JSONException unless the value is an object.
     */
    fun forceJSONArrayString(jsonObject: JSONObject, element: String) : String{
        return if (jsonObject.optJSONArray(element) == null) {
            "[${jsonObject.getJSONObject(element)}]"
        } else {
            jsonObject.getJSONArray(element).toString()
        }
    }
    ///
    /// Setup web socket and connection information
    ///
   fun setSocket(webSocket: WebSocket) {
        // Replaces the socket that send writes to; it does not close the previous socket or change
        // pendingSocket.
        this.webSocket = webSocket
    }

    /**
     * Closes any current socket with the normal closure code, then opens a new one on a freshly
     * built client. newWebSocket returns at once; the listener reports the outcome later through
     * onOpen or onFailure.
     */
    fun connectToSocket(host: String, reason: String) {
        webSocket?.close(RealtimeWebSocketListener.NORMAL_CLOSURE_STATUS, reason)
        val request = Request.Builder().url("wss://${host}/rtapiws").build()

        context?.let {
            // Timeouts and the ping interval are 60 s each; a missed pong fails the socket through
            // onFailure. retryOnConnectionFailure(false) stops OkHttp from retrying on its own, so
            // retries come only from reconnectSocket.
            okHttpClient = OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .pingInterval(60, TimeUnit.SECONDS)
                .addInterceptor(UserAgentInterceptor(it))
                .build()

            // This overwrites okHttpClient, including a client that setupHttp built earlier for
            // HTTP calls.
            webSocket = okHttpClient!!.newWebSocket(request, webSocketListener)
        } ?: run {
            okHttpClient = OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .pingInterval(60, TimeUnit.SECONDS)
                .build()

            webSocket = okHttpClient!!.newWebSocket(request, webSocketListener)
        }

        // Marks the new socket as the dial in flight until onOpen or onFailure clears it.
        pendingSocket = webSocket
        // Each dial gets its own client: idle pooled connections are evicted, and
        // ExecutorService.shutdown lets tasks already submitted finish but refuses new ones, so
        // this client serves only this socket and the next dial builds another.
        okHttpClient?.connectionPool?.evictAll()
        okHttpClient?.dispatcher?.executorService?.shutdown()
    }

    ///
    /// Socket Reconnection
    ///
    var reconnectSubscription: Disposable? = null

    /**
     * Fires right away and then every 2 s until clearReconnect runs, usually from onOpen. The null
     * check keeps it to a single timer. A tick only reconnects while the user and a password or a
     * JWT are set, so password and token sessions both retry from here.
     */
    fun reconnectSocket() {
        // Trace: at 0 s the first tick calls reLogin and pendingSocket is set; ticks at 2 s and 4
        // s are skipped while the dial is pending. If onFailure fires at 5 s, the 6 s tick dials
        // again; if onOpen fires, clearReconnect disposes the timer.
        if (reconnectSubscription == null) {
            // Observable.interval runs on RxJava's computation scheduler, so reLogin and
            // getUniqueID run on that thread, concurrently with the socket and caller threads.
            reconnectSubscription = Observable.interval(0, 2, TimeUnit.SECONDS)
                .doOnNext(object : Consumer<Long> {
                    override fun accept(t: Long?) {
                        // The checks are nested: user must be set, and then either password or
                        // jwtTokenString. After logout nulls them, ticks keep firing but dial
                        // nothing.
                        user?.let {
                            (password ?: jwtTokenString)?.let {
                                if (pendingSocket == null) reLogin(getUniqueID(null))
                            }
                        }
                    }
                })
                .subscribe()
            // Registering with reconnectDisposables lets clearReconnect dispose the timer.
            reconnectSubscription?.addTo(reconnectDisposables)
        }
    }

    /**
     * Both steps are needed: clear disposes the running timer, and nulling the reference lets the
     * next reconnectSocket call start a new one.
     */
    fun clearReconnect() {
        reconnectSubscription = null
        reconnectDisposables.clear()
    }

    ///
    /// Login to the server
    ///
    fun sendLogin() {
        // A stored JWT takes precedence: the password is discarded and only the token is sent, so
        // from then on reconnect ticks pass their check through jwtTokenString. This also applies
        // after login(), which sets a password but leaves an earlier token in place.
        jwtTokenString?.let {
            password = null
            send(getUniqueID("login"),"jwtLogin", mapOf("jwt" to it))
        } ?: run {
            // A password login asks the server to generate a JWT; parse stores the returned token,
            // so the next reconnect uses jwtLogin. The "login" tag gives ids like
            // realtimeApiRequest_login_7, which parse recognises.
            send(getUniqueID("login"), "login", mapOf("extension" to user as Any, "password" to password as Any, "generateJwt" to true))
        }
    }

    ///
    /// Parsing information
    ///
    fun parse(data: String) {
        // A fresh Moshi and adapter are built on every frame.
        val moshi = Moshi.Builder().build()
        val jsonAdapter : JsonAdapter<BritedexRealTimeResponse> = moshi.adapter(BritedexRealTimeResponse::class.java)

        // Only JsonDataException is caught; it is reported on errorObservable with the
        // JsonParsingError kind, and the frame is then dropped because the result is null.
        val realTimeResponse = try{
            jsonAdapter.fromJson(data)
        } catch (e: JsonDataException) {
            errorObservable.onNext(BritedexError("JsonDataException", BritedexError.BritedexErrorKind.JsonParsingError(e)))
            null
        }

        // The blocks below are not alternatives: one frame can pass through login handling, JWT
        // capture, error reporting and then either notification or reply routing, in that order.
        realTimeResponse?.let{realTime ->

            realTime.id?.let { id ->
                if (id.contains("realtimeApiRequest_login")) {

                    // Login replies are recognised only by the "realtimeApiRequest_login"
                    // substring that sendLogin's ids carry. A true result or a map holding a jwt
                    // string counts as success; a null result or any other type counts as an Auth
                    // failure; a map without a jwt string emits nothing here.
                    realTime.result?.let { result ->
                        if( result is Boolean && result == true ) {
                            loginObservable.onNext(true)
                            loginAuthenticationStatus.onNext(LoginAuthenticationStatus(LoginAuthenticationStatus.LoginAuthenticationStatusType.RealtimeConnected()))
                            unexpectedSocketDisconnect.onNext(false)
                        } else if ( result is Map<*,*>) {
                        ( result["jwt"] as? String )?.let {
                            // The token is stored before any subject fires, so a subscriber that
                            // reacts by logging in again already finds jwtTokenString set.
                            jwtTokenString = it
                            jwtTokenPublish.onNext(it)
                            loginAuthenticationStatus.onNext(LoginAuthenticationStatus(LoginAuthenticationStatus.LoginAuthenticationStatusType.RealtimeConnected()))
                            loginObservable.onNext(true)
                            unexpectedSocketDisconnect.onNext(false)
                        }
                    } else {
                        loginObservable.onNext(false)
                        val status = LoginAuthenticationStatus(LoginAuthenticationStatus.LoginAuthenticationStatusType.Error(BritedexError.CredentialErrorType.Auth()))
                        loginAuthenticationStatus.onNext(status)
                    }

                    } ?: run {
                        loginObservable.onNext(false)
                        val status = LoginAuthenticationStatus(LoginAuthenticationStatus.LoginAuthenticationStatusType.Error(BritedexError.CredentialErrorType.Auth()))
                        loginAuthenticationStatus.onNext(status)
                    }
                }
            }

            // This runs for any frame whose result map holds a jwt string, not only login replies.
            // For a login reply with a jwt, loginObservable therefore receives true twice, but
            // jwtTokenPublish fires only once, from the block above.
            realTime.result?.let { result ->
                (result as? Map<*,*> )?.let {results ->
                    (results["jwt"] as? String )?.let {
                        jwtTokenString = it
                        loginObservable.onNext(true)
                        unexpectedSocketDisconnect.onNext(false)
                    }
                }
            }

            // An error reaches errorObservable only when the frame also has an id; the id becomes
            // the BritedexError's first argument, so subscribers can match it to their request.
            safeLet(realTime.error, realTime.id){error, id ->
                errorObservable.onNext(
                BritedexError( id,
                BritedexError.BritedexErrorKind.RealtimeError(error) ))
            }
            // A notification that couldn't be built falls through to the response handling below
            safeLet(realTime.method, realTime.params){ method, params ->
                when ( method ){
                    "chat.leftRoom" -> {
                        // Each recognised method has a factory that builds its model from params;
                        // when the factory returns null, this branch emits nothing.
                        BritedexChat_LeftRoom.makeLeftRoom( params )?.let{leftRoom ->
                            messageObservable.onNext(
                                BritedexRealtimeMessage(
                                    BritedexRealtimeMessage.BritedexRealtimeMessageType.ChatLeftRoom(
                                        leftRoom
                                    )
                                ) )
                        }
                    }
                    "state.change.extension.mwi" -> {
                        Britedex_ExtensionMWI.makeExtensionMWI(params )?.let{ status ->
                            messageObservable.onNext(
                                BritedexRealtimeMessage(
                                    BritedexRealtimeMessage.BritedexRealtimeMessageType.ExtensionMWI(
                                        status
                                    )
                                )
                            )
                        }
                    }
                    "chat.message.history" -> {
                        // chat.message.history, chat.message and chat.message.update all build
                        // their model with makeMessage; only the wrapper type (ChatHistory,
                        // ChatMessage or ChatUpdate) tells subscribers which event it was.
                        BritedexChat_Message.makeMessage( params )?.let{message ->
                            messageObservable.onNext(
                                BritedexRealtimeMessage(
                                    BritedexRealtimeMessage.BritedexRealtimeMessageType.ChatHistory(
                                        message
                                    )
                                )
                            )
                        }
                    }
                    "chat.message.deleted" -> {
                        BritedexChat_DeletedMessage.makeDeletedMessage(params)?.let{message ->
                            messageObservable.onNext(
                                BritedexRealtimeMessage(
                                    BritedexRealtimeMessage.BritedexRealtimeMessageType.MessageDeleted(
                                        message
                                    )
                                )
                            )
                        }
                    }
                    "extension.alert" -> {
                        Britedex_ExtensionAlert.makeAlert( params)?.let{ status ->
                            messageObservable.onNext(
                                BritedexRealtimeMessage(
                                    BritedexRealtimeMessage.BritedexRealtimeMessageType.ExtensionAlert(
                                        status
                                    )
                                )
                            )
                        }
                    }
                    "chat.message" -> {
                        BritedexChat_Message.makeMessage( params )?.let{message ->
                            messageObservable.onNext(
                                BritedexRealtimeMessage(
                                    BritedexRealtimeMessage.BritedexRealtimeMessageType.ChatMessage(
                                        message
                                    )
                                )
                            )
                        }
                    }
                    "chat.smsPermission" -> {
                        BritedexChat_SmsPermission.makeSmsPermission( params )?.let{sms ->
                            messageObservable.onNext(
                                BritedexRealtimeMessage(
                                    BritedexRealtimeMessage.BritedexRealtimeMessageType.ChatSmsPermission(
                                        sms
                                    )
                                )
                            )
                        }
                    }
                    "state.change.extension.status" -> {
                        // Line-status and presence changes come from different topics and use
                        // different factories, so subscribers tell them apart by the
                        // ExtensionLineStatus or CurrentStatus wrapper.
                        Britedex_ExtensionLineStatus.makeExtensionLineStatus( params )?.let{ status ->
                            messageObservable.onNext(
                                BritedexRealtimeMessage(
                                    BritedexRealtimeMessage.BritedexRealtimeMessageType.ExtensionLineStatus(
                                        status
                                    )
                                )
                            )
                        }
                    }
                    "chat.roomStatus" -> {
                        BritedexChat_RoomStatus.makeRoomStatus( params )?.let{room ->
                            messageObservable.onNext(
                                BritedexRealtimeMessage(
                                    BritedexRealtimeMessage.BritedexRealtimeMessageType.ChatRoomStatus(
                                        room
                                    )
                                )
                            )
                        }
                    }
                    "chat.status" -> {
                        BritedexChat_Status.makeStatus( params )?.let{ status->
                            messageObservable.onNext(
                                BritedexRealtimeMessage(
                                    BritedexRealtimeMessage.BritedexRealtimeMessageType.ChatStatus(
                                        status
                                    )
                                )
                            )
                        }
                    }
                    "chat.typing" -> {
                        BritedexChat_Typing.makeTyping( params )?.let{message ->
                            messageObservable.onNext(
                                BritedexRealtimeMessage(
                                    BritedexRealtimeMessage.BritedexRealtimeMessageType.ChatTyping(
                                        message
                                    )
                                )
                            )
                        }
                    }
                    "conference.participant.state" -> {
                        Britedex_ConferenceParticipant.makeConferenceParticipant( params )?.let{ participant ->
                            messageObservable.onNext(
                                BritedexRealtimeMessage(
                                    BritedexRealtimeMessage.BritedexRealtimeMessageType.ConferenceParticipant(
                                        participant
                                    )
                                )
                            )
                        }
                    }
                    "chat.message.update" -> {
                        BritedexChat_Message.makeMessage( params )?.let{message ->
                            messageObservable.onNext(
                                BritedexRealtimeMessage(
                                    BritedexRealtimeMessage.BritedexRealtimeMessageType.ChatUpdate(
                                        message
                                    )
                                )
                            )
                        }
                    }
                    "state.change.extension.presence" -> {
                        Britedex_ExtensionStatus.makeCurrentStatus( params )?.let{ status ->
                            messageObservable.onNext(
                                BritedexRealtimeMessage(
                                    BritedexRealtimeMessage.BritedexRealtimeMessageType.CurrentStatus(
                                        status
                                    )
                                )
                            )
                        }
                    }
                    else -> {
                        // A method with no branch still reaches subscribers, as a GenericMessage
                        // holding the whole decoded frame.
                        messageObservable.onNext(
                            BritedexRealtimeMessage(
                                BritedexRealtimeMessage.BritedexRealtimeMessageType.GenericMessage(
                                    realTime.dictionary
                                )
                            )
                        )
                    }

                }

            } ?: run {
                // Every reply without method and params is emitted here, once; the routing by id
                // below passes nothing more on to messageObservable.
                messageObservable.onNext(
                    BritedexRealtimeMessage(
                        BritedexRealtimeMessage.BritedexRealtimeMessageType.GenericMessage(
                            realTime.dictionary
                        )
                    )
                )

                // Replies are routed by substrings of their own id. Ids that contain "webMethod"
                // come from webMethod, whose default id is
                // realtimeApiRequest_webMethod-<method>_N; the first branch whose raw method name
                // occurs in the id wins, so branch order matters wherever one raw name contains
                // another.
                realTime.id?.let{log->
                    if (log.contains("webMethod")) {
                        if (log.contains(ExtendMethod.callLogList.raw)) {
                            // The cast to Map is unchecked. A null or non-object result is
                            // skipped here.
                            if (realTime.result is Map<*, *>) BritedexApi.extendApi.parseCallLogsResponse(log, JSONObject(realTime.result as Map<String, Any?>))
                        } else if (log.contains(ExtendMethod.userInfo.raw)) {
                            if (realTime.result is Map<*, *>) BritedexApi.extendApi.parseUserInfoResponse(log, JSONObject(realTime.result as Map<String, Any?>))
                        } else if (log.contains(ExtendMethod.voicemailList.raw)) {
                            if (realTime.result is Map<*, *>) BritedexApi.extendApi.parseVoicemailListResponse(log, JSONObject(realTime.result as Map<String, Any?>))
                        } else if (log.contains(ExtendMethod.favoritesList.raw)) {
                            if (realTime.result is Map<*, *>) BritedexApi.extendApi.parseFavoritesListResponse(log, JSONObject(realTime.result as Map<String, Any?>))
                        } else if (log.contains(ExtendMethod.presenceList.raw)) {
                            if (realTime.result is Map<*, *>) BritedexApi.extendApi.parseStatusOptionsListResponse(log, JSONObject(realTime.result as Map<String, Any?>))
                        } else if (log.contains(ExtendMethod.voicemailFile.raw)) {
                            try {
                                // Takes the second-to-last "_" segment: for an id of
                                // realtimeApiRequest_webMethod-X_abc_12, split gives four parts,
                                // dropLast leaves three and last gives abc. Any exception here,
                                // including a result that is not a map, drops the reply with
                                // nothing emitted.
                                val key = log.split("_").dropLast(1).last()// should be the message id from the request log
                                BritedexApi.extendApi.parseVoicemailFileResponse(log, key, JSONObject(realTime.result as Map<String, Any?>))
                            } catch (e: Exception) {

                            }

                        } else if (log.contains(ExtendMethod.version.raw)) {
                            if (realTime.result is Map<*, *>) BritedexApi.extendApi.parseGetSoftwareVersion(log, JSONObject(realTime.result as Map<String, Any?>))
                        } else if (log.contains(ExtendMethod.presenceUpdate.raw)) {
                            // Signals success as soon as a reply with this tag arrives, without
                            // looking at result or error.
                            BritedexApi.statusModel.statusChangeSuccess.onNext(true)
                        } else if (log.contains(ExtendMethod.getFavoritesLists.raw)) {
                            if (realTime.result is Map<*, *>) BritedexApi.extendApi.parseGetFavoritesListResponse(log, JSONObject(realTime.result as Map<String, Any?>))
                        } else if (log.contains(ExtendMethod.removeFromFavoritesList.raw)) {
                            // Emits the refresh for every reply with this tag, whether or not it
                            // carries an error.
                            BritedexApi.extendApi.responseObservable.onNext(BritedexExtendResponse.RefreshFavoritesResponse(log, ExtendMethod.removeFromFavoritesList))
                        } else if (log.contains(ExtendMethod.addContactToFavoritesList.raw)) {
                            // An absent or empty error counts as success; otherwise the same
                            // refresh response is emitted with false.
                            if (realTime.error.isNullOrEmpty()) {
                                BritedexApi.extendApi.responseObservable.onNext(BritedexExtendResponse.RefreshFavoritesResponse(log, ExtendMethod.addContactToFavoritesList))
                            } else {
                                BritedexApi.extendApi.responseObservable.onNext(BritedexExtendResponse.RefreshFavoritesResponse(log, ExtendMethod.addContactToFavoritesList, false))
                            }
                        } else if (log.contains(ExtendMethod.addExternalContact.raw)) {
                            if (realTime.error.isNullOrEmpty()) {
                                // Reads result.contact.external_contact_id; when any level is
                                // missing or not of the expected type the id becomes null while
                                // success stays true.
                                val externalContactID = ((realTime.result as? Map<*,*>)?.get("contact") as? Map<*,*>)?.get("external_contact_id")
                                BritedexApi.extendApi.responseObservable.onNext(
                                    BritedexExtendResponse.AddExternalContactResponse(
                                        log, ExtendMethod.addExternalContact, true, externalContactID as? String
                                    )
                                )
                            } else {
                                BritedexApi.extendApi.responseObservable.onNext(
                                    BritedexExtendResponse.AddExternalContactResponse(
                                        log, ExtendMethod.addExternalContact, false, null
                                    )
                                )
                            }
                        } else if (log.contains(ExtendMethod.updateExternalContact.raw)) {
                            if (realTime.error.isNullOrEmpty()) {
                                val externalContactID = ((realTime.result as? Map<*,*>)?.get("contact") as? Map<*,*>)?.get("external_contact_id")
                                BritedexApi.extendApi.responseObservable.onNext(
                                    BritedexExtendResponse.UpdateExternalContactResponse(
                                        log, ExtendMethod.updateExternalContact, true, externalContactID as? String
                                    )
                                )
                            } else {
                                BritedexApi.extendApi.responseObservable.onNext(
                                    BritedexExtendResponse.UpdateExternalContactResponse(
                                        log, ExtendMethod.updateExternalContact, false, null
                                    )
                                )
                            }
                        } else if (log.contains(ExtendMethod.removeExternalContact.raw)) {
                            // Only a successful removal emits a response; an error reply emits
                            // nothing on responseObservable.
                            if (realTime.error.isNullOrEmpty()) {
                                BritedexApi.extendApi.responseObservable.onNext(
                                    BritedexExtendResponse.RemoveExternalContactResponse(
                                        log, ExtendMethod.removeExternalContact, true
                                    )
                                )
                            }
                        } else if (log.contains(ExtendMethod.externalContactsGetList.raw)) {
                            // On error, subscribers receive an empty contact list instead of an
                            // error.
                            if (realTime.error.isNullOrEmpty()) {
                                BritedexApi.extendApi.parseExternalContactsGetListResponse(log, JSONObject(realTime.result as Map<String, Any?>))
                            } else {
                                BritedexApi.extendApi.responseObservable.onNext(
                                    BritedexExtendResponse.ExternalContactsGetListResponse(
                                        log, ExtendMethod.externalContactsGetList, listOf()
                                    )
                                )
                            }
                        }
                    } else {
                        // Ids without "webMethod" are routed here by their getUniqueID tag. A rich
                        // message is sent with the tag "chatSendRichMessage", which does not
                        // contain "chatSendMessage", so its replies never reach chatSentRequest.
                        log.let { id ->
                            if (id.contains( "getFeatureFlags" ) && realTime.result != null ) {
                                val json = JSONObject(realTime.result as Map<String, Any?>)
                                // Flags use a Moshi built with the three ForceTo adapters,
                                // separate from the plain one that decoded the frame.
                                val flagsMoshi = Moshi.Builder()
                                    .add(ForceToBoolJsonAdapter())
                                    .add(ForceToFavoritesFlagsJsonAdapter())
                                    .add(ForceToMeetFlagsJsonAdapter())
                                    .build()
                                val adapter = flagsMoshi.adapter(FeatureFlags::class.java)
                                // A decoding failure is reported on extendApi's errorObservable
                                // and still publishes an empty Optional, so featureFlags always
                                // receives a value for a getFeatureFlags reply.
                                try {
                                    adapter.fromJson(json.toString())
                                } catch (e: JsonDataException) {
                                    BritedexApi.extendApi.errorObservable.onNext(BritedexError(id, BritedexError.BritedexErrorKind.JsonParsingError(e)))
                                    null
                                }?.let {
                                    BritedexApi.featureFlags.onNext(it.asOptional())
                                } ?: run {
                                    BritedexApi.featureFlags.onNext(Optional(null))
                                }
                            } else if (id.contains( "getFeatureFlags" ) && realTime.result == null ) {
                                BritedexApi.featureFlags.onNext(Optional(null))
                            } else if (id.contains( "chatSendMessage" )) {
                                BritedexApi.chatSentRequest.onNext(id)
                            }
                        }
                    }
                }
            }
        }


    }

    ///
    /// Login information
    ///
    open fun login(host: String, user: String, password: String, webSocket: WebSocket?=this.webSocket, id: String?) {
        this.host = host
        this.user = user
        this.password = password
        connectToSocket(host, "Login")
    }

    open fun loginJwt(host: String, user: String, jwtToken: String, webSocket: WebSocket?=this.webSocket, id: String?) {
        this.host = host
        this.user = user
        // With the password null, the reconnect timer retries with the token.
        this.password = null
        // The token is stored before dialing, so sendLogin in onOpen takes the jwtLogin path.
        this.jwtTokenString = jwtToken
        connectToSocket(host, "Login")
    }

    /**
     * cancel drops the current socket at once, without a close handshake, before a new dial.
     * Nothing is dialed while host is null; the id argument is not read.
     */
    open fun reLogin(id: String?) {
        webSocket?.cancel()
        safeLet(host, "wss://${host}/rtapiws") { host, url ->
            connectToSocket(host, "Login")
        }
    }

    /**
     * Synchronized on this instance, so the reconnect timer thread and callers get distinct
     * numbers. With requestID at 4, getUniqueID("login") returns realtimeApiRequest_login_5, and a
     * following getUniqueID(null) returns realtimeApiRequest_6.
     */
    @Synchronized
    fun getUniqueID( additionalInfo: String?) : String {
        requestID += 1
        return  additionalInfo?.let{
            "realtimeApiRequest_" + it +"_"+ requestID.toString()
        } ?:  run {
            "realtimeApiRequest_"+ requestID.toString()
        }
    }

    /**
     * When the last login state was true, it only re-emits the connected state and does not touch
     * the socket. Otherwise it redials only when both host and id are non-null; before any login
     * the value is null, so this path is taken.
     */
    fun connect(id: String?) {
        if (loginObservable.value == true) {
            loginObservable.onNext(true)
            unexpectedSocketDisconnect.onNext(false)
        } else {
            safeLet(host, id){host, id ->
                reLogin(id)
            }
        }
    }

    /**
     * The logout request is queued before the close so it goes out while the socket is still open;
     * the close then leads to onClosed, which reports the disconnect as expected.
     */
    open fun disconnect() {
        call("logout", emptyMap(), getUniqueID("logout"))

        webSocket?.close(RealtimeWebSocketListener.NORMAL_CLOSURE_STATUS, "Logout")
        // Credentials and any running reconnect timer are left as they are; logout is what clears
        // the credentials.
        loginObservable.onNext(false)
    }

    /**
     * Updates the credentials read by the HTTP authenticator and rebuilds the HTTP client; the
     * realtime socket is not touched.
     */
    open fun changeUser(host: String, user: String, password: String, customUserAgent: String?) {
        this.host = host
        this.user = user
        this.password = password
        setupHttp(customUserAgent)
    }

    fun setupHttp(customUserAgent: String?) {
        context?.let {
            val client = OkHttpClient.Builder()
                .addInterceptor(UserAgentInterceptor(it))
                .authenticator(object: Authenticator {
                    // OkHttp calls this after a 401 response. Returning null ends the retry, so a
                    // request that already carried credentials is not retried with the same ones
                    // again and again.
                    override fun authenticate(route: Route?, response: Response) : Request? {
                        if ( response.request.header("Authorization") != null) {
                            return null // Give up, we've already failed to authenticate.
                        }

                        // The credentials are read when the challenge arrives, not when the client
                        // is built. With a null password, as in a JWT session, no retry request is
                        // built.
                        return safeLet(this@RealtimeAPI.user, this@RealtimeAPI.password) { user, password ->
                            response.request.newBuilder()
                                .header("Authorization", Credentials.basic(user, password))
                                .build()
                        }
                    }
                })
                .build()
            okHttpClient = client
            // AndroidNetworking is initialised with this client, so its requests use the
            // user-agent interceptor and Basic credentials.
            AndroidNetworking.initialize(it, client)
        }
    }

    /**
     * Clearing the credentials after disconnect makes later reconnect ticks skip dialing, and
     * makes the next login use a password again because no token remains.
     */
    open fun logout() {
        disconnect()

        host = null
        user = null
        password = null
        jwtTokenString = null
    }

    ///
    /// Enabling
    ///
    open fun enableExtensionLineStatus(accountId: String, server: String, id: String) {
        // Subscription requests differ only in topic and targets; targets is an array of account
        // maps, each account given by serverUuid and accountId.
        call("subscribe", mapOf("topic" to "state.change.extension.status", "targets" to arrayOf(mapOf("account" to mapOf("serverUuid" to server, "accountId" to accountId) ))), id)
    }

    fun enableChat(id: String){
        // An empty targets array is sent for chat, chat.rooms, conferenceParticipant and
        // conference.
        call("subscribe", mapOf("topic" to "chat", "targets" to arrayOf<String>()), id)
    }

    open fun enableRooms(id: String) {
        call("subscribe", mapOf("topic" to "chat.rooms", "targets" to arrayOf<String>()), id)
    }

    open fun enableExtensionAlert(id: String, account: RTAPI_Account) {
        call("subscribe", mapOf("topic" to "extension.alert", "targets" to arrayOf(mapOf("account" to account.dictionary))), id)
    }

    open fun enableMWIUpdate(id: String, accountId: String, serverUuid: String, extensionNumber: String) {
        // The MWI target pairs the account with one extension number.
        call("subscribe", mapOf("topic" to "state.change.extension.mwi", "targets" to arrayOf(mapOf("account" to mapOf("serverUuid" to serverUuid, "accountId" to accountId), "extension" to extensionNumber) )), id)
    }

    open fun currentStatus(id: String, accountId: String, server: String) {
        call("subscribe", mapOf("topic" to "state.change.extension.presence", "targets" to arrayOf(mapOf("account" to mapOf("serverUuid" to server, "accountId" to accountId) ))), id)
    }

    open fun enableConferenceParticipant(id: String) {
        call("subscribe", mapOf("topic" to "conferenceParticipant", "targets" to arrayOf<String>()), id)
    }

    open fun enableConference(id: String) {
        // Sends two subscribe requests that share the same id, so both replies carry that id.
        enableConferenceParticipant(id)
        call("subscribe", mapOf("topic" to "conference", "targets" to arrayOf<String>()), id)
    }

    open fun getFeatureFlags(){
        // The "getFeatureFlags" tag in the id is what parse uses to decode the reply into
        // BritedexApi.featureFlags.
        call("getFeatureFlags", emptyMap(), getUniqueID("getFeatureFlags"))

    }

    open fun chatSendBadge() {
        call("chatSendBadge", emptyMap(), getUniqueID("chatSendBadge"))
    }

    open fun chatDeleteMessage(account: String?, messageId: Double, roomName: String?) {
        // Null roomName or account are left out of the map instead of being sent as null values.
        val map : MutableMap<String,Any> = mutableMapOf( "messageId" to messageId )

        roomName?.let {
            map["roomName"] = it
        }
        account?.let {
            map["account"] = it
        }

        call("chatDeleteMessage", map, getUniqueID("chatDeleteMessage"))
    }

    open fun chatUpdateMessage(chatId: Double?, roomName: String?, messageId: Double, text: String?, richText : List<Map<String,Any>>? ) {

        val map: MutableMap<String,Any> = mutableMapOf( "messageId" to messageId )

        // roomName takes precedence over chatId and only one of them is sent: with roomName "r1"
        // and chatId 7.0 the map carries only roomName; chatId is used only when roomName is null.
        roomName?.let {
            map["roomName"] = it
        }
            ?: run {
                chatId?.let {
                    map["chatId"] = it
                }
            }
        text?.let {
            map["message"] = it
        }
        richText?.let {
            map["richMessage"] = it
        }

        call("chatUpdateMessage", map, getUniqueID("chatUpdateMessage"))
    }

    open fun chatGetBadgeValues(){
        call("chatGetBadgeValues", emptyMap(), getUniqueID("chatGetBadgeValues"))
    }

    /**
     * The default id is built on each call; a custom id must contain "chatSendMessage" for the
     * reply to reach BritedexApi.chatSentRequest.
     */
    fun sendChat(message: BritedexChat_SendMessage, id : String = getUniqueID("chatSendMessage")) {
        call("chatSendMessage", message.dictionary, id)
    }

    open fun sendChatRichMessage(richMessages: List<Map<String, Any>>, chatId: Double) {
        call("chatSendMessage", mapOf("chatId" to chatId, "richMessage" to richMessages), getUniqueID("chatSendRichMessage"))
    }

    fun sendTyping(status: BritedexChat_SendTyping) {
        call("chatSendTyping", status.dictionary, getUniqueID("chatTyping"))
    }

    fun sendRead(status: BritedexChat_SetRead ){
        call("chatSetRead", status.dictionary, getUniqueID("chatRead"))
    }

    fun getHistory(from: BritedexChat_GetHistory, id: String? ){
        // A caller-supplied id is used as given; only a null id costs a counter increment.
        val id = id ?: getUniqueID("chatHistory")
        call("chatGetHistory", from.dictionary, id)
    }

    fun getRoomInfo(with: BritedexChat_GetRoomInfo, id: String?){
        val id = id ?: getUniqueID("chatGetRoomInfo")
        call("chatGetRoomInfo", with.dictionary, id)
    }

    fun startChat(with: BritedexChat_Start, id: String?){
        val id = id ?: getUniqueID("chatStart")
        call("chatStart", with.dictionary, id)
    }

    fun setChat(active: BritedexChat_SetActiveState){
        call("chatSetActiveState", active.dictionary, getUniqueID("chatActive"))
    }

    fun startChatSms(startSms: BritedexChat_StartSms, id: String?){
        val id = id ?: getUniqueID("chatStartSms")
        call("chatStartSms", startSms.dictionary, id)
    }

    fun register(pushToken: BritedexChat_PushToken){
        call("chatSetPushTokens", pushToken.dictionary, getUniqueID("chatPushTokens"))
    }

    fun remove(pushToken: BritedexChat_PushToken){
        call("chatClearPushTokens", pushToken.dictionary, getUniqueID("chatClearTokens"))
    }

    open fun sendMeetInvite(meetInvite: BritedexChat_SendMeetInvite){
        call("chatInviteMeetRoom", meetInvite.dictionary, getUniqueID("sendMeetInvite"))
    }


    ///
    /// Extend Calls
    ///
    open fun webMethod(method: String, parameters: Map<String, Any?>, id: String?){
        // The default id has the form realtimeApiRequest_webMethod-<method>_N. A caller-supplied
        // id is sent unchanged, so it must contain "webMethod" and the method's raw name for parse
        // to route its reply.
        val idReq = id ?: getUniqueID("webMethod-" + method)
        call("webMethod", mapOf("method" to method, "parameters" to parameters), idReq) // custom id is needed so we can easily verify the request
    }

    open fun getCallLogs(accountId: String) {
        // Limits are sent as strings ("50"), as are the other numeric parameters below.
        webMethod( ExtendMethod.callLogList.raw, mapOf("account_id" to accountId, "max_entries" to "50"), null )
    }

    open fun setCallLogsLastViewed(accountId: String, logId: String){
        webMethod( ExtendMethod.callLogLastViewed.raw, mapOf("account_id" to accountId, "log_entry_id" to logId), null )
    }

    open fun getVoicemails(accountId: String){
        // Requests the newest 50 INBOX messages first (DESC).
        webMethod( ExtendMethod.voicemailList.raw, mapOf("account_id" to accountId, "items_per_page" to "50", "sort_order" to "DESC", "folder" to "INBOX"), null )
    }

    open fun getVoicemail(reqId: String, accountId: String, messageId: String){
        // reqId is used as the request id, so it must follow the routed form; parse reads the
        // voicemail key from its second-to-last underscore segment.
        webMethod(ExtendMethod.voicemailFile.raw, mapOf("account_id" to accountId, "message_id" to messageId, "keep_unread" to "1", "folder" to "INBOX"), reqId)
    }

    open fun removeVoicemail(accountId: String, messageId: String){
        // message_ids is a one-element array, so each call affects one message.
        webMethod(ExtendMethod.voicemailDelete.raw, mapOf("account_id" to accountId, "message_ids" to arrayOf(messageId), "folder" to "INBOX"), null)
    }

    open fun markRead(accountId: String, messageId: String) {
        webMethod(ExtendMethod.voicemailMarkRead.raw, mapOf("account_id" to accountId, "message_ids" to arrayOf(messageId), "keep_unread" to "1", "folder" to "INBOX"), null)
    }

    open fun markUnread(accountId: String, messageId: String) {
        webMethod(ExtendMethod.voicemailMarkUnread.raw, mapOf("account_id" to accountId, "message_ids" to arrayOf(messageId), "keep_unread" to "1", "folder" to "INBOX"), null)
    }

    open fun getFavorites(accountId: String){
        webMethod(ExtendMethod.favoritesList.raw, mapOf("account_id" to accountId), null)
    }

    open fun getFavoritesLists(accountId: String) {
        val body = mutableMapOf<String, Any>("account_id" to accountId)
        webMethod(ExtendMethod.getFavoritesLists.raw, body, null)
    }

    open fun addContactToFavoritesList(
        accountId: String,
        serverUuid: String?,
        statusIndicatorId: String?,
        externalContactId: String?,
        entryAccountId: String?,
        entryServerUuid: String?,
        rapidDialListId: String? = null,
        rapidDialEntryId: String? = null,
        sortOrder: String? = null
    ) {
        // Only account_id is required; each null optional field is left out of the body.
        val body = mutableMapOf<String, Any>("account_id" to accountId)
        serverUuid?.let { body["server_uuid"] = it }
        statusIndicatorId?.let { body["status_indicator_id"] = it }
        externalContactId?.let { body["external_contact_id"] = it }
        entryAccountId?.let { body["entry_account_id"] = it }
        entryServerUuid?.let { body["entry_server_uuid"] = it }
        rapidDialListId?.let { body["rapid_dial_list_id"] = it }
        rapidDialEntryId?.let { body["rapid_dial_entry_id"] = it }
        sortOrder?.let { body["sort_order"] = it }
        webMethod(ExtendMethod.addContactToFavoritesList.raw, body, null)
    }

    open fun removeFromFavoritesList(accountId: String, rapidDialEntryId: String) {
        val body = mutableMapOf<String, Any>("account_id" to accountId, "rapid_dial_entry_id" to rapidDialEntryId)
        webMethod(ExtendMethod.removeFromFavoritesList.raw, body, null)
    }

    open fun getPresenceOptionsList(accountId: String) {
        webMethod(ExtendMethod.presenceList.raw, mapOf("account_id" to accountId), null)
    }

    open fun updatePresence(accountId: String, presenceOptionId: String) {
        webMethod(ExtendMethod.presenceUpdate.raw, mapOf("account_id" to accountId, "presence_option_id" to presenceOptionId), null)
    }

    /**
     * The id is required here and sent unchanged, so it must contain "webMethod" and the
     * addExternalContact raw name for the reply to become an AddExternalContactResponse.
     */
    open fun addExternalContact(accountId: String, firstName: String, lastName: String?, numbers: Array<Map<String, Any>>, id: String) {
        val body = mutableMapOf<String, Any>("account_id" to accountId, "first_name" to firstName, "numbers" to numbers)
        lastName?.let { body["last_name"] = it }
        webMethod(ExtendMethod.addExternalContact.raw, body, id)
    }

    open fun updateExternalContact(accountId: String, firstName: String, lastName: String?, numbers: Array<Map<String, Any>>, externalContactId: String, id: String) {
        // Same body as addExternalContact plus external_contact_id; last_name is left out when
        // null.
        val body = mutableMapOf<String, Any>("account_id" to accountId, "first_name" to firstName, "numbers" to numbers, "external_contact_id" to externalContactId)
        lastName?.let { body["last_name"] = it }
        webMethod(ExtendMethod.updateExternalContact.raw, body, id)
    }

    open fun getExternalContactInfo(accountId: String, externalContactId: String) {
        val body = mutableMapOf<String, Any>("account_id" to accountId, "external_contact_id" to externalContactId)
        webMethod(ExtendMethod.getExternalContactInfo.raw, body, null)
    }

    open fun removeExternalContact(accountId: String, externalContactId: String) {
        val body = mutableMapOf<String, Any>("account_id" to accountId, "external_contact_id" to externalContactId)
        webMethod(ExtendMethod.removeExternalContact.raw, body, null)
    }

    open fun getExternalContacts(accountId: String) {
        val body = mutableMapOf<String, Any>("account_id" to accountId)
        webMethod(ExtendMethod.externalContactsGetList.raw, body, null)
    }

    open fun getInfo(){
        webMethod(ExtendMethod.userInfo.raw, mapOf<String, String>(), null)
    }

    open fun getSoftwareInfo(){
        webMethod(ExtendMethod.version.raw, mapOf<String, String>(), null)
    }

    open fun validate(){
        webMethod(ExtendMethod.validate.raw, mapOf<String, String>(), null)
    }

    ///
    /// Calls
    ///
    open fun chatGetConferenceCall(chatId: Double, id: String?){
        val id = id ?: getUniqueID("chatGetConferenceCall")
        call("chatGetConferenceCall", mapOf("chatId" to chatId), id)
    }

    /**
     * Every request except login goes through here, so a subclass can override this method to
     * observe or replace all outgoing calls; note the argument order differs from send.
     */
    open fun call(endpoint: String, params: Map<String, Any>, id: String) {
        send(id, endpoint, params)
    }

    /**
     * Wraps the parameters in a JSON-RPC 2.0 envelope with the given id. Nothing is queued or
     * retried when webSocket is null; the request is logged as failed and dropped.
     */
    fun send(id: String, endpoint: String, parameters: Map<String,Any>) {
        webSocket?.let {
            val params = mapOf("jsonrpc" to "2.0", "method" to endpoint, "params" to parameters, "id" to id)
            val jsonRequest = JSONObject(params).toString()

            // The request may carry a password or JWT, so only the method is logged
            Log.d(TAG, "send method $endpoint")
            // WebSocket.send only queues the frame and returns; the server's answer comes back
            // later through onMessage and parse, matched by id.
            it.send(jsonRequest)
        } ?: run {
            Log.d(TAG, "failed to send method json")
        }
    }

}
