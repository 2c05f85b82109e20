/*
 * Converts StatusOption to and from JSON objects, covering the five constructor fields plus the
 * derived dictionary and imageId. fromJson collects each recognized name into a nullable local. It
 * rejects explicit nulls immediately and rejects missing required keys only at construction.
 * Construction goes through StatusOption's defaults constructor, found once by reflection and
 * cached, with a bit mask saying which defaultable arguments were actually read. Dictionary and
 * imageId are then written onto the new instance. toJson writes all seven names in a fixed order.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated Moshi adapter for [StatusOption].
 */
@Suppress("DEPRECATION")
class StatusOptionJsonAdapter(moshi: Moshi) : JsonAdapter<StatusOption?>() {
  /**
   * Volatile so a constructor looked up by one thread is seen by others; a race only repeats the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<StatusOption>? = null
  /**
   * Index order here is what selectName returns, so it must match the 0 to 6 branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "id",
    "presence",
    "sub_presence",
    "owner",
    "active",
    "dictionary",
    "imageId"
  )
  /**
   * One String adapter serves id, sub_presence and owner.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
    String::class.java,
    emptySet(),
    "id"
  )
  @field:ForceToStatusType
  private lateinit var statusTypeAtForceToStatusTypeAdapter: JsonAdapter<StatusType>
  @field:ForceToBool
  private lateinit var booleanAtForceToBoolAdapter: JsonAdapter<Boolean>
  private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>> = moshi.adapter(
    Types.newParameterizedType(
      MutableMap::class.java,
      String::class.java, Any::class.java
    ),
    emptySet(),
    "dictionary"
  )
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(
    Int::class.javaPrimitiveType,
    emptySet(),
    "imageId"
  )

  init {
    run {
      // Qualifier annotations are read off this class's own annotated field, so Moshi resolves the
      // StatusType adapter registered for the ForceToStatusType qualifier.
      statusTypeAtForceToStatusTypeAdapter = moshi.adapter(
        StatusType::class.java,
        Types.getFieldJsonQualifierAnnotations(
          javaClass,
          "statusTypeAtForceToStatusTypeAdapter"
        ),
        "status"
      )
    }
    run {
      booleanAtForceToBoolAdapter = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        Types.getFieldJsonQualifierAnnotations(
          javaClass,
          "booleanAtForceToBoolAdapter"
        ),
        "active"
      )
    }
  }

  override fun toString(): String {
    return buildString(34) {
      append("GeneratedJsonAdapter(").append("StatusOption").append(')')
    }
  }

  override fun fromJson(reader: JsonReader): StatusOption? {
    var id: String? = null
    var status: StatusType? = null
    var subStatus: String? = null
    var owner: String? = null
    // Starts false so the primitive parameter receives a value even when the key is absent; the
    // mask then makes the constructor use its own default instead.
    var active: Boolean? = false
    var dictionary: Map<String, Any>? = null
    var imageId: Int? = null
    // All bits set means every defaultable parameter takes its default unless a bit is cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }

        0 -> {
          id = stringAdapter.fromJson(reader)
          if (id == null) {
            // An explicit JSON null fails here, whereas an absent id fails later as a missing
            // property.
            throw Util.unexpectedNull(
              "id",
              "id",
              reader
            )
          }
        }

        1 -> {
          status = statusTypeAtForceToStatusTypeAdapter.fromJson(reader)
          if (status == null) {
            throw Util.unexpectedNull(
              "status",
              "presence",
              reader
            )
          }
        }

        2 -> {
          subStatus = stringAdapter.fromJson(reader)
          if (subStatus == null) {
            throw Util.unexpectedNull(
              "subStatus",
              "sub_presence",
              reader
            )
          }
        }

        3 -> {
          owner = stringAdapter.fromJson(reader)
          if (owner == null) {
            throw Util.unexpectedNull(
              "owner",
              "owner",
              reader
            )
          }
        }

        4 -> {
          active = booleanAtForceToBoolAdapter.fromJson(reader)
          if (active == null) {
            throw Util.unexpectedNull(
              "active",
              "active",
              reader
            )
          }
          // Clears bit 4 (value 16), the position of active, so -1 becomes -17 and the parsed
          // value is used instead of the default.
          mask0 = mask0 and 0xffffffef.toInt()
        }

        5 -> {
          dictionary = mapOfStringAnyAdapter.fromJson(reader)
          if (dictionary == null) {
            throw Util.unexpectedNull(
              "dictionary",
              "dictionary",
              reader
            )
          }
        }

        6 -> {
          imageId = intAdapter.fromJson(reader)
          if (imageId == null) {
            throw Util.unexpectedNull(
              "imageId",
              "imageId",
              reader
            )
          }
        }
      }
    }
    reader.endObject()
    // Reflectively invoke the synthetic defaults constructor
    var localConstructor = this.constructorRef
    if (localConstructor == null) {
      // The trailing int and marker parameters carry the mask and the null passed below.
      localConstructor = StatusOption::class.java.getDeclaredConstructor(
        String::class.java,
        StatusType::class.java,
        String::class.java,
        String::class.java,
        Boolean::class.javaPrimitiveType,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER
      )
      this.constructorRef = localConstructor
    }
    return localConstructor!!.newInstance(
      id ?: throw Util.missingProperty(
        "id",
        "id",
        reader
      ),
      status ?: throw Util.missingProperty(
        "status",
        "presence",
        reader
      ),
      subStatus ?: throw Util.missingProperty(
        "subStatus",
        "sub_presence",
        reader
      ),
      owner ?: throw Util.missingProperty(
        "owner",
        "owner",
        reader
      ),
      active,
      mask0,
      null
    ).apply {
      // Neither field is a constructor parameter, so init has already set them; a value read from
      // JSON overrides that, and absence keeps the derived one.
      this.dictionary = dictionary ?: this.dictionary
      this.imageId = imageId ?: this.imageId
    }
  }

  override fun toJson(writer: JsonWriter, value: StatusOption?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("presence")
    statusTypeAtForceToStatusTypeAdapter.toJson(writer, value.status)
    writer.name("sub_presence")
    stringAdapter.toJson(writer, value.subStatus)
    writer.name("owner")
    stringAdapter.toJson(writer, value.owner)
    writer.name("active")
    booleanAtForceToBoolAdapter.toJson(writer, value.active)
    writer.name("dictionary")
    // Derived fields are written too, so reading this output back restores them through the apply
    // step in fromJson.
    mapOfStringAnyAdapter.toJson(writer, value.dictionary)
    writer.name("imageId")
    intAdapter.toJson(writer, value.imageId)
    writer.endObject()
  }
}
