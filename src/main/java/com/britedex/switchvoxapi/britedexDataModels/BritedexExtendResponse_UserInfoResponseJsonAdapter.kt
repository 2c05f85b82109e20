/*
 * Reads and writes BritedexExtendResponse.UserInfoResponse as JSON through Moshi. fromJson
 * collects id, type and userInfo and records in a bit mask whether type was present. It then
 * builds the object through a reflected constructor that takes the mask, so an omitted type falls
 * back to the class's default. The constructor lookup is cached for later calls, and toJson writes
 * all three keys, with type possibly null.
 */
package com.britedex.switchvoxapi.britedexDataModels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.britedex.switchvoxapi.jsonParsers.UserInfo
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

internal class BritedexExtendResponse_UserInfoResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BritedexExtendResponse.UserInfoResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "userInfo")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableExtendMethodAdapter: JsonAdapter<ExtendMethod?> =
      moshi.adapter(ExtendMethod::class.java, emptySet(), "type")

  private val userInfoAdapter: JsonAdapter<UserInfo> = moshi.adapter(UserInfo::class.java,
      emptySet(), "userInfo")

  /**
   * Volatile so that a constructor cached by one thread is visible to others; a race only repeats
   * the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<BritedexExtendResponse.UserInfoResponse>? = null

  override fun toString(): String = buildString(62) {
      append("GeneratedJsonAdapter(").append("BritedexExtendResponse.UserInfoResponse").append(')')
      }

  override fun fromJson(reader: JsonReader): BritedexExtendResponse.UserInfoResponse {
    var id: String? = null
    var type: ExtendMethod? = null
    var userInfo: UserInfo? = null
    reader.beginObject()
    // In the mask, a set bit means that parameter takes its default value; starting at -1 marks
    // every parameter as defaulted.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        1 -> {
          type = nullableExtendMethodAdapter.fromJson(reader)
          // Clearing bit 1 (0xfffffffd) marks type, the second parameter, as supplied, so an
          // explicit JSON null is passed as null instead of being replaced by the default.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> userInfo = userInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userInfo",
            "userInfo", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The extra Int mask and marker parameters select the constructor variant that applies default
    // values.
    val localConstructor: Constructor<BritedexExtendResponse.UserInfoResponse> =
        this.constructorRef ?:
        BritedexExtendResponse.UserInfoResponse::class.java.getDeclaredConstructor(String::class.java,
        ExtendMethod::class.java, UserInfo::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The trailing null fills the marker slot; id and userInfo are passed as read, so either one
    // being absent throws missingProperty.
    return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        type,
        userInfo ?: throw Util.missingProperty("userInfo", "userInfo", reader),
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: BritedexExtendResponse.UserInfoResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("type")
    nullableExtendMethodAdapter.toJson(writer, value.type)
    writer.name("userInfo")
    userInfoAdapter.toJson(writer, value.userInfo)
    writer.endObject()
  }
}
