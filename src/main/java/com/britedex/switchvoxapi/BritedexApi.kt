/*
 * Routes each account request to either the realtime client or the Extend client, based on the
 * most recent feature flags, and shares the results through Rx subjects. Creating the first
 * instance through getInstance fills the companion's client and model fields and subscribes to
 * their streams, so the companion methods work only after that. The subjects hold user info,
 * server version, feature flags and upload progress. featureFlagsValue mirrors the featureFlags
 * subject so each routing call can read the flags synchronously. Once user info carries an account
 * id and login is true, realtime alerts are enabled and badge values may be fetched.
 */
package com.britedex.switchvoxapi

import android.content.Context

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.ANRequest
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.github.g00fy2.versioncompare.Version
import com.britedex.switchvoxapi.jsonParsers.FeatureFlags
import com.britedex.switchvoxapi.jsonParsers.UserInfo
import com.britedex.switchvoxapi.britedexDataModels.ExtendMethod
import com.britedex.switchvoxapi.britedexDataModels.RTAPI_Account
import com.britedex.switchvoxapi.britedexDataModels.BritedexError
import com.britedex.switchvoxapi.britedexDataModels.BritedexExtendResponse
import com.britedex.switchvoxapi.britedexDataModels.BritedexRealtimeMessage

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.ReplaySubject

import java.io.File

import org.json.JSONObject

/**
 * Each construction reassigns the companion's lateinit clients and models and adds a new set of
 * subscriptions to the shared compositeDisposable; reading those fields before any construction
 * throws UninitializedPropertyAccessException.
 */
class BritedexApi(context: Context) {
    companion object {

        /**
         * Compared with britedexSoftwareInfo in setupRealtime; a server reporting this version or
         * any higher one passes the badge check.
         */
        const val badgingMinimumServerVersion = "7.8.1"

        @Volatile
        private var instance: BritedexApi? = null
        /**
         * Double-checked locking: only the first caller's context is used, and later calls return
         * the cached instance and ignore their argument.
         */
        fun getInstance(context: Context) = instance ?: synchronized(this) {
            instance ?: BritedexApi(context).also { instance = it }
        }

        lateinit var realtimeApi: RealtimeAPI
        lateinit var extendApi: ExtendAPI

        lateinit var contactsModel: BritedexContactsModel
        lateinit var statusModel: BritedexStatusModel

        /**
         * Size-one replay keeps only the latest user info for late subscribers; with no initial
         * item, the combineLatest in setupRealtime waits until real user info arrives.
         */
        val userInfo: ReplaySubject<Optional<UserInfo>> = ReplaySubject.createWithSize(1)
        /**
         * The empty default means withLatestFrom in setupRealtime always has a value here, so
         * emissions are not dropped before a version is known.
         */
        val britedexSoftwareInfo: BehaviorSubject<Optional<Version>> = BehaviorSubject.createDefault(Optional(null))
        val featureFlags: BehaviorSubject<Optional<FeatureFlags>> = BehaviorSubject.createDefault(Optional(null))
        /**
         * While null, every `?.webMethodAvailable() == true` check is false, so routing falls back
         * to Extend.
         */
        var featureFlagsValue: FeatureFlags? = null
        /**
         * Setting true while logged in triggers one getInfo, after which setupRealtime resets it
         * to false.
         */
        val getNewUserInfo: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
        val compositeDisposable: CompositeDisposable = CompositeDisposable()

        /**
         * At most one upload is tracked; uploadFile cancels the previous one before replacing it.
         */
        private var uploadRequest: ANRequest<out ANRequest<*>>? = null
        /**
         * Emits (bytesUploaded, totalBytes) during an upload; an empty Optional means no upload is
         * in progress.
         */
        val uploadProgress: PublishSubject<Optional<Pair<Long, Long>>> = PublishSubject.create<Optional<Pair<Long, Long>>>()
        val chatSentRequest: PublishSubject<String> = PublishSubject.create<String>()
        val webSocketFailure: PublishSubject<String> = PublishSubject.create<String>()


        /**
         * Routing pattern used by the methods below: realtime when flags allow web methods,
         * otherwise Extend with a request id from getUniqueID tagged with the method name.
         */
        fun getCallLogs(accountId: String) {
            if (featureFlagsValue?.webMethodAvailable() == true) {
                realtimeApi.getCallLogs(accountId)
            } else {
                val req = extendApi.getUniqueID("getCallLogs")
                extendApi.getCallLogs(req, accountId)
            }
        }
        fun setCallLogsLastViewed(accountId: String, logId: String) {
            if (featureFlagsValue?.webMethodAvailable() == true) {
                realtimeApi.setCallLogsLastViewed(accountId, logId)
            } else {
                val req = extendApi.getUniqueID("setCallLogsLastViewed")
                extendApi.setCallLogsLastViewed(req, accountId, logId)
            }
        }

        fun getVoicemails(accountId: String) {
            if (featureFlagsValue?.webMethodAvailable() == true) {
                realtimeApi.getVoicemails(accountId)
            } else {
                val req = extendApi.getUniqueID("getVoicemails")
                extendApi.getVoicemails(req, accountId)
            }
        }

        /**
         * Unlike its neighbours, this method takes the request id from the caller instead of
         * generating one, so the caller can match the response.
         */
        fun getVoicemail(reqId: String, accountId: String, messageId: String) {
            if (featureFlagsValue?.webMethodAvailable() == true) {
                realtimeApi.getVoicemail(reqId, accountId, messageId)
            } else {
                extendApi.getVoicemail(reqId, accountId, messageId)
            }
        }

        fun removeVoicemail(accountId: String, messageId: String) {
            if (featureFlagsValue?.webMethodAvailable() == true) {
                realtimeApi.removeVoicemail(accountId, messageId)
            } else {
                val req = extendApi.getUniqueID("removeVoicemail")
                extendApi.removeVoicemail(req, accountId, messageId)
            }
        }

        fun markRead(accountId: String, messageId: String) {
            if (featureFlagsValue?.webMethodAvailable() == true) {
                realtimeApi.markRead(accountId, messageId)
            } else {
                val req = extendApi.getUniqueID("markRead")
                extendApi.markRead(req, accountId, messageId)
            }
        }

        fun markUnread(accountId: String, messageId: String) {
            if (featureFlagsValue?.webMethodAvailable() == true) {
                realtimeApi.markUnread(accountId, messageId)
            } else {
                val req = extendApi.getUniqueID("markUnread")
                extendApi.markUnread(req, accountId, messageId)
            }
        }

        fun getFavorites(accountId: String) {
            if (featureFlagsValue?.webMethodAvailable() == true) {
                // Null anywhere in this chain makes the result null, so the realtime branch calls
                // getFavorites; only a present getFavoritesLists key selects getFavoritesLists.
                val shouldUseExtend = featureFlagsValue?.favoritesFlags?.favoritesFlag?.extend?.containsKey(ExtendMethod.getFavoritesLists.raw)
                if (shouldUseExtend == true) {
                    realtimeApi.getFavoritesLists(accountId)
                } else {
                    realtimeApi.getFavorites(accountId)
                }
            } else {
                val req = extendApi.getUniqueID("getFavorites")
                extendApi.getFavorites(req, accountId)
            }
        }

        fun getPresenceOptionsList(accountId: String) {
            if (featureFlagsValue?.webMethodAvailable() == true) {
                realtimeApi.getPresenceOptionsList(accountId)
            } else {
                // On Extend, presence is handled by the status methods, so the id is tagged with
                // the Extend method name.
                val req = extendApi.getUniqueID("getStatusOptionsList")
                extendApi.getStatusOptionsList(req, accountId)
            }
        }

        fun updatePresence(accountId: String, presenceOptionId: String) {
            if (featureFlagsValue?.webMethodAvailable() == true) {
                realtimeApi.updatePresence(accountId, presenceOptionId)
            } else {
                val req = extendApi.getUniqueID("updateStatus")
                extendApi.updateStatus(req, accountId, presenceOptionId)
            }
        }

        fun chatGetBadgeValues() {
            // This method has no Extend fallback: if the chat rtapi map is missing, lacks this key
            // or holds false, nothing is sent.
            val shouldUseRT = featureFlagsValue?.chat?.rtapi?.get("chatGetBadgeValues")
            if (shouldUseRT == true) {
                realtimeApi.chatGetBadgeValues()
            }
        }

        fun externalContactsGetList(accountId: String) {
            if (featureFlagsValue?.webMethodAvailable() == true) {
                realtimeApi.getExternalContacts(accountId)
            } else {
                val req = extendApi.getUniqueID("getExternalContacts")
                extendApi.externalContactsGetList(req, accountId)
            }
        }

        fun getInfo() {
            if (featureFlagsValue?.webMethodAvailable() == true) {
                realtimeApi.getInfo()
            } else {
                val req = extendApi.getUniqueID("getInfo")
                extendApi.getInfo(req)
            }
        }

        fun getSoftwareInfo() {
            if (featureFlagsValue?.webMethodAvailable() == true) {
                realtimeApi.getSoftwareInfo()
            } else {
                val req = extendApi.getUniqueID("getSoftwareInfo")
                extendApi.getSoftwareInfo(req)
            }
        }

        fun validate() {
            if (featureFlagsValue?.webMethodAvailable() == true) {
                realtimeApi.validate()
            } else {
                // The Extend validate call takes no request id.
                extendApi.validate()
            }
        }

        fun uploadFile(server: String, jwtToken: String, chatId: Double, file: File, fileName: String) {
            // The JWT travels as a query parameter of the upload URL.
            val uploadUrl = "https://$server/chatul?jwt=${jwtToken}"
            // Cancelling first resets uploadProgress, so progress events from an old upload do not
            // mix with the new one.
            cancelCurrentUpload()
            uploadRequest =
                AndroidNetworking.upload(uploadUrl)
                    .addMultipartFile(fileName, file)
                    .setPriority(Priority.HIGH)
                    .build()
            // The progress listener is attached before getAsJSONObject, which starts the request.
            uploadRequest?.setUploadProgressListener { bytesUploaded, totalBytes ->
                uploadProgress.onNext(Optional(Pair(bytesUploaded, totalBytes)))
            }?.getAsJSONObject(object: JSONObjectRequestListener {
                override fun onResponse(response: JSONObject?) {
                    BritedexApi.uploadProgress.onNext(Optional(null))
                    if (response != null) {
                        try {
                            // getJSONArray throws if richMessage is missing or is not an array;
                            // the catch below turns that into UploadError(false).
                            val richMsg = response.getJSONArray("richMessage")
                            val typeToken = object : TypeToken<List<HashMap<String, Any>>>() {}.type
                            val parsed = Gson().fromJson(richMsg.toString(), typeToken) as List<HashMap<String, Any>>
                            // The uploaded file reaches the chat only through this realtime rich
                            // message.
                            realtimeApi.sendChatRichMessage(parsed, chatId)
                        }
                        catch (err: Exception) {
                            extendApi.errorObservable.onNext(
                                BritedexError("uploadRequest", BritedexError.BritedexErrorKind.UploadError(false))
                            )
                        }
                    }
                    else {
                        extendApi.errorObservable.onNext(
                            BritedexError("uploadRequest", BritedexError.BritedexErrorKind.UploadError(false))
                        )
                    }
                }
                override fun onError(anError: ANError?) {
                    BritedexApi.uploadProgress.onNext(Optional(null))
                    extendApi.errorObservable.onNext(
                        BritedexError("uploadRequest", BritedexError.BritedexErrorKind.UploadError(anError?.errorCode == 0))
                    )
                }
            })
        }

        fun cancelCurrentUpload() {
            // When no upload exists, only the empty progress value is emitted.
            uploadRequest?.cancel(true)
            uploadProgress.onNext(Optional(null))
        }
    }

    init {
        // The clients must be assigned before setupExtend and setupRealtime subscribe to their
        // observables.
        realtimeApi = RealtimeAPI.getInstance(context)
        extendApi = ExtendAPI.getInstance(context)
        setupExtend()
        setupRealtime()
        contactsModel = BritedexContactsModel.getInstance(context)
        statusModel = BritedexStatusModel.getInstance(context)
    }

    fun logout() {
        // Clearing the flags also clears featureFlagsValue through the subscription in
        // setupRealtime, so routing drops back to Extend; userInfo keeps its last value.
        featureFlags.onNext(Optional(null))
        contactsModel.logout()
    }

    fun setupExtend() {
        var disp = extendApi.responseObservable.subscribe {
            // Only UserInfoResponse items of type userInfo update userInfo; other response types
            // are ignored apart from versions.
            if (it is BritedexExtendResponse.UserInfoResponse) {
                if (it.type == ExtendMethod.userInfo) {
                    userInfo.onNext(it.userInfo.asOptional())
                }
            } else if (it is BritedexExtendResponse.VersionResponse) {
                britedexSoftwareInfo.onNext(it.version.asOptional())
            }
        }
        disp.addTo(compositeDisposable)
    }

    // Hook into realtime observables
    fun setupRealtime() {

        var disp = realtimeApi.messageObservable.subscribe {
            val payload = it?.payload
            if (payload is BritedexRealtimeMessage.BritedexRealtimeMessageType.ExtensionAlert) {
                val alert = payload.alert
                // Either alert refetches info and feature flags directly over realtime, regardless
                // of the current flags.
                if (alert.alert == "reloadContacts" || alert.alert == "reloadPresenceOptions") {
                    realtimeApi.getInfo()
                    realtimeApi.getFeatureFlags()
                }
            }
        }
        disp.addTo(compositeDisposable)

        // Emits again each time new user info with an account id arrives or login emits true, once
        // both have emitted at least once.
        val combined = Observables.combineLatest(
            userInfo.filter { user ->
                user.value?.extensionInfo?.accountId != null
            },
            realtimeApi.loginObservable.filter { item ->
                item == true
            }
        )

        // withLatestFrom samples the version and flags without triggering on their changes; both
        // subjects start with defaults, so no emission is dropped.
        disp = combined
            .withLatestFrom(britedexSoftwareInfo, featureFlags)
            .map { (combined, version, flags) ->
                val (info, _) = combined
                Triple(info.value, version.value, flags.value)
            }
            .subscribe { (info, version, flags) ->

            safeLet(info, info?.contactsInfo, info?.extensionInfo) { info, contactsinfo, extensionInfo ->

                // Enable alerts for this server
                val id = realtimeApi.getUniqueID("extensionAlert")
                // Alerts are enabled per account, built from the extension's accountId and
                // serverUUID.
                val acct = RTAPI_Account(extensionInfo.accountId, extensionInfo.serverUUID)
                realtimeApi.enableExtensionAlert(id, acct)
            }

            // chatGetBadgeValues checks featureFlagsValue itself, so the version check alone sends
            // nothing unless the chat rtapi flag is also true.
            if (version != null && version >= Version(badgingMinimumServerVersion)) {
                chatGetBadgeValues()
            }
            val useBadgeMethod = flags?.chat?.rtapi?.get("chatGetBadgeValues")
            if (useBadgeMethod == true) {
                chatGetBadgeValues()
            }
        }
        disp.addTo(compositeDisposable)

        // fetch new userinfo when requested while logged in
        disp = Observables.combineLatest(getNewUserInfo, realtimeApi.loginObservable).filter{ it.first && it.second }.subscribe {
            realtimeApi.getInfo()
            // Resetting to false re-emits through combineLatest, but the filter drops that item,
            // so each request causes one getInfo.
            getNewUserInfo.onNext(false)
        }
        disp.addTo(compositeDisposable)

        disp = featureFlags.subscribe {
            // Keeps the synchronous copy read by every routing method in step with the subject.
            featureFlagsValue = it.value
        }
        disp.addTo(compositeDisposable)

    }
}
