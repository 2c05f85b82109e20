/*
 * Maps a presence status string onto StatusType, using away for any unrecognised text or
 * non-string token; writing returns the enum unchanged.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

class ForceToStatusTypeJsonAdapter {
    @FromJson @ForceToStatusType fun fromJson(reader: JsonReader): StatusType {
        return when (reader.peek()) {
            JsonReader.Token.STRING -> {
                val statusStr = reader.nextString()
                statusStr?.let {
                    // Matching is exact and case-sensitive: "dnd" gives doNotDisturb and "xa"
                    // gives extendedAway, but "DND" falls through to away.
                    when (it) {
                        "available" -> { return StatusType.available }
                        "away" -> { return StatusType.away }
                        "dnd" -> { return StatusType.doNotDisturb }
                        "chat" -> { return StatusType.preferChat }
                        "xa" -> { return StatusType.extendedAway }
                        else -> {}
                    }
                }
                return StatusType.away
            }
            else -> {
                // Null and other tokens are skipped to keep the reader aligned.
                reader.skipValue()
                StatusType.away
            }
        }
    }

    @ToJson fun toJson(@ForceToStatusType b: StatusType): StatusType {
        return b
    }
}
