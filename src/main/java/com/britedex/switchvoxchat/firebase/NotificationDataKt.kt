/*
 * Parses the JSON string under the "digium" key of a push data map, returning null when that key
 * is absent or a JsonDataException occurs.
 */
@file:JvmName("NotificationDataKt")

package com.britedex.switchvoxchat.firebase

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi

fun parseNotification(data: Map<String, String>): NotificationData? {
    val rawMessage = data["digium"]
    val moshi = Moshi.Builder().build()
    val jsonAdapter = moshi.adapter(NotificationData::class.java)

    return rawMessage?.let {
        try { jsonAdapter.fromJson(it) } catch (e: JsonDataException) {
            null
        }
    }
}
