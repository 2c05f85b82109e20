/*
 * Builds MeetFlags from JSON: only an object is parsed, and every other token gives
 * MeetFlags("1.0", empty map, empty map). A parsed object's rtapi map gets upgradeCallToMeet set
 * to false before it is returned. Writing passes the value through.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson

class ForceToMeetFlagsJsonAdapter {
    @FromJson @ForceToMeetFlags fun fromJson(reader: JsonReader): MeetFlags? {
        return when (reader.peek()) {
            JsonReader.Token.STRING -> stringToBoolean(reader.nextString())
            JsonReader.Token.BOOLEAN -> if (reader.nextBoolean()) MeetFlags("1.0", mapOf(), mapOf()) else MeetFlags("1.0", mapOf(), mapOf())
            JsonReader.Token.NULL -> MeetFlags("1.0", mapOf(), mapOf())
            JsonReader.Token.BEGIN_OBJECT -> jsonToFavoritesFlag(reader)
            else -> {
                // Skipping consumes numbers and arrays so the reader is left at the next value.
                reader.skipValue()
                MeetFlags("1.0", mapOf(), mapOf())
            }
        }
    }

    private fun jsonToFavoritesFlag(json: JsonReader): MeetFlags? {
        val moshi = Moshi.Builder().build()
        val jsonAdapter: JsonAdapter<MeetFlags> = moshi.adapter(MeetFlags::class.java)

        val meetFlags = jsonAdapter.fromJson(json)

        // always force "upgradeCallToMeet" off in the rtapi flags
        val mutableRtapi: MutableMap<String, Any>? = meetFlags?.rtapi?.toMutableMap()
        mutableRtapi?.put("upgradeCallToMeet", false)
        // Assigning the changed copy back replaces rtapi, so an existing true becomes false and a
        // missing key is added; a null rtapi stays null.
        mutableRtapi?.toMap()?.let { meetFlags?.rtapi = it }

        return meetFlags
    }

    @ToJson fun toJson(@ForceToMeetFlags b: MeetFlags): MeetFlags {
        return b
    }

    private fun stringToBoolean(stringFromJson: String): MeetFlags {
        return when (stringFromJson.toLowerCase()) {
            "f", "false", "0" -> MeetFlags("1.0", mapOf(), mapOf())
            else -> MeetFlags("1.0", mapOf(), mapOf())
        }
    }
}
