/*
 * Converts Voicemail objects to and from JSON with Moshi, mapping snake_case JSON names such as
 * caller_id_number onto the object's properties. Reading walks the object once and routes each
 * name through the options table to a per-field adapter. It then builds the Voicemail through a
 * cached reflective constructor that takes a default-value bit mask, and afterwards sets
 * durationFormatted and timestamp on the result. Writing emits all eighteen names in a fixed
 * order. The four adapters are looked up once from the Moshi instance passed in and are shared by
 * every call.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class VoicemailJsonAdapter(moshi: Moshi) : JsonAdapter<Voicemail>() {

    /**
     * selectName returns a name's position in this list, so the order here must match the when
     * branches in fromJson: index 0 is caller_id_number, 10 is read and 17 is timestamp. A name
     * not listed yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "caller_id_number",
        "caller_id",
        "date",
        "original_mailbox",
        "server_date",
        "date_UTC",
        "id",
        "to_account_id",
        "caller_id_name",
        "duration",
        "read",
        "from_account_id",
        "mailbox_server_uuid",
        "caller_server_uuid",
        "caller_id_prefix",
        "guid",
        "durationFormatted",
        "timestamp"
    )

    /**
     * Shared by every non-null string field, so a JSON null read through it reaches the null
     * checks in fromJson. The third argument is a field name for Moshi's lookup and error
     * reporting; it is not the only field this adapter serves.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
            String::class.java,
            emptySet(),
            "callerIdNumber"
    )

    /**
     * The ForceToBool annotation on this field is read back by getFieldJsonQualifierAnnotations,
     * so Moshi returns the adapter registered for that qualifier instead of the plain Boolean
     * adapter. Renaming the field without updating the string breaks that lookup.
     */
    @field:ForceToBool
    private val booleanAtForceToBoolAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType!!,
            Types.getFieldJsonQualifierAnnotations(javaClass, "booleanAtForceToBoolAdapter"),
            "read"
        )


    /**
     * Used for the five optional string fields, where a JSON null is kept as null instead of being
     * rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "fromAccountId"
    )


    /**
     * Boxed Long so that a JSON null for timestamp can be stored.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType,
        emptySet(),
        "timestamp"
    )

    @Volatile
    private var constructorRef: Constructor<Voicemail>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Voicemail)"

    // FROM JSON

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Voicemail {
        // Every property starts null, and a key absent from the JSON leaves it null. The
        // constructor call below turns that into a missing-property error for required fields.
        var callerIdNumber: String? = null
        var callerId: String? = null
        var date: String? = null
        var originalMailbox: String? = null
        var serverDate: String? = null
        var dateUTC: String? = null
        var id: String? = null
        var toAccountId: String? = null
        var callerIdName: String? = null
        var durationString: String? = null
        // This value is used only when read is present. If read is absent, bit 10 of mask stays
        // set and the constructor is told to use the parameter's default instead.
        var read: Boolean = false
        var fromAccountId: String? = null
        var mailboxServerUuid: String? = null
        var callerServerUuid: String? = null
        var callerIdPrefix: String? = null
        var guid: String? = null
        var durationFormatted: String? = null
        var timestamp: Long? = null

        // With all 32 bits set, the constructor uses the default of every defaultable parameter. A
        // branch clears a parameter's bit once that parameter has actually been read.
        var mask = -1
        // Separates an explicit JSON null timestamp from a missing key, since both leave timestamp
        // null.
        var timestampSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A present key holding a JSON null is rejected here as unexpectedNull, while
                    // an absent key fails later as missingProperty.
                    callerIdNumber = stringAdapter.fromJson(reader)
                    if (callerIdNumber == null) {
                        throw Util.unexpectedNull("callerIdNumber", "caller_id_number", reader)
                    }
                }
                1 -> {
                    callerId = stringAdapter.fromJson(reader)
                    if (callerId == null) {
                        throw Util.unexpectedNull("callerId", "caller_id", reader)
                    }
                }
                2 -> {
                    date = stringAdapter.fromJson(reader)
                    if (date == null) {
                        throw Util.unexpectedNull("date", "date", reader)
                    }
                }
                3 -> {
                    originalMailbox = stringAdapter.fromJson(reader)
                    if (originalMailbox == null) {
                        throw Util.unexpectedNull("originalMailbox", "original_mailbox", reader)
                    }
                }
                4 -> {
                    serverDate = stringAdapter.fromJson(reader)
                    if (serverDate == null) {
                        throw Util.unexpectedNull("serverDate", "server_date", reader)
                    }
                }
                5 -> {
                    dateUTC = stringAdapter.fromJson(reader)
                    if (dateUTC == null) {
                        throw Util.unexpectedNull("dateUTC", "date_UTC", reader)
                    }
                }
                6 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                7 -> {
                    toAccountId = stringAdapter.fromJson(reader)
                    if (toAccountId == null) {
                        throw Util.unexpectedNull("toAccountId", "to_account_id", reader)
                    }
                }
                8 -> {
                    callerIdName = stringAdapter.fromJson(reader)
                    if (callerIdName == null) {
                        throw Util.unexpectedNull("callerIdName", "caller_id_name", reader)
                    }
                }
                9 -> {
                    durationString = stringAdapter.fromJson(reader)
                    if (durationString == null) {
                        throw Util.unexpectedNull("durationString", "duration", reader)
                    }
                }
                // 0xFFFFFBFF is -1 with bit 10 (0x400) cleared, matching read as parameter 10
                // counting from 0. The parsed value therefore replaces the default.
                10 -> {
                    read = booleanAtForceToBoolAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("read", "read", reader)
                    // Clear the default-value bit of the "read" parameter
                    mask = mask and 0xFFFFFBFF.toInt()
                }
                // For these optional fields, a JSON null and an absent key both leave null, which
                // is passed straight to the constructor.
                11 -> fromAccountId = nullableStringAdapter.fromJson(reader)
                12 -> mailboxServerUuid = nullableStringAdapter.fromJson(reader)
                13 -> callerServerUuid = nullableStringAdapter.fromJson(reader)
                14 -> callerIdPrefix = nullableStringAdapter.fromJson(reader)
                15 -> guid = nullableStringAdapter.fromJson(reader)
                16 -> {
                    // durationFormatted is not a constructor parameter, so it is held here and
                    // applied to the built object afterwards.
                    durationFormatted = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("durationFormatted", "durationFormatted", reader)
                }
                17 -> {
                    // Stored even when the value is JSON null, and timestampSet records that the
                    // key was seen.
                    timestamp = nullableLongAdapter.fromJson(reader)
                    timestampSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value of an unknown key is skipped whole, including any nested object or
                    // array, so extra fields do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The lookup names the 16 property parameter types, then the Int bit mask and the marker
        // type, which selects the constructor that accepts a default-value mask. The result is
        // stored so later calls skip reflection.
        @Suppress("UNCHECKED_CAST")
        val localConstructor = constructorRef ?: Voicemail::class.java
            .getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                constructorRef = it
            }

        // Required fields are checked in parameter order, so the first absent one is the one
        // reported. The final null fills the marker parameter.
        val result = localConstructor.newInstance(
            callerIdNumber ?: throw Util.missingProperty("callerIdNumber", "caller_id_number", reader),
            callerId ?: throw Util.missingProperty("callerId", "caller_id", reader),
            date ?: throw Util.missingProperty("date", "date", reader),
            originalMailbox ?: throw Util.missingProperty("originalMailbox", "original_mailbox", reader),
            serverDate ?: throw Util.missingProperty("serverDate", "server_date", reader),
            dateUTC ?: throw Util.missingProperty("dateUTC", "date_UTC", reader),
            id ?: throw Util.missingProperty("id", "id", reader),
            toAccountId ?: throw Util.missingProperty("toAccountId", "to_account_id", reader),
            callerIdName ?: throw Util.missingProperty("callerIdName", "caller_id_name", reader),
            durationString ?: throw Util.missingProperty("durationString", "duration", reader),
            read,
            fromAccountId,
            mailboxServerUuid,
            callerServerUuid,
            callerIdPrefix,
            guid,
            mask,
            null
        ).apply {
            // An absent durationFormatted keeps whatever the constructor set. For timestamp the
            // flag matters: with {"timestamp": null} the result's timestamp becomes null, while
            // with no timestamp key it keeps the constructor-set value.
            this.durationFormatted = durationFormatted ?: this.durationFormatted
            this.timestamp = if (timestampSet) timestamp else this.timestamp
        }

        return result
    }

    // TO JSON

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: Voicemail?) {
        // Null input is refused here; wrapping this adapter with nullSafe() writes JSON null
        // instead.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are emitted in the same order as the options list. For nullable fields, the
        // writer's null handling decides whether a null value appears.
        writer.beginObject()
        writer.name("caller_id_number")
        stringAdapter.toJson(writer, value.callerIdNumber)
        writer.name("caller_id")
        stringAdapter.toJson(writer, value.callerId)
        writer.name("date")
        stringAdapter.toJson(writer, value.date)
        writer.name("original_mailbox")
        stringAdapter.toJson(writer, value.originalMailbox)
        writer.name("server_date")
        stringAdapter.toJson(writer, value.serverDate)
        writer.name("date_UTC")
        stringAdapter.toJson(writer, value.dateUTC)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("to_account_id")
        stringAdapter.toJson(writer, value.toAccountId)
        writer.name("caller_id_name")
        stringAdapter.toJson(writer, value.callerIdName)
        writer.name("duration")
        stringAdapter.toJson(writer, value.durationString)
        writer.name("read")
        // Writing goes through the same qualified adapter used for reading, so any conversion it
        // performs applies in both directions.
        booleanAtForceToBoolAdapter.toJson(writer, value.read)
        writer.name("from_account_id")
        nullableStringAdapter.toJson(writer, value.fromAccountId)
        writer.name("mailbox_server_uuid")
        nullableStringAdapter.toJson(writer, value.mailboxServerUuid)
        writer.name("caller_server_uuid")
        nullableStringAdapter.toJson(writer, value.callerServerUuid)
        writer.name("caller_id_prefix")
        nullableStringAdapter.toJson(writer, value.callerIdPrefix)
        writer.name("guid")
        nullableStringAdapter.toJson(writer, value.guid)
        writer.name("durationFormatted")
        // durationFormatted goes through the non-null adapter, matching its null rejection on
        // read.
        stringAdapter.toJson(writer, value.durationFormatted)

        // timestamp may be null and so goes through the nullable Long adapter.
        writer.name("timestamp")
        nullableLongAdapter.toJson(writer, value.timestamp)

        writer.endObject()
    }
}
