/*
 * Turns a JSON string, boolean, null or any other value into a Kotlin Boolean for ForceToBool
 * properties, writing them back as plain booleans; null and unexpected tokens read as false.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

class ForceToBoolJsonAdapter {
    @FromJson @ForceToBool fun fromJson(reader: JsonReader): Boolean {
        return when (reader.peek()) {
            JsonReader.Token.STRING -> stringToBoolean(reader.nextString())
            JsonReader.Token.BOOLEAN -> reader.nextBoolean()
            JsonReader.Token.NULL -> false
            else -> {
                reader.skipValue()
                false
            }
        }
    }

    @ToJson fun toJson(@ForceToBool b: Boolean): Boolean {
        return b
    }

    private fun stringToBoolean(stringFromJson: String): Boolean {
        // Case is ignored, so "TRUE" gives true and "maybe" gives false.
        return when (stringFromJson.toLowerCase()) {
            "y", "yes", "true", "1" -> true
            "n", "no", "false", "0" -> false
            else -> false
        }
    }
}
