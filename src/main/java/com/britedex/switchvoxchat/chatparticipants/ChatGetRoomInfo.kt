package com.britedex.switchvoxchat.chatparticipants

import com.squareup.moshi.JsonClass
import com.britedex.switchvoxapi.britedexDataModels.BritedexChat_Participant

/**
 * Room Info Data
 */
    @JsonClass(generateAdapter = true)
    data class ChatGetRoomInfo(
        val roomName: String,
        val description: String,
        val participants: List<BritedexChat_Participant>){
    }
