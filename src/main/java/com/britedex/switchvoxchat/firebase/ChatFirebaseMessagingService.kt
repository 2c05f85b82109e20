package com.britedex.switchvoxchat.firebase

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Bundle
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.britedex.switchvoxapi.Optional
import com.britedex.switchvoxapi.BritedexApi
import com.britedex.switchvoxapi.safeLet
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_PushToken
import com.britedex.switchvoxchat.ChatLog
import com.britedex.switchvoxchat.MainActivity
import com.britedex.switchvoxchat.R
import com.britedex.switchvoxchat.BritedexChatDatabase
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import java.io.IOException
import java.util.UUID
import kotlin.concurrent.thread

class ChatFirebaseMessagingService: FirebaseMessagingService() {

    val chatLog = ChatLog.getInstance()

    companion object {

        // Companion subjects are shared by every instance, so any code can push events into this
        // service.
        val checkForInvalidPushToken: PublishSubject<InvalidationType> = PublishSubject.create()
        val clearAllNotifications: PublishSubject<Boolean> = PublishSubject.create()
        val clearVoicemailNotifications: PublishSubject<List<String>> = PublishSubject.create()

        private const val TAG = "MyFirebaseMsgService"

        const val chatChannelId = "BRITEDEX_CHAT_MESSAGE"
        const val callLogChannelId = "BRITEDEX_CALLLOG_MESSAGE"
        const val voicemailChannelId = "BRITEDEX_VOICEMAIL_MESSAGE"
        const val extraChatId = "BRITEDEX_CHAT_EXTRAS_CHATID"
        const val extraMessageId = "BRITEDEX_CHAT_EXTRAS_MESSAGEID"
        const val extraCallLogId = "BRITEDEX_CHAT_EXTRAS_CALLLOGID"
        const val extraVoicemailId = "BRITEDEX_CHAT_EXTRAS_VOICEMAILID"
    }

    /**
     * These subscriptions are added to MainActivity.compositeDisposable. Each service instance
     * subscribes again, and the subscriptions last until that disposable is cleared.
     */
    init {
        checkForInvalidPushToken
                .filter { true }
                .subscribe {
                    invalidatePushToken(it)
                }
                .addTo(MainActivity.compositeDisposable)

        clearAllNotifications
            .filter {isCleared -> isCleared }
            .subscribe {
                clearAllNotifications()
            }
            .addTo(MainActivity.compositeDisposable)

        clearVoicemailNotifications
            .subscribe {
                clearVoicemailNotifications(it)
            }
            .addTo(MainActivity.compositeDisposable)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // A notification arriving for an invalidated token triggers invalidation instead of being shown
        val pushTokenData = BritedexChatDatabase.getInstance(applicationContext).firebaseDao().getPushTokenData()
        pushTokenData?.let {
            // While the stored token is marked invalid, incoming pushes are not parsed or shown;
            // each one re-triggers invalidation. With no stored row, processing goes on as normal.
            if (!it.isTokenValid) {
                checkForInvalidPushToken.onNext(InvalidationType.NotificationReceived)
                return
            }
        }

        // Log the data payload.
        remoteMessage.data.isNotEmpty().let {
            chatLog.log(Log.DEBUG, TAG, "Message data payload: " + remoteMessage.data)
        }

        // parse the data sent with this notification
        val data = remoteMessage.data
        val notificationData = parseNotification(data)

        // Check if this notification came with badge data
        notificationData?.badgeDetails?.let {
            // Badge details are forwarded before dispatch, even for commands the when block
            // ignores.
            MainActivity.badgeDetails.onNext(it)
        }

        // do things based on what socket event has happened
        notificationData?.let {
            // Commands not listed here are ignored.
            when(it.command) {
                "digium.chat.message" -> {
                    showChatNotification(it)
                }
                "digium.chat.setRead" -> {
                    clearChatNotifications(it)
                }
                "digium.callLogs.missed" -> {
                    showCallLogNotification(it)
                }
                "digium.callLogs.setRead" -> {
                    clearCallLogNotifications(it)
                }
                "digium.voicemail.message" -> {
                    showVoicemailNotification(it)
                }
                "digium.voicemail.setRead" -> {
                    clearVoicemailNotifications(it)
                }
                "digium.reload.presenceOptions","digium.reload.contacts" -> {
                    reloadLists()
                }
            }
        }
    }

    override fun onNewToken(token: String) {
        chatLog.log(Log.DEBUG, TAG, "New push token received")

        val firebaseDao = BritedexChatDatabase.getInstance(applicationContext).firebaseDao()
        // An existing UUID is kept and only the token replaced, so the same UUID stays paired with
        // each new token. A UUID is generated only when none is stored.
        if (firebaseDao.getPushTokenData()?.britedex_chat_pushUUID == null) {
            val firebase = Firebase(UUID.randomUUID().toString(), token , true)
            firebaseDao.insertPushTokenData(firebase)
        } else {
            val firebase = Firebase(firebaseDao.getPushTokenData()?.britedex_chat_pushUUID, token, true)
            firebaseDao.insertPushTokenData(firebase)
        }
    }

/**************************   Firebase Push Notifications ************************************/

    /**
     * Display the push notification for a new chat message
     */
    private fun showChatNotification(notification: NotificationData) {
        // bundle up some information to pass with our notification handling
        safeLet(notification.chatId,
            notification.messageId,
            notification.title,
            notification.body) {
            chatId,messageId, title, body ->

            // bundle up some chat information
            val extras = Bundle()
            extras.putString(extraChatId,chatId)

            val intent = Intent(this, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
            intent.putExtras(extras)

            // We need multiple notifications, one for each chat. The current time is used as
            // the request code so each notification gets its own PendingIntent with its own extras.
            val requestId = System.currentTimeMillis().toInt()
            val pendingIntent = PendingIntent.getActivity(this,
                requestId, intent, PendingIntent.FLAG_IMMUTABLE)

            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            // create bundle for notification
            val notificationExtras = Bundle()
            // Stored as an Int so clearChatNotifications can compare message ids numerically.
            notificationExtras.putInt(extraMessageId,Integer.parseInt(messageId))

            // Messages on the same chatID will get grouped together. Each chat room will produce
            // a new summary message.

            // show a notification for a single message
            val builder = NotificationCompat.Builder(this,
                chatChannelId)

                .setSmallIcon(R.drawable.ic_notification_icon)
                .setColor(getColor(R.color.colorAccent))
                .setContentTitle(title)
                .setContentText(body)
                .setSound(defaultSoundUri)
                .setGroup(chatId)
                .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY)
                .setContentIntent(pendingIntent)
                .setExtras(notificationExtras)

            // show a group summary notification
            val summaryNotification = NotificationCompat.Builder(this, chatChannelId)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setColor(getColor(R.color.colorAccent))
                .setStyle(NotificationCompat.InboxStyle()
                    .setSummaryText(resources.getString(R.string.group_notification_summary)))
                .setSound(defaultSoundUri)
                .setGroup(chatId)
                .setGroupSummary(true)
                .setContentIntent(pendingIntent)
                .setExtras(notificationExtras)

            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // Notification IDs need to be unique - use the Britedex message id for the message
            // and the chat id for the group summary.
            chatLog.log(Log.DEBUG, TAG, "Show chat push notification - messageId: $messageId chatId: $chatId")

            // The single-message builder uses GROUP_ALERT_SUMMARY, so the children stay silent and
            // only the summary posted next alerts.
            notificationManager.notify(Integer.parseInt(messageId), builder.build())
            // The summary is posted under the chat channel tag, so its id cannot clash with a
            // message id; both must parse as Int or parseInt throws. Reusing the chat id replaces
            // the previous summary, so each chat keeps a single summary showing the newest title and body.
            notificationManager.notify(chatChannelId, Integer.parseInt(chatId), summaryNotification.build())

        }
    }

    /**
     * Display the push notification for a missed call
     */
    private fun showCallLogNotification(notification: NotificationData) {
        // bundle up some information to pass with our notification handling
        safeLet(notification.callLogId,
            notification.title,
            notification.body) {
                callLogId, title, body ->

            // bundle up some call log information
            val extras = Bundle()
            extras.putString(extraCallLogId,callLogId)

            val intent = Intent(this, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
            intent.putExtras(extras)

            // The current time is used as the request code so each notification gets its own PendingIntent
            val requestId = System.currentTimeMillis().toInt()
            val pendingIntent = PendingIntent.getActivity(this,
                requestId, intent, PendingIntent.FLAG_IMMUTABLE)

            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            // create bundle for notification
            val notificationExtras = Bundle()
            // Stored as an Int for the numeric comparison in clearCallLogNotifications. The notify
            // id comes from hashCode instead, so the two differ.
            notificationExtras.putInt(extraCallLogId,Integer.parseInt(callLogId))

            val builder = NotificationCompat.Builder(this,
                callLogChannelId)

                .setSmallIcon(R.drawable.ic_notification_icon)
                .setColor(getColor(R.color.colorAccent))
                .setContentTitle(title)
                .setContentText(body)
                .setSound(defaultSoundUri)
                .setGroup(extraCallLogId)
                .setContentIntent(pendingIntent)
                .setExtras(notificationExtras)

            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // Notification IDs need to be unique - using the hashCode of the call log id.
            chatLog.log(Log.DEBUG, TAG, "Show callLog push notification - callLogId: $callLogId")

            // Cancelling later uses the id from activeNotifications, so this hash only needs to be
            // unique among call log entries.
            notificationManager.notify(callLogId.hashCode(), builder.build())
        }
    }

    /**
     * Display the push notification for a new voicemail
     */
    private fun showVoicemailNotification(notification: NotificationData) {
        // bundle up some information to pass with our notification handling
        safeLet(notification.title,
            notification.body,notification.voicemailId) {
            title, body, voicemailId ->

            // bundle up some voicemail information
            val extras = Bundle()
            extras.putString(extraVoicemailId,voicemailId)

            val intent = Intent(this, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
            intent.putExtras(extras)

            // The current time is used as the request code so each notification gets its own PendingIntent
            val requestId = System.currentTimeMillis().toInt()
            val pendingIntent = PendingIntent.getActivity(this,
                requestId, intent, PendingIntent.FLAG_IMMUTABLE)

            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            // create bundle for notification
            val notificationExtras = Bundle()
            // Kept as a String because clearVoicemailNotifications(NotificationData) matches on
            // string equality.
            notificationExtras.putString(extraVoicemailId,voicemailId)

            val builder = NotificationCompat.Builder(this,
                voicemailChannelId)

                .setSmallIcon(R.drawable.ic_notification_icon)
                .setColor(getColor(R.color.colorAccent))
                .setContentTitle(title)
                .setContentText(body)
                .setSound(defaultSoundUri)
                .setGroup(extraVoicemailId)
                .setContentIntent(pendingIntent)
                .setExtras(notificationExtras)

            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // Notification IDs need to be unique - using the hashCode of the voicemail id.
            chatLog.log(Log.DEBUG, TAG, "Show voicemail push notification - voicemailId: $voicemailId")

            // Using the voicemail id's hashCode as the notify id lets
            // clearVoicemailNotifications(List) cancel by guid without reading
            // activeNotifications.
            notificationManager.notify(voicemailId.hashCode(), builder.build())
        }
    }

    /**
     * clear chat notifications matching with the given chat id and messageid
     */
    private fun clearChatNotifications(notification: NotificationData) {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val chatId = notification.chatId
        val messageId = notification.messageId

        val onScreenNotifications = notificationManager.activeNotifications

        // find all notifications matching chatId
        val oldNotifications = onScreenNotifications.filter { statusBarNotification ->
            val notify = statusBarNotification.notification

            // get the britedex_messageId of the message attached to the notification
            val britedexMessageId = notify.extras.getInt(extraMessageId)

            // this notification belongs to the chat's group.
            if (notify.group == chatId) {
                // without a messageId, all notifications of the chat are cleared
                britedexMessageId <= messageId?.let {
                    Integer.parseInt(it)
                } ?: Integer.MAX_VALUE
            } else {
                false
            }
        }

        // Notifications are cancelled by tag and id, matching how they were posted.
        for (notification in oldNotifications) {
            chatLog.log(Log.DEBUG, TAG, "setRead clears notification id: ${notification.id}")
            notificationManager.cancel(notification.tag, notification.id)
        }
    }

    /**
     * clear callLog notifications up to the given callLogId
     *
     */
    private fun clearCallLogNotifications(notification: NotificationData) {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val callLogId = notification.callLogId

        val onScreenNotifications = notificationManager.activeNotifications

        // Same string as extraCallLogId, which showCallLogNotification uses as the group key for
        // every call log notification.
        val identifier = "BRITEDEX_CHAT_EXTRAS_CALLLOGID"

        // find all call log notifications up to callLogId
        val oldNotifications = onScreenNotifications.filter { onScreenNotification ->
            val notify = onScreenNotification.notification

            // get the call log id attached to the notification
            val britedexCallLogId = notify.extras.getInt(extraCallLogId)

            // this notification belongs to the call log group.
            if (notify.group == identifier) {
                // A null callLogId becomes MAX_VALUE, which clears every call log notification.
                britedexCallLogId <= callLogId?.let {
                    Integer.parseInt(it)
                } ?: Integer.MAX_VALUE
            } else {
                false
            }
        }

        for (oldNotification in oldNotifications) {
            chatLog.log(Log.DEBUG, TAG, "callLogs.setRead clears notification id: ${oldNotification.id}")
            notificationManager.cancel(oldNotification.id)
        }
    }

    // clear voicemail based on IDs
    private fun clearVoicemailNotifications(notification: NotificationData) {
        // A null voicemailId clears nothing.
        notification.voicemailId?.let {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Same string as extraVoicemailId, the group key set in showVoicemailNotification.
            val identifier = "BRITEDEX_CHAT_EXTRAS_VOICEMAILID"

            // find all notifications matching voicemailId
            val notifications = notificationManager.activeNotifications.filter {
                val id = it.notification.extras.getString(extraVoicemailId)
                ((it.notification.let { notification ->
                    notification.group == identifier
                }) && id == notification.voicemailId)
            }
            for (notification in notifications) {
                // Logs the voicemail id, not the cancelled notification id.
                chatLog.log(Log.DEBUG, TAG, "voicemail.setRead clears voicemail id: $it")
                notificationManager.cancel(notification.id)
            }
        }
    }

    private fun reloadLists() {
        // Reloads happen only while the app is running; otherwise the push has no effect.
        if (MainActivity.isAppRunning) {
            BritedexApi.getNewUserInfo.onNext(true)
            // In the background, the realtime connection is reopened so the reload can reach the
            // server.
            if(!MainActivity.isAppInForeground) {
                BritedexApi.realtimeApi.connect(
                    BritedexApi.realtimeApi.getUniqueID("connectToRealtime"))
            }

            val jobScheduler = getSystemService(JOB_SCHEDULER_SERVICE) as JobScheduler
            // The previous reload job is cancelled first, so at most one job with id 123 is
            // pending.
            jobScheduler.cancel(123)
            // Override deadline 0 and NETWORK_TYPE_NONE let the job run right away, with no
            // network or charging condition.
            val jobInfo = JobInfo.Builder(123, ComponentName(this, ReloadJobService::class.java))
                .setRequiresCharging(false)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE)
                .setOverrideDeadline(0)
                .build()

            jobScheduler.schedule(jobInfo)

        }
    }

    /*************************************** NOTIFICATION TOKEN METHODS ********************************************/

    private fun invalidatePushToken(type: InvalidationType) {
        val db = BritedexChatDatabase.getInstance(applicationContext)
        val firebaseDao = db.firebaseDao()

        try {
            when(type) {
                InvalidationType.Login -> {
                    chatLog.log(Log.DEBUG, TAG, "Invalidate previous firebase token on login")
                    // Runs on a separate thread because deleteToken and the DAO calls block.
                    thread {
                        // Order matters here. The stored UUID and token are read and sent to
                        // remove before deletePushTokenData, because once the row is deleted they
                        // are gone.
                        FirebaseMessaging.getInstance().deleteToken()

                        firebaseDao.getPushTokenData()?.let {
                            // Both UUID and token are required, or no remove call is made.
                            // UUID.fromString throws if the stored UUID is not a valid UUID
                            // string.
                            safeLet(it.britedex_chat_pushUUID, it.britedex_chat_pushToken) { uuid, token ->
                                BritedexApi.realtimeApi.remove(
                                    BritedexChat_PushToken(token,
                                    UUID.fromString(uuid), 6.0, true))
                            }
                        }

                        firebaseDao.deletePushTokenData()
                    }
                    // Emitted on the calling thread, usually before the background thread has
                    // deleted the token or the stored row.
                    MainActivity.pushTokenData.onNext(Optional(null))
                }
                InvalidationType.Logout -> {
                    thread {
                        FirebaseMessaging.getInstance().deleteToken()

                        firebaseDao.getPushTokenData()?.let {
                            safeLet(it.britedex_chat_pushUUID, it.britedex_chat_pushToken) { uuid, token ->
                                BritedexApi.realtimeApi.remove(
                                    BritedexChat_PushToken(token,
                                        UUID.fromString(uuid), 6.0, true))
                            }
                        }

                        firebaseDao.deletePushTokenData()
                    }
                    MainActivity.pushTokenData.onNext(Optional(null))
                }
                InvalidationType.NotificationReceived -> {
                    chatLog.log(Log.DEBUG, TAG, "Invalidate previous firebase token on notification")
                    thread {
                        FirebaseMessaging.getInstance().deleteToken()

                        firebaseDao.getPushTokenData()?.let {
                            safeLet(it.britedex_chat_pushUUID, it.britedex_chat_pushToken) { uuid, token ->
                                BritedexApi.realtimeApi.remove(
                                    BritedexChat_PushToken(token,
                                        UUID.fromString(uuid), 6.0, true))
                            }
                        }

                        firebaseDao.deletePushTokenData()
                    }
                    MainActivity.pushTokenData.onNext(Optional(null))
                }
            }
        } catch (e: IOException) {
            when(type) {
                InvalidationType.Login -> {
                    chatLog.log(Log.DEBUG, TAG, "Failed to delete firebase token after login : $e")
                }
                InvalidationType.Logout -> {
                    chatLog.log(Log.DEBUG, TAG, "Logged out while offline : $e")
                    // Logout keeps the stored UUID and token but writes false as the third
                    // argument, unlike the true written by onNewToken. getPushTokenData is read
                    // twice, and null values pass straight through.
                    val newFirebase = Firebase(
                        firebaseDao.getPushTokenData()?.britedex_chat_pushUUID,
                        firebaseDao.getPushTokenData()?.britedex_chat_pushToken,
                        false
                    )

                    firebaseDao.insertPushTokenData(newFirebase)
                }
                InvalidationType.NotificationReceived -> {
                    chatLog.log(Log.DEBUG, TAG, "Failed to delete firebase token after push received : $e")
                }
            }
        }
    }

    /**************************************** CLEAR ALL NOTIFICATIONS  ************************************/

    private fun clearAllNotifications() {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Removes every notification of this app, across all channels.
        notificationManager.cancelAll()
    }

    // clear voicemail notifications by their guids
    private fun clearVoicemailNotifications(guids: List<String>) {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        for (guid in guids) {
            // Matches showVoicemailNotification, which posts each voicemail under
            // voicemailId.hashCode().
            notificationManager.cancel(guid.hashCode())
        }
    }

}
