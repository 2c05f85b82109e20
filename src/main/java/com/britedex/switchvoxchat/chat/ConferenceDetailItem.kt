/*
 * Pairs a conference payload with the ids of the chat and message it came from.
 */
package com.britedex.switchvoxchat.chat

import com.britedex.switchvoxapi.britedexDataModels.RichMessageConference

data class ConferenceDetailItem(
    val chatId: Double,
    val messageId: Double,
    val richMessageConference: RichMessageConference
)
