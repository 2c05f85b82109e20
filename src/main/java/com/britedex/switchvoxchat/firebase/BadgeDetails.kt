/*
 * Holds three integer badge counts; Moshi generates its JSON adapter.
 */
package com.britedex.switchvoxchat.firebase

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BadgeDetails(val chat: Int, val missed: Int, val voicemail: Int)
