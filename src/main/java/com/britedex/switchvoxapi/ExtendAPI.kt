package com.britedex.switchvoxapi

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.util.Patterns
import android.webkit.URLUtil
import androidx.core.content.pm.PackageInfoCompat
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import io.github.g00fy2.versioncompare.Version
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.britedex.switchvoxapi.jsonParsers.CallLog
import com.britedex.switchvoxapi.jsonParsers.ExternalContact
import com.britedex.switchvoxapi.jsonParsers.Favorite
import com.britedex.switchvoxapi.jsonParsers.FavoritesList
import com.britedex.switchvoxapi.jsonParsers.ForceExternalActionsToArrayJsonAdapter
import com.britedex.switchvoxapi.jsonParsers.ForceToBoolJsonAdapter
import com.britedex.switchvoxapi.jsonParsers.ForceToCallLogStatusJsonAdapter
import com.britedex.switchvoxapi.jsonParsers.ForceToFavoritesListJsonAdapter
import com.britedex.switchvoxapi.jsonParsers.ForceToStatusTypeJsonAdapter
import com.britedex.switchvoxapi.jsonParsers.SoftwareInfo
import com.britedex.switchvoxapi.jsonParsers.StatusOption
import com.britedex.switchvoxapi.jsonParsers.UserInfo
import com.britedex.switchvoxapi.jsonParsers.Voicemail
import com.britedex.switchvoxapi.jsonParsers.VoicemailFile
import com.britedex.switchvoxapi.britedexDataModels.ExtendMethod
import com.britedex.switchvoxapi.britedexDataModels.BritedexError
import com.britedex.switchvoxapi.britedexDataModels.BritedexExtendResponse
import io.reactivex.subjects.BehaviorSubject
import java.lang.reflect.ParameterizedType
import javax.net.ssl.SSLException
import okhttp3.Authenticator
import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import org.json.JSONObject

/**
 * The context is nullable and is read only in setupHttp, for the package name, the version details
 * and AndroidNetworking initialization. getInstance passes the application context here rather
 * than the caller's. The class and its request and parse methods are open, so each can be
 * overridden.
 */
open class ExtendAPI(@SuppressLint("StaticFieldLeak") val context: Context?) {

    val TAG = "EXTEND_API"

    /**
     * As BehaviorSubjects, both replay the last emitted value to each new subscriber, even when it
     * carries another request's id. Subscribers tell results apart by the id they passed in.
     */
    val responseObservable = BehaviorSubject.create<BritedexExtendResponse>()
    val errorObservable = BehaviorSubject.create<BritedexError>()

    /**
     * Assigned only by setupHttp. Reading it before changeUser or the four-argument constructor
     * has run throws UninitializedPropertyAccessException.
     */
    lateinit var okHttpClient: OkHttpClient

    /**
     * Counter behind getUniqueID. It only grows, is shared by every caller of the instance, and is
     * left unchanged by changeUser and logout.
     */
    var requestID: Int = 0
    /**
     * These three fields are read by call on every request and by the authenticator on each
     * challenge, so new values apply to the next request without rebuilding the client.
     */
    open var host: String? = null
    open var user: String? = null
    open var password: String? = null

    companion object {
        @Volatile
        private var INSTANCE: ExtendAPI? = null

        @Synchronized
        fun getInstance(context: Context): ExtendAPI {
            return INSTANCE ?: ExtendAPI(context.applicationContext).also { instance ->
                INSTANCE = instance
            }
        }
    }

    // The server sends a single object instead of a one-element array, so wrap it to always parse a list
    fun forceJSONArrayString(jsonObject: JSONObject, element: String): String {
        // optJSONArray returns null both for a single object and for a missing member. In the
        // missing or non-object case, getJSONObject throws JSONException, which each parse method
        // here catches. Example: {"message":{"id":"7"}} becomes [{"id":"7"}], while
        // {"message":[{"id":"7"}]} is returned as its own array text.
        return if (jsonObject.optJSONArray(element) == null) {
            val obj = jsonObject.getJSONObject(element)
            "[$obj]"
        } else {
            val array = jsonObject.getJSONArray(element)
            array.toString()
        }
    }

    /**
     * Stores the credentials and builds the HTTP client in one step, with no custom user agent, so
     * this instance can call the server at once.
     */
    constructor(host: String, user: String, password: String, context: Context) : this(context) {
        changeUser(host, user, password, null)
    }

    /**
     * Must run before any request, because it creates okHttpClient and hands it to
     * AndroidNetworking, which call uses for every post. Calling it again builds a new client and
     * initializes AndroidNetworking again with that client.
     */
    fun setupHttp(customUserAgent: String?) {
        val packageName = context?.packageName
        val packageInfo = context?.packageManager?.getPackageInfo(packageName, 0)
        val versionName = packageInfo?.versionName
        // PackageInfoCompat gives a long version code, which toInt narrows to Int for the agent
        // string.
        val versionCode = packageInfo?.run { PackageInfoCompat.getLongVersionCode(this) }?.toInt()
        // Example: package "a.b", versionName "2.1" and version code 40 give "a.b/2.1
        // (com.britedex.switchvoxapi; build:40; Android)". A custom agent only replaces the "a.b"
        // part. With a null context, each value prints as "null".
        val userAgent = if (customUserAgent == null) {
            "$packageName/$versionName (com.britedex.switchvoxapi; build:$versionCode; Android)"
        } else {
            "$customUserAgent/$versionName (com.britedex.switchvoxapi; build:$versionCode; Android)"
        }
        // The network interceptor replaces any User-Agent header on every request sent to the
        // network, including the retry sent after an authentication challenge.
        okHttpClient = OkHttpClient.Builder()
                .addNetworkInterceptor(Interceptor { chain ->
                    chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build())
                })
                .authenticator(object : Authenticator {
                    override fun authenticate(route: Route?, response: Response): Request? {
                        // OkHttp calls this after a 401 challenge. If the failed request already
                        // carried Authorization, those credentials were rejected. Returning null
                        // then stops further retries, and the 401 response is handed back instead
                        // of looping.
                        return if (response.request.header("Authorization") != null) {
                            null
                        } else {
                            // Otherwise the request is retried with Basic credentials built from
                            // the user and password fields as they are at challenge time. Nothing
                            // adds Authorization up front, so each request is first sent without
                            // it, and only the retry carries it.
                            safeLet(this@ExtendAPI.user, this@ExtendAPI.password) { username, pass ->
                                response.request.newBuilder()
                                        .header("Authorization", Credentials.basic(username, pass))
                                        .build()
                            }
                        }
                    }
                })
                .build()
        // AndroidNetworking keeps this client, so the interceptor and authenticator apply to every
        // post made in call.
        AndroidNetworking.initialize(context, okHttpClient)
    }

    /**
     * Example: starting from 0, getUniqueID("validate") returns "extendApiRequest_validate_1", and
     * a following getUniqueID(null) returns "extendApiRequest_2". The increment is not
     * synchronized.
     */
    fun getUniqueID(additionalInfo: String?): String {
        this.requestID += 1
        return "extendApiRequest" + (additionalInfo?.let { "_$it" } ?: "") + "_" + this.requestID
    }

    /**
     * result is the body's "response" value from call. A missing "result" inside it becomes an
     * empty object before parsing. Transport and server errors are wrapped as ServerError under
     * the caller's id.
     */
    open fun getInfo(id: String) {
        call(id, "britedex.users.getMyInfo", hashMapOf()) { result, error ->
            if (result != null && error == null) {
                val resultObj = (result as JSONObject).optJSONObject("result") ?: JSONObject()
                this.parseUserInfoResponse(id, resultObj)
            } else if (error != null) {
                this.errorObservable.onNext(BritedexError(id, BritedexError.BritedexErrorKind.ServerError(error)))
            }
        }
    }

    /**
     * Each outcome also drives the shared login status: GetInfoSuccess before the
     * UserInfoResponse, or an Auth credential error. A JsonDataException emits JsonParsingError,
     * and since userInfo is then null it also emits BadResponse, so one failure gives two errors
     * and two Auth statuses. Any other exception emits a single Auth status and BadResponse.
     */
    open fun parseUserInfoResponse(id: String, result: JSONObject) {
        try {
            val moshi = Moshi.Builder().build()
            val adapter = moshi.adapter(UserInfo::class.java)

            val userInfo: UserInfo? = try {
                adapter.fromJson(result.toString())
            } catch (e: JsonDataException) {
                BritedexApi.realtimeApi.loginAuthenticationStatus.onNext(LoginAuthenticationStatus(LoginAuthenticationStatus.LoginAuthenticationStatusType.Error(BritedexError.CredentialErrorType.Auth())))
                errorObservable.onNext(BritedexError(id, BritedexError.BritedexErrorKind.JsonParsingError(e)))
                null
            }

            if (userInfo != null) {
                BritedexApi.realtimeApi.loginAuthenticationStatus.onNext(LoginAuthenticationStatus(LoginAuthenticationStatus.LoginAuthenticationStatusType.GetInfoSuccess()))
                this.responseObservable.onNext(BritedexExtendResponse.UserInfoResponse(id, ExtendMethod.userInfo, userInfo))
            } else {
                BritedexApi.realtimeApi.loginAuthenticationStatus.onNext(LoginAuthenticationStatus(LoginAuthenticationStatus.LoginAuthenticationStatusType.Error(BritedexError.CredentialErrorType.Auth())))
                this.errorObservable.onNext(BritedexError(id, BritedexError.BritedexErrorKind.BadResponse()))
            }

        } catch (e: Exception) {
            BritedexApi.realtimeApi.loginAuthenticationStatus.onNext(LoginAuthenticationStatus(LoginAuthenticationStatus.LoginAuthenticationStatusType.Error(BritedexError.CredentialErrorType.Auth())))
            this.errorObservable.onNext(BritedexError(id, BritedexError.BritedexErrorKind.BadResponse()))
        }
    }

    /**
     * Success is signalled by pushing true to BritedexApi.statusModel.statusChangeSuccess, not on
     * responseObservable. A reply without a "result" member emits BadResponse instead.
     */
    open fun updateStatus(id: String, accountId: String, statusOptionId: String) {

        val body = hashMapOf<String, Any>()
        body["account_id"] = accountId
        body["presence_option_id"] = statusOptionId

        call(id, ExtendMethod.updateStatus.raw, body) { result, error ->
            if (result != null && error == null) {
                // opt returns null only when the member is absent, so any present value counts as
                // success, even JSONObject.NULL, an empty object or false.
                val resultObj = (result as JSONObject).opt("result")
                if (resultObj == null) {
                    Log.d(TAG, "Result: error updating status")
                    this.errorObservable.onNext(BritedexError(id, BritedexError.BritedexErrorKind.BadResponse()))
                } else {
                    BritedexApi.statusModel.statusChangeSuccess.onNext(true)
                }
            } else if (error != null) {
                this.errorObservable.onNext(BritedexError(id, BritedexError.BritedexErrorKind.ServerError(error)))
            }
        }
    }

    /**
     * Every value goes in as a string, so the page size reaches the server as "50" rather than a
     * number. The reply is handled by parseVoicemailListResponse.
     */
    open fun getVoicemails(id: String, accountId: String) {
        val body = hashMapOf<String, Any>()
        body["account_id"] = accountId
        body["items_per_page"] = "50"
        body["sort_order"] = "DESC"
        body["folder"] = "INBOX"

        call(id, ExtendMethod.voicemailList.raw, body) { result, error ->
            if (result != null && error == null) {
                val resultObj = (result as JSONObject).optJSONObject("result") ?: JSONObject()
                this.parseVoicemailListResponse(id, resultObj)
            } else if (error != null) {
                this.errorObservable.onNext(BritedexError(id, BritedexError.BritedexErrorKind.ServerError(error)))
            }
        }
    }

    /**
     * Unlike the other parse methods, every failure here, a JSON mismatch included, emits an empty
     * VoicemailResponse rather than an error. Subscribers therefore cannot tell a failed parse
     * from an empty inbox.
     */
    open fun parseVoicemailListResponse(id: String, result: JSONObject) {
        // Read inside the try, so a missing "messages" key produces the empty-list response below.
        try {
            val messagesObj = result.getJSONObject("messages")
            val messagesJsonArrayString = this.forceJSONArrayString(messagesObj, "message")

            // A new Moshi instance and adapter are built on every parse; nothing is cached between
            // responses.
            val moshi = Moshi.Builder().add(ForceToBoolJsonAdapter()).build()
            val type: ParameterizedType = Types.newParameterizedType(List::class.java, Voicemail::class.java)
            val adapter: JsonAdapter<List<Voicemail>> = moshi.adapter(type)

            val voicemails = adapter.fromJson(messagesJsonArrayString)
            if (voicemails != null) {
                this.responseObservable.onNext(BritedexExtendResponse.VoicemailResponse(id, ExtendMethod.voicemailList, voicemails))
            } else {
                this.responseObservable.onNext(BritedexExtendResponse.VoicemailResponse(id, ExtendMethod.voicemailList, listOf()))
            }
        } catch (e: Exception) {
            this.responseObservable.onNext(BritedexExtendResponse.VoicemailResponse(id, ExtendMethod.voicemailList, listOf()))
        }
    }

    /**
     * The single id is put in a list, which JSONObject's map constructor writes as a one-element
     * JSON array. Success emits nothing; only a missing "result" or a transport error reaches
     * errorObservable.
     */
    open fun markRead(id: String, accountId: String, messageId: String) {
        val body = hashMapOf<String, Any>()
        body["account_id"] = accountId
        body["message_ids"] = listOf(messageId)
        body["folder"] = "INBOX"

        call(id, ExtendMethod.voicemailMarkRead.raw, body) { result, error ->
            if (result != null && error == null) {
                val resultObj = (result as JSONObject).opt("result")
                if (resultObj == null) {
                    val britedexError = BritedexError(id, BritedexError.BritedexErrorKind.BadResponse())
                    this.errorObservable.onNext(britedexError)
                }
            } else if (error != null) {
                this.errorObservable.onNext(BritedexError(id, BritedexError.BritedexErrorKind.ServerError(error)))
            }
        }
    }

    /**
     * Same body as markRead under a different method, and success is likewise silent.
     */
    open fun markUnread(id: String, accountId: String, messageId: String) {
        val body = hashMapOf<String, Any>()
        body["account_id"] = accountId
        body["message_ids"] = listOf(messageId)
        body["folder"] = "INBOX"

        call(id, ExtendMethod.voicemailMarkUnread.raw, body) { result, error ->
            if (result != null && error == null) {
                val resultObj = (result as JSONObject).opt("result")
                if (resultObj == null) {
                    val britedexError = BritedexError(id, BritedexError.BritedexErrorKind.BadResponse())
                    this.errorObservable.onNext(britedexError)
                }
            } else if (error != null) {
                this.errorObservable.onNext(BritedexError(id, BritedexError.BritedexErrorKind.ServerError(error)))
            }
        }
    }

    /**
     * keep_unread is sent as the string "1". The requested messageId is passed on to
     * parseVoicemailFileResponse because the emitted file value takes its id from the request, not
     * the reply.
     */
    open fun getVoicemail(id: String, accountId: String, messageId: String) {
        val body = hashMapOf<String, Any>()
        body["account_id"] = accountId
        body["message_id"] = messageId
        body["keep_unread"] = "1"
        body["folder"] = "INBOX"

        call(id, ExtendMethod.voicemailFile.raw, body) { result, error ->
            if (result != null && error == null) {
                val resultObj = (result as JSONObject).optJSONObject("result") ?: JSONObject()
                this.parseVoicemailFileResponse(id, messageId, resultObj)
            } else if (error != null) {
                this.errorObservable.onNext(BritedexError(id, BritedexError.BritedexErrorKind.ServerError(error)))
            }
        }
    }

    /**
     * A missing "download" throws JSONException, and a non-object value throws ClassCastException
     * at the cast; both, like a missing "link", end in BadResponse. Example:
     * {"download":{"link":"L"}} for message "9" emits VoicemailFile("9", "L").
     */
    open fun parseVoicemailFileResponse(id: String, messageId: String, result: JSONObject) {
        try {
            val downloadObj = result.get("download")
            val downloadJsonObj = downloadObj as JSONObject

            val fileLink = downloadJsonObj.getString("link")
            val voicemailFileUrl = VoicemailFile(messageId, fileLink)
            this.responseObservable.onNext(BritedexExtendResponse.VoicemailFileResponse(id, ExtendMethod.voicemailFile, voicemailFileUrl))
        } catch (e: Exception) {
            val britedexError = BritedexError(id, BritedexError.BritedexErrorKind.BadResponse())
            this.errorObservable.onNext(britedexError)
        }
    }

    /**
     * Deletes one message from INBOX using the same list-of-ids body as markRead. Only failures
     * are reported; success emits nothing.
     */
    open fun removeVoicemail(id: String, accountId: String, messageId: String) {

        val body = hashMapOf<String, Any>()
        body["account_id"] = accountId
        body["message_ids"] = listOf(messageId)
        body["folder"] = "INBOX"

        call(id, ExtendMethod.voicemailDelete.raw, body) { result, error ->
            if (result != null && error == null) {
                val resultObj = (result as JSONObject).opt("result")
                if (resultObj == null) {
                    Log.d(TAG, "Result: error removing voicemail")
                    this.errorObservable.onNext(BritedexError(id, BritedexError.BritedexErrorKind.BadResponse()))
                }
            } else if (error != null) {
                this.errorObservable.onNext(BritedexError(id, BritedexError.BritedexErrorKind.ServerError(error)))
            }
        }
    }

    /**
     * Sends one log entry id. The reply is only checked for a "result" member, and success emits
     * nothing.
     */
    open fun setCallLogsLastViewed(id: String, accountId: String, logId: String) {
        val body = hashMapOf<String, Any>()
        body["account_id"] = accountId
        body["log_entry_id"] = logId

        call(id, ExtendMethod.callLogLastViewed.raw, body) { result, error ->
            if (result != null && error == null) {
                val resultObj = (result as JSONObject).opt("result")
                if (resultObj == null) {
                    Log.d(TAG, "Result: error setting call log last viewed")
                    this.errorObservable.onNext(BritedexError(id, BritedexError.BritedexErrorKind.BadResponse()))
                }
            } else if (error != null) {
                this.errorObservable.onNext(BritedexError(id, BritedexError.BritedexErrorKind.ServerError(error)))
            }
        }
    }

    /**
     * max_entries is sent as the string "50". The reply is handled by parseCallLogsResponse.
     */
    open fun getCallLogs(id: String, accountId: String) {

        val body = hashMapOf<String, Any>()
        body["account_id"] = accountId
        body["max_entries"] = "50"

        call(id, ExtendMethod.callLogList.raw, body) { result, error ->
            if (result != null && error == null) {
                val resultObj = (result as JSONObject).optJSONObject("result") ?: JSONObject()
                this.parseCallLogsResponse(id, resultObj)
            } else if (error != null) {
                this.errorObservable.onNext(BritedexError(id, BritedexError.BritedexErrorKind.ServerError(error)))
            }
        }
    }

    /**
     * Every failure here, whether a JSON mismatch, a null parse or any other exception, emits
     * BadResponse. Unlike the status-option and contact parsers, no JsonParsingError is emitted.
     */
    open fun parseCallLogsResponse(id: String, result: JSONObject) {

        // Read inside the try, so a missing "calls" key emits BadResponse.
        try {
            val callsObj = result.getJSONObject("calls")
            val callsJsonArrayString = this.forceJSONArrayString(callsObj, "call")

            // Adapters added with add are consulted before Moshi's built-in ones, in the order
            // they were added.
            val moshi = Moshi.Builder()
                    .add(ForceToBoolJsonAdapter())
                    .add(ForceToCallLogStatusJsonAdapter())
                    .build()
            val type: ParameterizedType = Types.newParameterizedType(List::class.java, CallLog::class.java)
            val adapter: JsonAdapter<List<CallLog>> = moshi.adapter(type)

            val callLogs = adapter.fromJson(callsJsonArrayString)
            if (callLogs != null) {
                this.responseObservable.onNext(BritedexExtendResponse.CallLogResponse(id, ExtendMethod.callLogList, callLogs))

            } else {
                this.errorObservable.onNext(BritedexError(id, BritedexError.BritedexErrorKind.BadResponse()))
            }
        } catch (e: Exception) {
            this.errorObservable.onNext(BritedexError(id, BritedexError.BritedexErrorKind.BadResponse()))
        }
    }

    /**
     * Asks for the account's presence options. The parsed list is emitted as
     * StatusOptionsListResponse by parseStatusOptionsListResponse.
     */
    open fun getStatusOptionsList(id: String, accountId: String) {
        val body = hashMapOf<String, Any>()
        body["account_id"] = accountId
        call(id, ExtendMethod.presenceList.raw, body) { result, error ->
            if (result != null && error == null) {
                val resultObj = (result as JSONObject).optJSONObject("result") ?: JSONObject()
                this.parseStatusOptionsListResponse(id, resultObj)
            } else if (error != null) {
                this.errorObservable.onNext(BritedexError(id, BritedexError.BritedexErrorKind.ServerError(error)))
            }
        }
    }

    /**
     * A JsonDataException is caught on its own and emits JsonParsingError; since the list then
     * stays null, BadResponse follows for the same id. Other failures, such as a missing
     * "presence_options", emit only BadResponse.
     */
    open fun parseStatusOptionsListResponse(id: String, result: JSONObject) {
        try {
            val optionsObj = result.getJSONObject("presence_options")
            // A lone presence_option object is wrapped into a one-element list.
            val optionsObjArrayString = this.forceJSONArrayString(optionsObj, "presence_option")

            val moshi = Moshi.Builder()
                    .add(ForceToBoolJsonAdapter())
                    .add(ForceToStatusTypeJsonAdapter())
                    .build()
            val type: ParameterizedType = Types.newParameterizedType(List::class.java, StatusOption::class.java)
            val adapter: JsonAdapter<List<StatusOption>> = moshi.adapter(type)

            var statusOptionList: List<StatusOption>? = null
            try {
                statusOptionList = adapter.fromJson(optionsObjArrayString)
            } catch (e: JsonDataException) {
                Log.d(TAG, "Result: Json error")
                this.errorObservable.onNext(BritedexError(id, BritedexError.BritedexErrorKind.JsonParsingError(e)))
            }

            if (statusOptionList != null) {
                this.responseObservable.onNext(BritedexExtendResponse.StatusOptionsListResponse(id, ExtendMethod.presenceList, statusOptionList))
            } else {
                Log.d(TAG, "Result: other error")
                this.errorObservable.onNext(BritedexError(id, BritedexError.BritedexErrorKind.BadResponse()))
            }
        } catch (e: Exception) {
            this.errorObservable.onNext(BritedexError(id, BritedexError.BritedexErrorKind.BadResponse()))
        }
    }

    /**
     * The request uses ExtendMethod.favorites, but the parsed response is tagged
     * ExtendMethod.favoritesList, so subscribers match on the latter.
     */
    open fun getFavorites(id: String, accountId: String) {
        val body = hashMapOf<String, Any>()
        body["account_id"] = accountId
        call(id, ExtendMethod.favorites.raw, body) { result, error ->
            if (result != null && error == null) {
                val resultObj = (result as JSONObject).optJSONObject("result") ?: JSONObject()
                this.parseFavoritesListResponse(id, resultObj)
            } else if (error != null) {
                this.errorObservable.onNext(BritedexError(id, BritedexError.BritedexErrorKind.ServerError(error)))
            }
        }
    }

    open fun parseFavoritesListResponse(id: String, result: JSONObject) {
        // Read inside the try, so a missing "rapid_dial_entries" key emits BadResponse.
        try {
            val rapidDialsObj = result.getJSONObject("rapid_dial_entries")
            val rapidDialsJsonArrayString = this.forceJSONArrayString(rapidDialsObj, "rapid_dial_entry")

            val moshi = Moshi.Builder()
                    .add(ForceToBoolJsonAdapter())
                    .add(ForceToStatusTypeJsonAdapter())
                    .build()
            val type: ParameterizedType = Types.newParameterizedType(List::class.java, Favorite::class.java)
            val adapter: JsonAdapter<List<Favorite>> = moshi.adapter(type)

            val favoritesList = adapter.fromJson(rapidDialsJsonArrayString)
            if (favoritesList != null) {
                this.responseObservable.onNext(BritedexExtendResponse.FavoritesListResponse(id, ExtendMethod.favoritesList, favoritesList))
            } else {
                Log.d(TAG, "Result: other error")
                this.errorObservable.onNext(BritedexError(id, BritedexError.BritedexErrorKind.BadResponse()))
            }
        } catch (e: Exception) {
            this.errorObservable.onNext(BritedexError(id, BritedexError.BritedexErrorKind.BadResponse()))
        }
    }

    /**
     * Reads the rapid_dial_lists/rapid_dial_list pair, which follows the same single-or-array
     * shape as the other lists. The result is emitted as FavoritesListsResponse tagged
     * getFavoritesLists, and any failure emits BadResponse.
     */
    open fun parseGetFavoritesListResponse(id: String, result: JSONObject) {
        try {
            val requestedListsObj = result.getJSONObject("rapid_dial_lists")
            val requestedListsJsonArrayString = this.forceJSONArrayString(requestedListsObj, "rapid_dial_list")

            val moshi = Moshi.Builder()
                    .add(ForceToBoolJsonAdapter())
                    .add(ForceToFavoritesListJsonAdapter())
                    .build()
            val type: ParameterizedType = Types.newParameterizedType(List::class.java, FavoritesList::class.java)
            val adapter: JsonAdapter<List<FavoritesList>> = moshi.adapter(type)

            val requestedFavoritesLists = adapter.fromJson(requestedListsJsonArrayString)
            if (requestedFavoritesLists != null) {
                this.responseObservable.onNext(BritedexExtendResponse.FavoritesListsResponse(id, ExtendMethod.getFavoritesLists, requestedFavoritesLists))
            } else {
                Log.d(TAG, "Result: other error")
                this.errorObservable.onNext(BritedexError(id, BritedexError.BritedexErrorKind.BadResponse()))
            }
        } catch (e: Exception) {
            this.errorObservable.onNext(BritedexError(id, BritedexError.BritedexErrorKind.BadResponse()))
        }
    }

    /**
     * Results are handled by parseExternalContactsGetListResponse.
     */
    open fun externalContactsGetList(id: String, accountId: String) {
        val body = hashMapOf<String, Any>()
        body["account_id"] = accountId
        call(id, ExtendMethod.externalContactsGetList.raw, body) { result, error ->
            if (result != null && error == null) {
                val resultObj = (result as JSONObject).optJSONObject("result") ?: JSONObject()
                this.parseExternalContactsGetListResponse(id, resultObj)
            } else if (error != null) {
                this.errorObservable.onNext(BritedexError(id, BritedexError.BritedexErrorKind.ServerError(error)))
            }
        }
    }

    /**
     * A JsonDataException emits JsonParsingError. Because the list stays null, an
     * ExternalContactsGetListResponse with an empty list is then emitted as well. Other
     * exceptions, such as a missing "contacts", emit only BadResponse.
     */
    open fun parseExternalContactsGetListResponse(id: String, result: JSONObject) {
        try {
            val contactsObj = result.getJSONObject("contacts")
            val contactsJsonArrayString = this.forceJSONArrayString(contactsObj, "contact")

            val moshi = Moshi.Builder()
                    .add(ForceExternalActionsToArrayJsonAdapter())
                    .build()
            val type: ParameterizedType = Types.newParameterizedType(List::class.java, ExternalContact::class.java)
            val adapter: JsonAdapter<List<ExternalContact>> = moshi.adapter(type)

            var externalContactsList: List<ExternalContact>? = null
            try {
                externalContactsList = adapter.fromJson(contactsJsonArrayString)
            } catch (e: JsonDataException) {
                Log.d(TAG, "Result: Json error")
                this.errorObservable.onNext(BritedexError(id, BritedexError.BritedexErrorKind.JsonParsingError(e)))
            }

            // Each ExternalContact becomes a Contact: its actions.actions entries are each wrapped
            // by Action, collected into an array, and that array is wrapped by Actions. Example: a
            // contact with two external actions yields a Contact holding Actions of two Action
            // values, in the same order.
            val externalContacts: List<Contact> = externalContactsList?.map { externalContact ->
                externalContact.actions.actions.map { externalAction -> Action(externalAction) }.toTypedArray().let { action ->
                    Actions(action)
                }.let { actions ->
                    Contact(externalContact, actions)
                }
            } ?: listOf()

            this.responseObservable.onNext(BritedexExtendResponse.ExternalContactsGetListResponse(id, ExtendMethod.externalContactsGetList, externalContacts))

        } catch (e: Exception) {
            this.errorObservable.onNext(BritedexError(id, BritedexError.BritedexErrorKind.BadResponse()))
        }
    }

    /**
     * Checks the host and credentials by asking for the software version under a generated id,
     * "extendApiRequest_validate_N". Success shows up as a VersionResponse with that id, and
     * failures become ValidationError kinds. If host, user or password is null, call never invokes
     * the callback and nothing is emitted.
     */
    open fun validate() {
        val uniqueID = this.getUniqueID("validate")

        this.call(uniqueID, "britedex.users.info.getSoftwareVersion", hashMapOf()) { response, error ->
            if (response != null && error == null) {
                val result = (response as JSONObject).optJSONObject("result") ?: JSONObject()
                this.parseGetSoftwareVersion(uniqueID, result)
            } else {
                // A ValidationError comes from call when the URL built from host fails its checks.
                // It is forwarded unchanged and already carries this uniqueID.
                if (error is BritedexError && error.kind is BritedexError.BritedexErrorKind.ValidationError) {
                    this.errorObservable.onNext(error)
                } else {
                    // Otherwise the nested cause picks the kind. A second-level cause that is an
                    // SSLException gives Certificate, and any other second-level cause gives
                    // Server. No second-level cause, a null error included, gives Auth.
                    if (error?.cause?.cause != null) {
                        if (error.cause?.cause is SSLException) {
                            this.errorObservable.onNext(BritedexError(uniqueID, BritedexError.BritedexErrorKind.ValidationError(BritedexError.CredentialErrorType.Certificate("Error verifying certificate"))))
                        } else {
                            this.errorObservable.onNext(BritedexError(uniqueID, BritedexError.BritedexErrorKind.ValidationError(BritedexError.CredentialErrorType.Server())))
                        }
                    } else {
                        this.errorObservable.onNext(BritedexError(uniqueID, BritedexError.BritedexErrorKind.ValidationError(BritedexError.CredentialErrorType.Auth())))
                    }
                }
            }
        }
    }

    /**
     * Uses the same server method as validate, but under the caller's id, and transport errors
     * become ServerError rather than ValidationError.
     */
    open fun getSoftwareInfo(id: String) {
        call(id, "britedex.users.info.getSoftwareVersion", hashMapOf()) { result, error ->
            if (result != null && error == null) {
                val resultObj = (result as JSONObject).optJSONObject("result") ?: JSONObject()
                this.parseGetSoftwareVersion(id, resultObj)
            } else if (error != null) {
                this.errorObservable.onNext(BritedexError(id, BritedexError.BritedexErrorKind.ServerError(error)))
            }
        }
    }

    /**
     * Emits a VersionResponse unless some other exception occurs. A missing or null
     * versionDisplay, or a JsonDataException, yields Version("0.0"), so after a JsonDataException
     * subscribers get a JsonParsingError and then a 0.0 VersionResponse for the same id.
     */
    open fun parseGetSoftwareVersion(id: String, result: JSONObject) {
        try {
            val moshi = Moshi.Builder().build()
            val adapter = moshi.adapter(SoftwareInfo::class.java)

            val jsonParserSoftwareInfo: SoftwareInfo? = try {
                adapter.fromJson(result.toString())
            } catch (e: JsonDataException) {
                errorObservable.onNext(BritedexError(id, BritedexError.BritedexErrorKind.JsonParsingError(e)))
                null
            }

            val versionCode = if (jsonParserSoftwareInfo?.software?.versionDisplay != null) {
                Version(jsonParserSoftwareInfo.software.versionDisplay)
            } else {
                Version("0.0")
            }

            this.responseObservable.onNext(BritedexExtendResponse.VersionResponse(id, ExtendMethod.version, versionCode))
        } catch (e: Exception) {
            this.errorObservable.onNext(BritedexError(id, BritedexError.BritedexErrorKind.BadResponse()))
        }
    }

    fun call(id: String, method: String, parameters: HashMap<String, Any>, callback: (Any?, ANError?) -> Unit) {
        host?.let { host->
            user?.let { user->
                password?.let { password->
                    val jsonBodyObj = JSONObject().put("request", JSONObject().put("method", method).put("parameters", JSONObject(parameters)))
                    val url = "https://${host}/json"
                    // Both Android URL checks must pass. A host with spaces fails them, and the
                    // callback then gets a Server ValidationError that is not emitted on
                    // errorObservable. Methods other than validate wrap it in ServerError.
                    if (URLUtil.isValidUrl(url) && Patterns.WEB_URL.matcher(url).matches()) {
                        AndroidNetworking.post("https://${host}/json")
                                .addJSONObjectBody(jsonBodyObj)
                                .setTag("call")
                                .setPriority(Priority.MEDIUM)
                                .build()
                                .getAsJSONObject(object : JSONObjectRequestListener {
                                    override fun onResponse(response: JSONObject?) {
                                        Log.d(TAG, "Response: " + response)

                                        if (response != null) {
                                            // The index operator calls JSONObject.get, which
                                            // throws JSONException when "response" is missing.
                                            // Callers cast the value to JSONObject and read
                                            // "result" from it.
                                            callback(response["response"], null)
                                        } else {
                                            errorObservable.onNext(BritedexError(id, BritedexError.BritedexErrorKind.BadResponse()))
                                            // A BritedexError is passed where an ANError is
                                            // expected, so it is an ANError. For a null body, the
                                            // error is emitted here and also handed to the
                                            // callback.
                                            callback(null, BritedexError(id, BritedexError.BritedexErrorKind.BadResponse()))
                                        }
                                    }

                                    // HTTP error statuses, including a 401 the authenticator did
                                    // not retry, and connection or TLS failures arrive here.
                                    // validate reads the nested cause of this error to tell
                                    // certificate failures from others.
                                    override fun onError(anError: ANError) {
                                        callback(null, anError)
                                    }
                                })
                    } else {
                        callback(null, BritedexError(id, BritedexError.BritedexErrorKind.ValidationError(BritedexError.CredentialErrorType.Server())))
                    }
                }
            }
        }
    }

    /**
     * Stores the new credentials, then rebuilds the client and reinitializes AndroidNetworking
     * with the given user agent. The authenticator reads the fields at challenge time, so later
     * requests use these values.
     */
    open fun changeUser(host: String, user: String, password: String, customUserAgent: String?) {
        this.host = host
        this.user = user
        this.password = password
        setupHttp(customUserAgent)
    }

    /**
     * Clears only the credentials. The client, the AndroidNetworking setup, requestID and the
     * subjects' last values remain, but call posts nothing until changeUser sets them again.
     */
    open fun logout() {
        this.host = null
        this.user = null
        this.password = null
    }
}
