package com.britedex.switchvoxchat

import android.util.Log
import com.britedex.switchvoxchat.firebase.Firebase
import com.britedex.switchvoxchat.firebase.FirebaseDao
import java.util.UUID

class RegisterPushTokenAction(private val firebaseDao: FirebaseDao, private val token: String,
                               private val activity: MainActivity) : () -> Unit {
    /**
     * Nothing is written when the token matches the stored one.
     */
    override fun invoke() {
        // Case we do not have a UUID for this yet and we need a new pushToken inserted in the DB.
        if (firebaseDao.getPushTokenData()?.britedex_chat_pushUUID == null && token != firebaseDao.getPushTokenData()?.britedex_chat_pushToken) {
            activity.chatLog.log(Log.DEBUG, activity.TAG, "Create new push token key value pair in database")
            // A random UUID is created only when none is stored. Later token changes keep that
            // UUID.
            val pushKeyData = Firebase(UUID.randomUUID().toString(), token, true)
            firebaseDao.insertPushTokenData(pushKeyData)
        }
        // Case the saved token differs from the current one and we need the DB updated.
        else if (token != firebaseDao.getPushTokenData()?.britedex_chat_pushToken) {
            activity.chatLog.log(Log.DEBUG, activity.TAG, "Insert token into database")
            // Keeps the stored UUID so that only the token value is replaced.
            val pushKeyData = Firebase(firebaseDao.getPushTokenData()?.britedex_chat_pushUUID, token, true)
            firebaseDao.insertPushTokenData(pushKeyData)
        }
    }
}
