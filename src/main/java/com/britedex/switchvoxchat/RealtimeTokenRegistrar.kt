/*
 * Logs, then registers a push token and its UUID with the realtime API, wrapped in a
 * BritedexChat_PushToken whose last two arguments are fixed.
 */
package com.britedex.switchvoxchat

import android.util.Log
import com.britedex.switchvoxapi.BritedexApi
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_PushToken
import java.util.UUID

class RealtimeTokenRegistrar (private val activity: MainActivity) : (UUID, String) -> Unit {
    override fun invoke(uuid: UUID, token: String) {
        activity.chatLog.log(Log.DEBUG, activity.TAG, "Register push token to realtime")
        BritedexApi.realtimeApi.register(BritedexChat_PushToken(token, uuid, 6.0, true))
    }
}
