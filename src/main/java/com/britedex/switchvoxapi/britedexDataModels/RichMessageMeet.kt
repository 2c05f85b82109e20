/*
 * A meeting rich message whose JSON adapter Moshi generates. isRoom goes through the ForceToBool
 * qualifier, and meetLink builds a URL.
 */
package com.britedex.switchvoxapi.britedexDataModels

import com.squareup.moshi.JsonClass
import com.britedex.switchvoxapi.jsonParsers.ForceToBool

@JsonClass(generateAdapter = true)
data class RichMessageMeet(
        override var type: String,
        val text: String,
        @ForceToBool val isRoom: Boolean,
        val meetRoom: String,
        val meetPin: String,
        val meetHost: String? = "meet.conference.example",
        val meetToken: String? = "",
        val meetRoomStatus: MeetRoomStatus
) : BritedexChat_RichMessage(type) {
    fun meetLink(): String = "https://${meetHost}/${meetRoom}#${meetPin}"
}
