/*
 * Maps a JSON call-log status string onto CallLogStatus, falling back to outgoing for any
 * unrecognised text or non-string token; writing hands the enum back unchanged.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

class ForceToCallLogStatusJsonAdapter {
    @FromJson @ForceToCallLogStatus fun fromJson(reader: JsonReader): CallLogStatus {
        return when (reader.peek()) {
            JsonReader.Token.STRING -> {
                // Lower-casing first means "MISSED" still matches the missed raw value.
                val callLogStatus = reader.nextString().toLowerCase()
                when (callLogStatus) {
                    CallLogStatus.missed.raw -> CallLogStatus.missed
                    CallLogStatus.incoming.raw -> CallLogStatus.incoming
                    else -> CallLogStatus.outgoing
                }
            }
            else -> {
                // Skipping consumes nulls, numbers and nested values so parsing can continue.
                reader.skipValue()
                CallLogStatus.outgoing
            }
        }
    }

    @ToJson fun toJson(@ForceToCallLogStatus b: CallLogStatus): CallLogStatus {
        return b
    }
}
