/*
 * Reads and writes PermissionsInfo JSON with Moshi. fromJson collects three string keys and three
 * Boolean keys into locals, tracking which of them appeared. It builds the object through Kotlin's
 * defaults constructor, found by reflection once and then cached, so absent string keys take the
 * class defaults. It then overwrites a Boolean property only when its key was present. toJson
 * writes all six keys, so its output reads back to the same Booleans.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PermissionsInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PermissionsInfo>() {
    /**
     * Indices 0 to 2 are the wire names of the constructor fields, and 3 to 5 are the Kotlin names
     * of the body properties, which toJson also writes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("use_switchboard_video",
        "use_switchboard_chat",
        "record_own_calls",
        "recordOwnCallsBool",
        "switchboardChatBool",
        "switchboardVideoBool")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "switchboardVideo")

    /**
     * javaObjectType gives the boxed Boolean, so a JSON null decodes to null instead of failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "recordOwnCallsBool")

    @Volatile
    private var constructorRef: Constructor<PermissionsInfo>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("PermissionsInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): PermissionsInfo {
        var switchboardVideo: String? = "false"
        var switchboardChat: String? = "false"
        var recordOwnCalls: String? = "false"
        var recordOwnCallsBool: Boolean? = null
        var recordOwnCallsBoolSet = false
        var switchboardChatBool: Boolean? = null
        var switchboardChatBoolSet = false
        var switchboardVideoBool: Boolean? = null
        var switchboardVideoBoolSet = false
        // Every bit starts set, meaning "use the default"; each string key found clears its bit:
        // bit 0 for video, bit 1 for chat, bit 2 for recordOwnCalls.
        var mask1 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    switchboardVideo = nullableStringAdapter.fromJson(reader)
                    // Example: if only use_switchboard_video is present, mask1 ends as 0xfffffffe,
                    // so video keeps the value read and the other two take their declared
                    // defaults.
                    mask1 = mask1 and 0xfffffffe.toInt()
                }
                1 -> {
                    switchboardChat = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffd.toInt()
                }
                2 -> {
                    recordOwnCalls = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffb.toInt()
                }
                3 -> {
                    recordOwnCallsBool = nullableBooleanAdapter.fromJson(reader)
                    // The Set flag separates an absent key from an explicit null, since both leave
                    // the local null.
                    recordOwnCallsBoolSet = true
                }
                4 -> {
                    switchboardChatBool = nullableBooleanAdapter.fromJson(reader)
                    switchboardChatBoolSet = true
                }
                5 -> {
                    switchboardVideoBool = nullableBooleanAdapter.fromJson(reader)
                    switchboardVideoBoolSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reflectively invoke the synthetic defaults constructor for default parameters
        val localConstructor: Constructor<PermissionsInfo> = this.constructorRef ?:
            PermissionsInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(
            switchboardVideo,// 1: switchboardVideo
            switchboardChat,// 2: switchboardChat
            recordOwnCalls,// 3: recordOwnCalls
            mask1,
            null,
        ).apply {
            // The constructor already derived each Boolean from its string, so the JSON value
            // replaces it only when that key was read: for
            // {"use_switchboard_chat":"true","switchboardChatBool":false}, switchboardChatBool
            // ends false.
            this.recordOwnCallsBool = if (recordOwnCallsBoolSet)
                recordOwnCallsBool else this.recordOwnCallsBool
            this.switchboardChatBool = if (switchboardChatBoolSet)
                switchboardChatBool else this.switchboardChatBool
            this.switchboardVideoBool = if (switchboardVideoBoolSet)
                switchboardVideoBool else this.switchboardVideoBool
        }
    }

    override fun toJson(writer: JsonWriter, value: PermissionsInfo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("use_switchboard_video")
        nullableStringAdapter.toJson(writer, value.switchboardVideo)
        writer.name("use_switchboard_chat")
        nullableStringAdapter.toJson(writer, value.switchboardChat)
        writer.name("record_own_calls")
        nullableStringAdapter.toJson(writer, value.recordOwnCalls)
        writer.name("recordOwnCallsBool")
        nullableBooleanAdapter.toJson(writer, value.recordOwnCallsBool)
        writer.name("switchboardChatBool")
        nullableBooleanAdapter.toJson(writer, value.switchboardChatBool)
        writer.name("switchboardVideoBool")
        nullableBooleanAdapter.toJson(writer, value.switchboardVideoBool)
        writer.endObject()
    }
}
