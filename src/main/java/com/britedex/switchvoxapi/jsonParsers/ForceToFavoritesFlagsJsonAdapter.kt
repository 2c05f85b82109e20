/*
 * Turns a favourites setting sent as text, a boolean, null or an object into FavoritesFlags.
 * Scalar forms fill only the first argument and leave the second null; an object is parsed into a
 * FavoritesFlag placed second, with the first set to true.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson

class ForceToFavoritesFlagsJsonAdapter {
    @FromJson @ForceToFavoritesFlags fun fromJson(reader: JsonReader): FavoritesFlags {
        return when (reader.peek()) {
            JsonReader.Token.STRING -> stringToBoolean(reader.nextString())
            JsonReader.Token.BOOLEAN -> if (reader.nextBoolean()) FavoritesFlags(true, null) else FavoritesFlags(false, null)
            // Null and unexpected tokens give true, as an object does.
            JsonReader.Token.NULL -> FavoritesFlags(true, null)
            JsonReader.Token.BEGIN_OBJECT -> jsonToFavoritesFlag(reader)
            else -> {
                reader.skipValue()
                FavoritesFlags(true, null)
            }
        }
    }

    private fun jsonToFavoritesFlag(json: JsonReader): FavoritesFlags {
        val moshi = Moshi.Builder().build()
        val jsonAdapter: JsonAdapter<FavoritesFlag> = moshi.adapter(FavoritesFlag::class.java)

        // An object that does not match FavoritesFlag makes fromJson throw, and nothing here
        // catches it.
        val favoritesFlag = jsonAdapter.fromJson(json)
        return FavoritesFlags(true, favoritesFlag)
    }

    @ToJson fun toJson(@ForceToFavoritesFlags b: FavoritesFlags): FavoritesFlags {
        return b
    }

    private fun stringToBoolean(stringFromJson: String): FavoritesFlags {
        // Only "f", "false" and "0", ignoring case, give false; "no" gives true.
        return when (stringFromJson.toLowerCase()) {
            "f", "false", "0" -> FavoritesFlags(false, null)
            else -> FavoritesFlags(true, null)
        }
    }
}
