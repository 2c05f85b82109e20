/*
 * Returns a List of Favorite whether the JSON sends an array, a single object or anything else.
 * Array and object are read whole into a value tree, then converted by a freshly built Moshi
 * adapter; any conversion error becomes an empty list. Writing returns the list unchanged.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import com.squareup.moshi.Types

class ForceToFavoritesListJsonAdapter {
    @FromJson @ForceToFavoritesList fun fromJson(reader: JsonReader): List<Favorite> {
        return when (reader.peek()) {
            JsonReader.Token.BEGIN_ARRAY -> arrayToFavorites(reader)
            JsonReader.Token.BEGIN_OBJECT -> objectToFavorites(reader)
            else -> {
                reader.skipValue()
                // Null, strings and other scalars are skipped and give an empty list.
                return listOf<Favorite>()
            }
        }
    }

    private fun arrayToFavorites(reader: JsonReader): List<Favorite> {
        // Reading the value before the try consumes it from the stream, so the reader stays in
        // place even when conversion throws.
        val value = reader.readJsonValue()
        try {
            val type = Types.newParameterizedType(List::class.java, Favorite::class.java)
            val adapter = Moshi.Builder().build().adapter<List<Favorite>>(type)
            val list = adapter.fromJsonValue(value)
            return list ?: emptyList()
        } catch (e: Exception) {
            return listOf<Favorite>()
        }
    }

    private fun objectToFavorites(reader: JsonReader): List<Favorite> {
        val value = reader.readJsonValue()
        try {
            val adapter = Moshi.Builder().build().adapter(Favorite::class.java)
            adapter.let { a ->
                val favorite = a.fromJsonValue(value)
                // fromJsonValue is nullable, so a null result gives an empty list.
                favorite?.let {
                    // A single object is wrapped as a one-element list.
                    val fList = mutableListOf<Favorite>()
                    fList.add(it)
                    return fList
                }
                return listOf()
            }
        } catch (e: Exception) {
            return listOf()
        }
    }

    @ToJson fun toJson(@ForceToFavoritesList b: List<Favorite>): List<Favorite> {
        return b
    }
}
