/*
 * Runs the app's login state machine. Entered fields, stored credentials, server responses and
 * feature flags are combined into reactive streams that publish LoginStatus values on loginStatus.
 * initialize wires every subscription into MainActivity.compositeDisposable and needs context set
 * first. For a password login, requestLogin only saves the entered values; when
 * MainActivity.credentials emits, the status moves to Validating and a realtime login starts.
 * RealtimeConnected then asks for feature flags, whose handler starts extend validation, and
 * version and user-info responses end in Success or Failed. Most failures call clearDB, but a jwt
 * login refused with a server error becomes JwtFailed so requestLogin can retry with the token.
 */
package com.britedex.switchvoxchat.login

import android.content.Context
import android.util.Log
import io.github.g00fy2.versioncompare.Version
import com.britedex.switchvoxapi.LoginAuthenticationStatus.LoginAuthenticationStatusType
import com.britedex.switchvoxapi.BritedexApi
import com.britedex.switchvoxapi.safeLet
import com.britedex.switchvoxapi.britedexDataModels.BritedexError
import com.britedex.switchvoxapi.britedexDataModels.BritedexExtendResponse
import com.britedex.switchvoxchat.ChatLog
import com.britedex.switchvoxchat.MainActivity
import com.britedex.switchvoxchat.R
import com.britedex.switchvoxchat.BritedexChatDatabase
import com.britedex.switchvoxchat.firebase.ChatFirebaseMessagingService
import com.britedex.switchvoxchat.firebase.InvalidationType
import com.britedex.switchvoxchat.login.LoginStatus.LoginStatusType.*
import com.britedex.switchvoxchat.settings.Settings
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import kotlin.concurrent.thread

/**
 * The four BehaviorSubjects replay their latest value, so the withLatestFrom operators below
 * always find one. jwtRelogin replays nothing and only reaches subscribers present when it fires.
 */
class LoginModel {
    /**
     * Initial matches no explicit branch in the field handler, so the first field emission turns
     * it into a Prompt.
     */
    val loginStatus: BehaviorSubject<LoginStatus> = BehaviorSubject.createDefault(LoginStatus(Initial()))
    val username: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    val password: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    val server: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    val jwtRelogin: PublishSubject<Boolean> = PublishSubject.create()
    val TAG = "LoginModel"
    val chatLog = ChatLog.getInstance()

    /**
     * instance is built once, when the object is first used, and getInstance returns that same
     * object each time.
     */
    object LoginModelSingleton {
        @JvmField val instance = LoginModel()
        fun getInstance() = instance
    }

    companion object {
        /**
         * Must be assigned before initialize's handlers, clearDB, requestLogin or the version
         * checks run, because each of them reads resources or opens the database through it. An
         * earlier read throws UninitializedPropertyAccessException.
         */
        lateinit var context: Context
        /**
         * Opened lazily by whichever handler needs it first, then shared because it lives in the
         * companion.
         */
        var db: BritedexChatDatabase? = null
    }

    /**
     * Call once: each call adds a full second set of subscriptions, and every handler would then
     * run twice per event.
     */
    fun initialize() {
        // Re-emits whenever any of the three fields changes. withLatestFrom drops changes made
        // before MainActivity.credentials has emitted at least once.
        Observables.combineLatest(username, password, server)
                .withLatestFrom(loginStatus)
                .withLatestFrom(MainActivity.credentials)
                .subscribe { (array, optionalCredentials) ->
                    val (loginItems, loginStatus) = array
                    // For example, username "alice", server "pbx" and an empty password give
                    // false, so the button state becomes Prompt(false).
                    val bValid = loginItems.first.isNotEmpty() && loginItems.second.isNotEmpty() && loginItems.third.isNotEmpty()
                    when (loginStatus.statusType) {
                        is Validating -> {
                            chatLog.log(Log.DEBUG, TAG, "Login Status - Validating")
                        }
                        // A login stands while its socket is logged in, though the login screen clears its fields
                        is Success -> if (BritedexApi.realtimeApi.loginObservable.value != true) this.loginStatus.onNext(LoginStatus(Prompt(bValid)))
                        // A refusal stands until the login screen has shown it (the screen then prompts again)
                        is Failed -> {}
                        is JwtFailed -> {
                            /* Check to see if the user is trying to login to that specific user */
                            if (optionalCredentials.value?.jwtToken != null && loginItems.third == optionalCredentials.value?.server && (loginItems.first == optionalCredentials.value?.username)) {
                                    // Returning leaves the status at JwtFailed while the fields
                                    // still match the stored user and server, so requestLogin
                                    // retries with the stored token. Any other edit logs out and
                                    // asks again.
                                    return@subscribe
                            }
                            chatLog.log(Log.DEBUG, TAG, "Login status - Reprompt")
                            BritedexApi.realtimeApi.logout()
                            this.loginStatus.onNext(LoginStatus(Reprompt(bValid)))
                        }
                        else -> {
                            chatLog.log(Log.DEBUG, TAG, "Login Status - Prompt(enabled: $bValid)")
                            // Reached for any other status, including the starting Initial.
                            this.loginStatus.onNext(LoginStatus(Prompt(bValid)))
                        }
                    }
                }.addTo(MainActivity.compositeDisposable)

        /*
            When a credentials change is heard it will handle initializing the connection to realtime.
        */
        MainActivity.credentials.distinctUntilChanged()
                .withLatestFrom(loginStatus)
                .subscribe { (credentials, loginStatus) ->
                    val server = credentials.value?.server
                    val username = credentials.value?.username
                    val password = credentials.value?.password
                    val jwt = credentials.value?.jwtToken
                        // Skips new credentials while a login is running or done, so a repeated
                        // emission does not start a second login.
                        when (loginStatus.statusType) {
                            is Validating, is Success -> return@subscribe
                            else -> {}
                        }
                        // The token path is checked first, so credentials holding both a token and
                        // a password log in with loginJwt.
                        if (server != null && username != null && jwt != null) {
                            this.loginStatus.onNext(LoginStatus(Validating()))
                            BritedexApi.realtimeApi.loginJwt(server, username, jwt, null, "loginJwt")
                        } else if (server != null && username != null && password != null) {
                            this.loginStatus.onNext(LoginStatus(Validating()))
                            BritedexApi.realtimeApi.login(server, username, password, null, "login")
                        } else {
                            // Without a server and username plus a token or password, the login
                            // button stays disabled.
                            this.loginStatus.onNext(LoginStatus(Prompt(false)))
                        }
                }.addTo(MainActivity.compositeDisposable)

        /*
            This is for handling validation error responses from the extend web api.
         */
        BritedexApi.extendApi.errorObservable
                .filter { it.id.contains("validate") }
                .subscribe { error ->
                    var displayableError = context.resources.getString(R.string.login_retrieve_error)
                    // The message defaults to the retrieve error; it is replaced only for
                    // validation errors.
                    when (val errorKind = error?.kind) {
                        is BritedexError.BritedexErrorKind.ValidationError -> {
                            when (val errorType = errorKind.error) {
                                is BritedexError.CredentialErrorType.Auth -> displayableError = context.resources.getString(R.string.login_auth_error)
                                is BritedexError.CredentialErrorType.Certificate -> displayableError = errorType.error
                                is BritedexError.CredentialErrorType.Server -> displayableError = context.resources.getString(R.string.login_server_error)
                            }
                        }
                        else -> {}
                    }
                    chatLog.log(Log.ERROR, TAG, "Login Error - $displayableError")
                    clearDB()
                    loginStatus.onNext(LoginStatus(Failed(displayableError)))
                }.addTo(MainActivity.compositeDisposable)


        BritedexApi.extendApi.responseObservable
                .subscribe { response ->
                    when (response) {
                        is BritedexExtendResponse.VersionResponse -> {
                            // With a minimum of 8.0 in the resource, a 7.5 server fails here and
                            // 8.1 continues with getInfo.
                            if(isChatSupported(response.version)) {
                                chatLog.log(Log.DEBUG, TAG, "Received correct server version")
                                BritedexApi.getInfo()
                            }
                            else {
                                chatLog.log(Log.ERROR, TAG, "Server is outdated")
                                loginStatus.onNext(LoginStatus(Failed(context.resources.getString(R.string.login_incorrect_server_version_error))))
                                clearDB()
                            }
                        }
                        is BritedexExtendResponse.UserInfoResponse -> {
                            chatLog.log(Log.DEBUG, TAG, "Received user info")
                            val extensionInfo = response.userInfo.extensionInfo
                            val host = BritedexApi.realtimeApi.host
                            val user = BritedexApi.realtimeApi.user
                            val password = BritedexApi.realtimeApi.password
                            val token = BritedexApi.realtimeApi.jwtTokenString
                            // Success needs the extension info, the realtime host and user, and at
                            // least one of password or token.
                            if (extensionInfo != null && host != null && user != null && (password != null || token != null)) {
                                chatLog.log(Log.DEBUG, TAG, "Successful login (We have correct credentials and got userInfo response)")
                                loginStatus.onNext(LoginStatus(Success()))
                            } else {
                                if (extensionInfo == null) {
                                    chatLog.log(Log.ERROR, TAG, "ExtensionInfo not received")
                                    loginStatus.onNext(LoginStatus(Failed(context.resources.getString(R.string.login_retrieve_error))))
                                } else {
                                    // Used when extension info arrived but the realtime host, user
                                    // or both credentials are missing.
                                    val hybridExtensionError = context.resources.getString(R.string.login_internal_analog_error)
                                    loginStatus.onNext(LoginStatus(Failed(hybridExtensionError)))
                                }
                                clearDB()
                            }
                        }
                        else -> {}
                    }
                }.addTo(MainActivity.compositeDisposable)


        /*
            Initializes to enable Chat Module and Rooms as soon as valid credentials are obtained (after a loginResponse
            is received).
         */
        Observables.combineLatest(
            BritedexApi.realtimeApi.loginObservable, BritedexApi.britedexSoftwareInfo,
                 BritedexApi.featureFlags).filter {(_, first, second) -> first != null || second != null }
            .subscribe { (didLogin, britedexSoftwareInfo, featureFlags) ->
                if (didLogin) {
                    // combineLatest runs this again whenever any of the three sources emits while
                    // logged in. Missing flags count as chat enabled.
                    val flags = featureFlags.value
                    if (flags == null || flags.chatEnabled()) {
                        chatLog.log(Log.DEBUG, TAG, "Realtime - enable chat")
                        BritedexApi.realtimeApi.enableChat(BritedexApi.realtimeApi.getUniqueID("chat"))
                        val roomsEnabled = featureFlags.value?.chat?.rtapi?.get("rooms")
                        // An explicit false flag also falls through to the version check below, as
                        // does a missing one.
                        if (roomsEnabled  == true ) {
                            BritedexApi.realtimeApi.enableRooms(BritedexApi.realtimeApi.getUniqueID("room"))
                        } else if (britedexSoftwareInfo.value != null) {
                            /*
                                If feature flags didn't return a valid result, we will try to parse the version number
                                to determine if Rooms are supported.
                             */
                            if (areRoomsSupported(britedexSoftwareInfo.value!!)) {
                                BritedexApi.realtimeApi.enableRooms(BritedexApi.realtimeApi.getUniqueID("room"))
                            }
                        }
                    }
                }
            }.addTo(MainActivity.compositeDisposable)

        /*
            Handles on a new authentication response (may have success or fail).
         */
        BritedexApi.realtimeApi.loginAuthenticationStatus
                .withLatestFrom(loginStatus)
                .filter { it.second.statusType is Validating }
                .withLatestFrom(MainActivity.credentials)
                .subscribe{ (array, credentials) ->
                    val (statusResponse) = array
                    // Only responses arriving while the status is Validating reach here; later
                    // ones are filtered out.
                    when (val statusType = statusResponse.statusType) {
                        is LoginAuthenticationStatusType.RealtimeConnected -> {
                            chatLog.log(Log.DEBUG, TAG, "realtime call getFeatureFlags")
                            // The feature flags handler below takes the next step once the flags
                            // arrive.
                            BritedexApi.realtimeApi.getFeatureFlags()
                        }
                        is LoginAuthenticationStatusType.GetInfoSuccess -> {
                            chatLog.log(Log.DEBUG, TAG, "Login Succeeded - getInfoSuccess")
                            loginStatus.onNext(LoginStatus(Success()))
                        }
                        is LoginAuthenticationStatusType.Error -> {
                            val errorString = when (statusType.errorType) {
                                is BritedexError.CredentialErrorType.Auth -> context.resources.getString(R.string.login_auth_error)
                                is BritedexError.CredentialErrorType.Certificate -> context.resources.getString(R.string.login_certificate_error)
                                is BritedexError.CredentialErrorType.Server -> context.resources.getString(R.string.login_server_error)
                            }
                            // A server error on a token login keeps the stored login for a retry.
                            // An auth or certificate error, or any error on a password login,
                            // wipes it.
                            if ( credentials.value?.jwtToken != null && statusType.errorType is BritedexError.CredentialErrorType.Server) {
                                chatLog.log(Log.DEBUG, TAG, "jwtLogin failed with network/server error")
                                loginStatus.onNext(LoginStatus(JwtFailed()))
                            } else {
                                chatLog.log(Log.DEBUG, TAG, errorString)
                                loginStatus.onNext(LoginStatus(Failed(errorString)))
                                clearDB()
                            }
                        }
                    }
                }.addTo(MainActivity.compositeDisposable)

        /* Stores each newly published jwt token together with the current user and server. */
        BritedexApi.realtimeApi.jwtTokenPublish
                .withLatestFrom(MainActivity.credentials)
                .subscribe { (jwtToken, credentials) ->
                    safeLet(credentials.value?.username, credentials.value?.server) { username, server ->
                        if (db == null) db = BritedexChatDatabase.getInstance(context)
                        // The row is saved with the token and an empty password field. Unlike
                        // clearDB and requestLogin, this write runs on the thread delivering the
                        // token.
                        db?.loginDao()?.insertLogin(Login(username, "", server, jwtToken))
                    }
                }.addTo(MainActivity.compositeDisposable)

        BritedexApi.featureFlags
                .withLatestFrom(loginStatus)
                .withLatestFrom(MainActivity.credentials)
                .subscribe{ (flagsLogin, credentials) ->
                    val (flags, status) = flagsLogin
                    if (status != null && status.statusType is Validating) {
                        // Missing flags publish chat as enabled.
                        MainActivity.chatEnabled.onNext(flags.value?.chatEnabled() ?: true)
                        // Flag-driven web login takes priority over the direct extend login with
                        // the stored password.
                        if (flags.value?.webMethod == true) {
                            chatLog.log(Log.DEBUG, TAG, "Webmethod login")
                            BritedexApi.validate()
                        } else if (credentials.value?.password != null) {
                            chatLog.log(Log.DEBUG, TAG, "Direct Extend Login")
                            credentials.value?.let {
                                BritedexApi.extendApi.changeUser(it.server, it.username, it.password, null)
                                BritedexApi.extendApi.validate()
                            }
                        } else {
                            chatLog.log(Log.DEBUG, TAG, "Unknown Auth Error")
                            // For example, token-only credentials on a server without webMethod
                            // end here.
                            loginStatus.onNext(LoginStatus(Failed("AUTHERROR")))
                        }
                    }
                }.addTo(MainActivity.compositeDisposable)

        // Fired by requestLogin when the status is JwtFailed. It retries the stored token without
        // touching the entered fields.
        jwtRelogin.withLatestFrom(MainActivity.credentials)
                .subscribe{ (_, credentials) ->
                    safeLet(credentials.value, credentials.value?.jwtToken) { credentials, jwtToken ->
                        loginStatus.onNext(LoginStatus(Validating()))
                        BritedexApi.realtimeApi.loginJwt(credentials.server, credentials.username, jwtToken, null, "loginJwt")
                    } ?: run {
                        chatLog.log(Log.DEBUG, TAG, "Couldn't fetch credentials for jwtRelogin")
                        val errorMessage = context.resources.getString(R.string.login_auth_error)
                        // Used when there are no stored credentials or they hold no token.
                        loginStatus.onNext(LoginStatus(Failed(errorMessage)))
                    }
                }.addTo(MainActivity.compositeDisposable)
    }

    /* Strips trailing slashes, the scheme and a leading "www." from the entered server. */
    fun updateServer(serverString: String) {
        var serverName = serverString.trim()
        while (serverName.lastOrNull() == '/') {
            serverName = serverName.dropLast(1)
        }
        val startIndex = serverName.indexOf("://")
        // The scheme is cut only when text follows "://". removeRange is end-exclusive, so 0 to
        // index+3 removes the scheme and its separator.
        if (startIndex >= 0 && startIndex + 3 < serverName.length) {
            serverName = serverName.removeRange(0, startIndex + 3)
        }
        serverName = serverName.removePrefix("www.")
        server.onNext(serverName)
    }

    fun clearDB() {
        // chatEnabled resets at once, but the deletes run on a new thread. Callers that publish
        // Failed right after may do so before the rows are gone.
        MainActivity.chatEnabled.onNext(true)
        thread {
            if (db == null) db = BritedexChatDatabase.getInstance(context)
            db?.loginDao()?.deleteLogin()
            db?.settingsDao()?.deleteSettings()
        }
    }

    /**
     * With JwtFailed the entered fields are ignored and the stored token is retried. Otherwise no
     * API call is made here: the entered values are written to the database.
     */
    fun requestLogin() {
        if (loginStatus.value?.statusType is JwtFailed) {
            chatLog.log(Log.DEBUG, TAG,"Retrying jwtLogin")
            jwtRelogin.onNext(true)
        } else {
            safeLet(username.value, password.value, server.value) { username, password, server ->
                val trimmedServer = server.trim()
                val trimmedUsername = username.trim()
                chatLog.log(Log.DEBUG, TAG,"Trying login with server $trimmedServer")
                thread {
                    if (db == null) db = BritedexChatDatabase.getInstance(context)
                    // A default settings row is written first, then the login row without a token.
                    db?.settingsDao()?.insertSettings(Settings(1, 0, 0, 0, null))
                    db?.loginDao()?.insertLogin(Login(trimmedUsername, password, trimmedServer, null))
                    // A stored push token marked invalid asks the messaging service to refresh it
                    // for this login.
                    db?.firebaseDao()?.getPushTokenData()?.let {
                        if (!it.isTokenValid) {
                            ChatFirebaseMessagingService.checkForInvalidPushToken.onNext(InvalidationType.Login)
                        }
                    }
                }
            }
        }
    }

    fun isChatSupported(version: Version): Boolean {
        // The minimum comes from a string resource, so raising it needs no code change. The
        // comparison is by version components, not by text.
        val minimumServerVersion = Version(context.resources.getString(R.string.login_minimum_server_version))
        return version >= minimumServerVersion
    }

    fun areRoomsSupported(version: Version): Boolean {
        // Only consulted when the feature flags do not turn rooms on.
        val roomServerVersion = Version(context.resources.getString(R.string.rooms_minimum_server_version))
        return version >= roomServerVersion
    }
}
