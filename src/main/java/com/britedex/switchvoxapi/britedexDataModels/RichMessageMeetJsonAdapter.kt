/*
 * Converts RichMessageMeet values to and from JSON objects with Moshi. Each field is handled by a
 * child adapter that is taken from the Moshi instance when this adapter is built. Reading collects
 * the eight known keys into locals and skips unknown ones. It then builds the object through a
 * reflective constructor that takes a bitmask saying which optional values were absent. Writing
 * emits all eight keys in a fixed order, and the cached constructor is the only mutable state kept
 * between calls.
 */
package com.britedex.switchvoxapi.britedexDataModels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.britedex.switchvoxapi.jsonParsers.ForceToBool
import java.lang.reflect.Constructor

class RichMessageMeetJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RichMessageMeet>() {
    /**
     * The order of these keys sets the indices that selectName returns, so the when branches in
     * fromJson must follow this list; if the list were reordered, values would be assigned to the
     * wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "text", "isRoom", "meetRoom",
            "meetPin", "meetHost", "meetToken", "meetRoomStatus")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
            "type")

    /**
     * Qualifier annotations are read from this field by its name, so the ForceToBool annotation
     * here decides which Boolean adapter Moshi supplies, and the name string must match the field
     * name.
     */
    @field:ForceToBool
    private val booleanAtForceToBoolAdapter: JsonAdapter<Boolean> =
            moshi.adapter<Boolean>(Boolean::class.java,
            Types.getFieldJsonQualifierAnnotations(javaClass,
            "booleanAtForceToBoolAdapter"), "isRoom")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(),
            "meetHost")

    private val meetRoomStatusAdapter: JsonAdapter<MeetRoomStatus> =
            moshi.adapter<MeetRoomStatus>(MeetRoomStatus::class.java, emptySet(), "meetRoomStatus")

    /**
     * Filled on the first fromJson call and reused afterwards; volatile makes a stored constructor
     * visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<RichMessageMeet>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("RichMessageMeet").append(')')
    }

    override fun fromJson(reader: JsonReader): RichMessageMeet {
        var type: String? = null
        var text: String? = null
        var isRoom: Boolean? = null
        var meetRoom: String? = null
        var meetPin: String? = null
        var meetHost: String? = null
        var meetToken: String? = null
        var meetRoomStatus: MeetRoomStatus? = null
        // Bits left set tell the synthetic constructor to use the parameter's default value
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName yields -1 for a key not in options; if a key is repeated, the later value
            // overwrites the earlier one.
            when (reader.selectName(options)) {
                // Required fields reject an explicit JSON null here, while a key that is absent is
                // only caught after the loop, by missingProperty.
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
                2 -> isRoom = booleanAtForceToBoolAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRoom", "isRoom", reader)
                3 -> meetRoom = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meetRoom", "meetRoom", reader)
                4 -> meetPin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meetPin", "meetPin", reader)
                5 -> {
                    meetHost = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 5 records that meetHost was present, even as null, so the
                    // constructor keeps the read value instead of its default; if this is the only
                    // optional key seen, -1 with bit 5 cleared gives -33.
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    meetToken = nullableStringAdapter.fromJson(reader)
                    // Bit 6 tracks meetToken in the same way; if both optional keys are read,
                    // mask0 ends as -97.
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> meetRoomStatus = meetRoomStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meetRoomStatus", "meetRoomStatus", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Looks up the constructor that takes the eight properties plus an Int mask and a marker
        // parameter, then caches it; two concurrent first calls may each perform the lookup.
        val localConstructor: Constructor<RichMessageMeet> = this.constructorRef
            ?: RichMessageMeet::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                Boolean::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
                String::class.java, MeetRoomStatus::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Arguments follow the declared parameter order, and the trailing null fills the marker
        // parameter.
        return localConstructor.newInstance(
            type ?: throw Util.missingProperty("type", "type", reader),
            text ?: throw Util.missingProperty("text", "text", reader),
            isRoom ?: throw Util.missingProperty("isRoom", "isRoom", reader),
            meetRoom ?: throw Util.missingProperty("meetRoom", "meetRoom", reader),
            meetPin ?: throw Util.missingProperty("meetPin", "meetPin", reader),
            meetHost,
            meetToken,
            meetRoomStatus ?: throw Util.missingProperty("meetRoomStatus", "meetRoomStatus", reader),
            mask0,
            null
        )
    }

    /**
     * Writes every property in the same order as options, including a null meetHost or meetToken,
     * which goes through the nullable adapter.
     */
    override fun toJson(writer: JsonWriter, value: RichMessageMeet?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.name("isRoom")
        booleanAtForceToBoolAdapter.toJson(writer, value.isRoom)
        writer.name("meetRoom")
        stringAdapter.toJson(writer, value.meetRoom)
        writer.name("meetPin")
        stringAdapter.toJson(writer, value.meetPin)
        writer.name("meetHost")
        nullableStringAdapter.toJson(writer, value.meetHost)
        writer.name("meetToken")
        nullableStringAdapter.toJson(writer, value.meetToken)
        writer.name("meetRoomStatus")
        meetRoomStatusAdapter.toJson(writer, value.meetRoomStatus)
        writer.endObject()
    }
}
