/*
 * Converts JSON objects to FavoritesList and back. fromJson gathers each known key into a local,
 * records in a bitmask which defaulted parameters were present, and builds the object through the
 * reflective default-arguments constructor cached in constructorRef. A JSON isActiveList value is
 * then written over the one computed at construction. toJson writes all eight keys in a fixed
 * order, so its output can be read back by fromJson.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class FavoritesListJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FavoritesList>() {
  /**
   * The position of each name here is the index selectName returns and the when branches match, so
   * the two lists must stay aligned.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("is_user", "id", "name",
      "server_uuid", "rapid_dial_entries", "is_active_list", "is_default", "isActiveList")

  /**
   * Used for is_user, is_active_list and is_default; only isActiveList goes through the plain
   * booleanAdapter.
   */
  @ForceToBool
  private val booleanAtForceToBoolAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType,
      Types.getFieldJsonQualifierAnnotations(javaClass, "booleanAtForceToBoolAdapter"),
      "isUser")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "id")

  private val favoritesAdapter: JsonAdapter<Favorites> = moshi.adapter(Favorites::class.java,
      setOf(), "favorites")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      setOf(), "isActiveList")

  @Volatile
  private var constructorRef: Constructor<FavoritesList>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("FavoritesList").append(')') }

  @Suppress("NullableBooleanElvis")
  override fun fromJson(reader: JsonReader): FavoritesList {
    var isUser: Boolean? = null
    var id: String? = null
    var name: String? = null
    var serverUuid: String? = null
    var favorites: Favorites? = null
    var isActive: Boolean = false
    var isDefault: Boolean = false
    var isActiveList: Boolean? = null
    // All bits set means every defaulted parameter takes its default; bit 5 stands for isActive
    // and bit 6 for isDefault.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // An explicit JSON null throws here, while an absent key is caught later by
          // missingProperty.
          isUser = this.booleanAtForceToBoolAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isUser", "is_user", reader)
        }
        1 -> {
          id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        2 -> {
          name = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
        }
        3 -> {
          serverUuid = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serverUuid",
              "server_uuid", reader)
        }
        4 -> {
          favorites = this.favoritesAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("favorites", "rapid_dial_entries", reader)
        }
        5 -> {
          isActive = this.booleanAtForceToBoolAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isActive", "is_active_list", reader)
          // Clears bit 5 (0x20): -1 becomes -33, and if is_default also arrives, bit 6 is cleared
          // and the mask is -97.
          mask0 = mask0 and 0xFFFFFFDF.toInt()
        }
        6 -> {
          isDefault = this.booleanAtForceToBoolAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isDefault", "is_default", reader)
          mask0 = mask0 and 0xFFFFFFBF.toInt()
        }
        7 -> {
          // isActiveList is not a constructor parameter, so it is held here and applied after the
          // object is built.
          isActiveList = this.booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isActiveList", "isActiveList", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The parameter types must mirror the primary constructor plus the Int mask and the marker, or
    // getDeclaredConstructor fails once FavoritesList changes.
    val localConstructor: Constructor<FavoritesList> = constructorRef ?:
        FavoritesList::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
        String::class.java, String::class.java, String::class.java, Favorites::class.java,
        Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    val localResult = localConstructor.newInstance(
        isUser ?: throw Util.missingProperty("isUser", "is_user", reader),
        id ?: throw Util.missingProperty("id", "id", reader),
        name ?: throw Util.missingProperty("name", "name", reader),
        serverUuid ?: throw Util.missingProperty("serverUuid", "server_uuid", reader),
        favorites ?: throw Util.missingProperty("favorites", "rapid_dial_entries", reader),
        isActive,
        isDefault,
        mask0,
        null
    )
    // Example: is_default true with no isActiveList key keeps true, but an explicit isActiveList
    // false overrides it to false.
    localResult.isActiveList = isActiveList ?: localResult.isActiveList
    return localResult
  }

  override fun toJson(writer: JsonWriter, value: FavoritesList?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("is_user")
    this.booleanAtForceToBoolAdapter.toJson(writer, value.isUser)
    writer.name("id")
    this.stringAdapter.toJson(writer, value.id)
    writer.name("name")
    this.stringAdapter.toJson(writer, value.name)
    writer.name("server_uuid")
    this.stringAdapter.toJson(writer, value.serverUuid)
    writer.name("rapid_dial_entries")
    this.favoritesAdapter.toJson(writer, value.favorites)
    writer.name("is_active_list")
    this.booleanAtForceToBoolAdapter.toJson(writer, value.isActive)
    writer.name("is_default")
    this.booleanAtForceToBoolAdapter.toJson(writer, value.isDefault)
    writer.name("isActiveList")
    this.booleanAdapter.toJson(writer, value.isActiveList)
    writer.endObject()
  }
}
