/*
 * Converts the FavoritesFlags wrapper to and from JSON. It requires favoritesEnabled and hands the
 * nested favoritesFlag object to the adapter Moshi returns for FavoritesFlag. Parsing collects
 * both values before building the result, and writing emits both keys in a fixed order.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class FavoritesFlagsJsonAdapter(moshi: Moshi) : JsonAdapter<FavoritesFlags>() {
    private val options: JsonReader.Options = JsonReader.Options.of("favoritesEnabled", "favoritesFlag")
    /**
     * Boolean's primitive class is never null, so the !! cannot throw.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "favoritesEnabled")
    private val nullableFavoritesFlagAdapter: JsonAdapter<FavoritesFlag?> = moshi.adapter(FavoritesFlag::class.java, emptySet(), "favoritesFlag")

    /**
     * Capacity 36 is 21 prefix characters, 14 for FavoritesFlags and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("FavoritesFlags").append(')')
    }

    override fun fromJson(reader: JsonReader): FavoritesFlags {
        var favoritesEnabled: Boolean? = null
        var favoritesFlag: FavoritesFlag? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
// Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null is rejected at once, while a missing key is caught after endObject
                // by missingProperty.
                0 -> favoritesEnabled = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("favoritesEnabled", "favoritesEnabled", reader)
                // A null value or an absent key leaves favoritesFlag null, which the constructor
                // accepts.
                1 -> favoritesFlag = nullableFavoritesFlagAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return FavoritesFlags(
            favoritesEnabled = favoritesEnabled ?: throw Util.missingProperty("favoritesEnabled", "favoritesEnabled", reader),
            favoritesFlag = favoritesFlag
        )
    }

    override fun toJson(writer: JsonWriter, value: FavoritesFlags?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("favoritesEnabled")
        booleanAdapter.toJson(writer, value.favoritesEnabled)
        writer.name("favoritesFlag")
        nullableFavoritesFlagAdapter.toJson(writer, value.favoritesFlag)
        writer.endObject()
    }
}
