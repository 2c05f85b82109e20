/*
 * Logs each stored push token and publishes its UUID and token pair on MainActivity.pushTokenData,
 * but only when firebase.isTokenValid holds.
 */
package com.britedex.switchvoxchat

import android.util.Log
import com.britedex.switchvoxchat.firebase.Firebase
import com.britedex.switchvoxapi.Optional
import java.util.UUID

class PushTokenDbHandler(
    private val activity: MainActivity,
    private val firebase: Firebase
) : (String, String) -> Unit {
    override fun invoke(uuid: String, token: String) {
        activity.chatLog.log(Log.DEBUG, activity.TAG, "New push token data inserted into db - isTokenValid: ${firebase.isTokenValid}")
        if (firebase.isTokenValid) {
            // UUID.fromString throws IllegalArgumentException if the string is not a well-formed
            // UUID.
            MainActivity.pushTokenData.onNext(Optional(Pair(UUID.fromString(uuid), token)))
        }
    }
}
