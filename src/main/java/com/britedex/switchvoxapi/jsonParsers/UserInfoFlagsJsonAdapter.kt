/*
 * Converts between JSON objects and UserInfoFlags, requiring version, dlContacts and extend to be
 * present and non-null. The dlContacts adapter is looked up with the ForceToBool qualifier read
 * from its own field, so whichever adapter Moshi resolves for that qualifier decides how the JSON
 * value becomes a Boolean. fromJson gathers values into nullable locals while skipping unknown
 * keys, and checks for missing ones only after the whole object is consumed.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UserInfoFlagsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserInfoFlags>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("version", "dlContacts", "extend")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "version")

    // The qualifier on this field is read back to build the adapter
    @field:ForceToBool
    private val booleanAtForceToBoolAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        Types.getFieldJsonQualifierAnnotations(javaClass, "booleanAtForceToBoolAdapter"),
        "dlContacts"
    )

    /**
     * Values inside extend are typed Any, so their Kotlin types depend on what Moshi's Any adapter
     * produces.
     */
    private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any?>> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
        emptySet(),
        "extend"
    )

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("UserInfoFlags").append(')')
    }

    override fun fromJson(reader: JsonReader): UserInfoFlags {
        var version: String? = null
        var dlContacts: Boolean? = null
        var extend: Map<String, Any?>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key present with JSON null fails at once through unexpectedNull, before the
                // rest of the object is read.
                0 -> version = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("version", "version", reader)
                1 -> dlContacts = booleanAtForceToBoolAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("dlContacts", "dlContacts", reader)
                2 -> extend = mapOfStringAnyAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("extend", "extend", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are reported here: for {"version":"1","extend":{}} the object reads fully,
        // then dlContacts is still null and missingProperty throws.
        return UserInfoFlags(
            version = version ?: throw Util.missingProperty("version", "version", reader),
            dlContacts = dlContacts ?: throw Util.missingProperty("dlContacts", "dlContacts", reader),
            extend = extend ?: throw Util.missingProperty("extend", "extend", reader)
        )
    }

    override fun toJson(writer: JsonWriter, userInfoFlags: UserInfoFlags?) {
        // Null input throws; wrap with nullSafe() to write null.
        if (userInfoFlags == null)
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("version")
        stringAdapter.toJson(writer, userInfoFlags.version)
        writer.name("dlContacts")
        booleanAtForceToBoolAdapter.toJson(writer, userInfoFlags.dlContacts)
        writer.name("extend")
        mapOfStringAnyAdapter.toJson(writer, userInfoFlags.extend)
        writer.endObject()
    }
}
