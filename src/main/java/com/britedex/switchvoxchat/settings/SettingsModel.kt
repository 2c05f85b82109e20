/*
 * Ends a user session and triggers the log-export email flow for the settings screen. logout first
 * asks the realtime API to remove the push-token registration when push token data and a true
 * login state are present. It then calls disconnect to log out of the realtime connection and
 * blank the shared chat state, and then deleteCredentials to wipe stored login data, settings and
 * onboarding preferences and reset the other feature models. The storage wipe needs the companion
 * context from setContext; the database can be supplied with setDb or is looked up on first use.
 */
package com.britedex.switchvoxchat.settings

import android.content.Context
import android.util.Log

import com.britedex.switchvoxapi.Optional
import com.britedex.switchvoxapi.safeLet
import com.britedex.switchvoxapi.BritedexApi
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_PushToken
import com.britedex.switchvoxchat.ChatLog
import com.britedex.switchvoxchat.MainActivity
import com.britedex.switchvoxchat.BritedexChatDatabase
import com.britedex.switchvoxchat.calllog.CallLogModel
import com.britedex.switchvoxchat.chat.ChatModel
import com.britedex.switchvoxchat.externalcontacts.ExternalContactModel
import com.britedex.switchvoxchat.favorites.FavoritesModel
import com.britedex.switchvoxchat.firebase.BadgeDetails
import com.britedex.switchvoxchat.firebase.ChatFirebaseMessagingService
import com.britedex.switchvoxchat.firebase.InvalidationType

import io.reactivex.subjects.PublishSubject

import kotlin.concurrent.thread

class SettingsModel {
    companion object {
        /**
         * Shared by every instance. While it is null, deleteCredentials skips all storage cleanup
         * but still resets in-memory state.
         */
        private var context: Context? = null
        private var db: BritedexChatDatabase? = null

        fun setContext(context: Context) {
            SettingsModel.context = context
        }

        fun setDb(db: BritedexChatDatabase) {
            SettingsModel.db = db
        }
    }

    val chatModel = ChatModel.ChatModelSingleton.instance
    val callLogModel = CallLogModel.CallLogsModelSingleton.instance
    val favoritesModel = FavoritesModel.FavoritesSingleton.instance
    val addExternalContactModel = ExternalContactModel.ExternalContactModelSingleton.instance
    /**
     * Set to true by sendLogsWithEmail. As a PublishSubject, it reaches only observers subscribed
     * at that moment and holds nothing for later subscribers.
     */
    val startEmailIntent : PublishSubject<Boolean> = PublishSubject.create()
    val TAG = "SettingsModel"
    val chatLog = ChatLog.getInstance()

    object SettingsModelSingleton { @JvmField val instance = SettingsModel()
        fun getInstance() = instance }

   fun logout() {
       val pushDataOpt = MainActivity.pushTokenData.value
       safeLet(pushDataOpt?.value, BritedexApi.realtimeApi.loginObservable.value) { pushTokenData, isLoggedIn ->
            val (token, requestId) = pushTokenData
           if (isLoggedIn) {
               val pushTokenRequest = BritedexChat_PushToken(requestId,token, 6.0, true)
                BritedexApi.realtimeApi.remove(pushTokenRequest)
            }
       }
        disconnect()
        deleteCredentials()
    }

    fun sendLogsWithEmail() {
        chatLog.log(Log.DEBUG, TAG, "Start email intent")
        startEmailIntent.onNext(true)
    }

    fun disconnect() {
        BritedexApi.realtimeApi.logout()
        //Clear Global App Info Class
        BritedexApi.userInfo.onNext(Optional(null))
        chatModel.chatList.onNext(mutableMapOf())
        chatModel.activeChatList.onNext(emptyList())
        chatModel.chatToDisplay.onNext(Optional(null))
    }

    fun deleteCredentials(){
        // Database and preference work runs off the calling thread. The code after this block runs
        // at once without waiting for it, so in-memory state is cleared before storage is.
        thread {
            val contextToUse = context
            if (contextToUse != null) {
                // Caches the looked-up database in the companion field so later calls reuse it.
                db = db ?: BritedexChatDatabase.getInstance(contextToUse.applicationContext)
                db?.let{
                    it.loginDao().deleteLogin()
                    it.settingsDao().deleteSettings()
                    val pushTokenData = it.firebaseDao().getPushTokenData()
                    // This extra Logout invalidation is sent only when a stored token exists and
                    // is marked invalid.
                    if (pushTokenData != null && !pushTokenData.isTokenValid) {
                        ChatFirebaseMessagingService.checkForInvalidPushToken.onNext(InvalidationType.Logout)
                    }
                }
                contextToUse.getSharedPreferences(
                    "com.britedex.switchvoxchat.onboarding_preference_file_key", Context.MODE_PRIVATE
                ).edit().clear().apply()
                BritedexApi.contactsModel.logout()
            }
        }
        ChatFirebaseMessagingService.checkForInvalidPushToken.onNext(InvalidationType.Logout)
        ChatFirebaseMessagingService.clearAllNotifications.onNext(true)

        //Clear Global App Info Class
        BritedexApi.userInfo.onNext(Optional(null))
        chatModel.chatList.onNext(mutableMapOf())
        chatModel.activeChatList.onNext(emptyList())
        chatModel.chatToDisplay.onNext(Optional(null))
        // Zeroes every badge count so no unread totals from the old session stay on screen.
        MainActivity.badgeDetails.onNext(BadgeDetails(0, 0, 0))
        MainActivity.chatEnabled.onNext(true)
        callLogModel.logout()
        favoritesModel.logout()
        addExternalContactModel.logout()
        BritedexApi.extendApi.logout()
    }
}
