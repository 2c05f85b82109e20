/*
 * Reads and writes the JSON object that wraps a list of Favorite under the key rapid_dial_entry,
 * producing a Favorites. The list is handed to a List<Favorite> adapter carrying the
 * ForceToFavoritesList qualifier. Parsing skips every other key and leaves favorites null when the
 * key is absent, while writing always emits that one key.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class FavoritesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Favorites>() {
  private val options: JsonReader.Options = JsonReader.Options.of("rapid_dial_entry")

  /**
   * The qualifier is read back from this field by name, so the string passed to
   * getFieldJsonQualifierAnnotations must stay equal to the property name.
   */
  @ForceToFavoritesList
  private val nullableListOfFavoriteAtForceToFavoritesListAdapter: JsonAdapter<List<Favorite>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Favorite::class.java),
      Types.getFieldJsonQualifierAnnotations(javaClass, "nullableListOfFavoriteAtForceToFavoritesListAdapter"),
      "favorites")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("Favorites").append(')') }

  override fun fromJson(reader: JsonReader): Favorites {
    var favorites: List<Favorite>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // Index 0 is rapid_dial_entry, the only option; if the key repeats, the last value read
        // wins.
        0 -> favorites = this.nullableListOfFavoriteAtForceToFavoritesListAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Favorites(
        favorites = favorites)
  }

  override fun toJson(writer: JsonWriter, value: Favorites?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rapid_dial_entry")
    this.nullableListOfFavoriteAtForceToFavoritesListAdapter.toJson(writer, value.favorites)
    writer.endObject()
  }
}
