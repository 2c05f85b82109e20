/*
 * Converts between JSON objects and ExternalContact values through Moshi. fromJson walks the
 * object's keys with the options table and hands each value to a delegate adapter held in a field.
 * It then builds the result through a constructor found by reflection and cached across calls.
 * toJson writes the same seven keys back in a fixed order. The JSON key "numbers" feeds the
 * actions property and "external_contact_id" feeds id; both are required, and the other five may
 * be null or absent.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExternalContactJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExternalContact>() {
    /**
     * Each name's position in this list is the index selectName returns, so the numbered branches
     * in fromJson depend on this order and must be renumbered if it changes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("numbers", "external_contact_id", "server_uuid",
        "first_name", "last_name", "default_number_id", "displayName")

    private val externalActionsAdapter: JsonAdapter<ExternalActions> =
        moshi.adapter<ExternalActions>(ExternalActions::class.java, emptySet(), "actions")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "serverUuid")

    @Volatile
    private var constructorRef: Constructor<ExternalContact>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(ExternalContact)"
    }

    override fun fromJson(reader: JsonReader): ExternalContact {
        var actions: ExternalActions? = null
        var id: String? = null
        var serverUuid: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var defaultNumberId: String? = null
        var displayName: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not listed in options, so such keys are skipped
            // rather than read.
            when (reader.selectName(options)) {
                0 -> {
                    actions = externalActionsAdapter.fromJson(reader)
                    if (actions == null) {
                        // An explicit JSON null for a required key fails here at once, while a key
                        // that never appears is reported only after endObject.
                        throw Util.unexpectedNull(
                            "actions", "numbers",
                            reader
                        )
                    }
                }
                1 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull(
                            "id", "external_contact_id",
                            reader
                        )
                    }
                }
                2 -> serverUuid = nullableStringAdapter.fromJson(reader)
                3 -> firstName = nullableStringAdapter.fromJson(reader)
                4 -> lastName = nullableStringAdapter.fromJson(reader)
                5 -> defaultNumberId = nullableStringAdapter.fromJson(reader)
                6 -> displayName = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        var constructorRef = this.constructorRef
        if (constructorRef == null) {
            // The lookup asks for a constructor taking ExternalActions, seven Strings, an Int and
            // the marker type, in that order.
            constructorRef = ExternalContact::class.java.getDeclaredConstructor(
                ExternalActions::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        }
        // The ten arguments line up with that signature: the two required values (each throws as
        // missing if it was never read), the five optional strings, null for the remaining String
        // slot, -1 for the Int and null for the marker.
        val results = constructorRef!!.newInstance(
            actions ?: throw Util.missingProperty("actions", "numbers", reader),
            id ?: throw Util.missingProperty("id", "external_contact_id", reader),
            serverUuid, firstName, lastName, defaultNumberId, displayName, null, -1, null
        )
        return results
    }

    override fun toJson(writer: JsonWriter, value: ExternalContact?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is emitted unconditionally, and how a null optional value appears depends on
        // the writer's null handling.
        writer.beginObject()
        writer.name("numbers")
        externalActionsAdapter.toJson(writer, value.actions)
        writer.name("external_contact_id")
        stringAdapter.toJson(writer, value.id)
        writer.name("server_uuid")
        nullableStringAdapter.toJson(writer, value.serverUuid)
        writer.name("first_name")
        nullableStringAdapter.toJson(writer, value.firstName)
        writer.name("last_name")
        nullableStringAdapter.toJson(writer, value.lastName)
        writer.name("default_number_id")
        nullableStringAdapter.toJson(writer, value.defaultNumberId)
        writer.name("displayName")
        nullableStringAdapter.toJson(writer, value.displayName)
        writer.endObject()
    }
}
