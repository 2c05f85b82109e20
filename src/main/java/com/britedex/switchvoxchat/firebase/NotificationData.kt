/*
 * Holds a push notification's payload fields; only command is non-null, and any other field may be
 * absent.
 */
package com.britedex.switchvoxchat.firebase

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationData(
    val command: String,
    val callLogId: String?,
    val chatId: String?,
    val messageId: String?,
    val voicemailId: String?,
    val serverUuid: String?,
    val title: String?,
    val body: String?,
    val badgeDetails: BadgeDetails?
)
