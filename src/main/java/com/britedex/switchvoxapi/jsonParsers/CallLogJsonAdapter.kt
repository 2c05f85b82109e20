/*
 * Converts CallLog objects to and from JSON for Moshi. fromJson reads keys in any order into
 * nullable locals and skips unknown keys. It then builds the object through CallLog's synthetic
 * defaults constructor, passing a bitmask that says which defaulted parameters were absent. That
 * constructor is looked up once and cached. toJson writes every stored property, including the
 * derived durationFormatted, so its output can be read back by fromJson with the duration text
 * kept as written.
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
 * The Moshi instance must already have adapters for the ForceToCallLogStatus and ForceToBool
 * qualified types, or the field initializers below throw when this adapter is created.
 */
class CallLogJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CallLog>() {
    /**
     * The order of these names fixes the indices selectName returns and the when branches rely on;
     * inserting a name shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status",
        "start_time", "formatted_number", "id", "number", "account_id", "contact_hint",
        "name", "viewed", "duration_seconds", "durationFormatted")

    /**
     * getFieldJsonQualifierAnnotations reads the annotations on this field through its name
     * string, so the ForceToCallLogStatus qualifier reaches the lookup; renaming the field without
     * the string drops it.
     */
    @ForceToCallLogStatus
    private val callLogStatusAtForceToCallLogStatusAdapter: JsonAdapter<CallLogStatus> =
        moshi.adapter(CallLogStatus::class.java,
        Types.getFieldJsonQualifierAnnotations(CallLogJsonAdapter::class.java,
        "callLogStatusAtForceToCallLogStatusAdapter"), "status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "startTimeString")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Same field-annotation lookup as the status adapter, here for a primitive boolean qualified
     * by ForceToBool.
     */
    @ForceToBool
    private val booleanAtForceToBoolAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, Types.getFieldJsonQualifierAnnotations(
            CallLogJsonAdapter::class.java, "booleanAtForceToBoolAdapter"), "viewed")

    /**
     * Filled on the first fromJson call and reused afterwards; Volatile makes a constructor stored
     * by one thread visible to the others.
     */
    @Volatile
    private var constructorRef: Constructor<CallLog>? = null

    override fun fromJson(reader: JsonReader): CallLog {
        var status: CallLogStatus? = null
        var startTimeString: String? = null
        var formattedPhoneNumber: String? = null
        var id: String? = null
        var number: String? = null
        var accountId: String? = null
        var contactHint: String? = null
        var name: String? = null
        // Starts as false, matching CallLog's default, so passing it while the default bit is
        // still set gives the same result.
        var viewed: Boolean? = false
        // All bits set means every defaultable parameter uses its default; only bit 8, viewed as
        // the ninth constructor parameter, has a default here.
        var mask0 = -1
        var durationSecondsString: String? = null
        // Not a constructor parameter, so it is held here and applied to the built object
        // afterwards.
        var durationFormatted: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the unknown name and its value are consumed, so the reader is
                    // positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // status was declared as non-null, so fail for null instead of using `fromJson`.
                    status = callLogStatusAtForceToCallLogStatusAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("status", "status", reader)
                }
                1 -> {
                    // startTimeString was declared as non-null, so fail for null instead of using
                    // `fromJson`.
                    startTimeString = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("startTimeString", "start_time", reader)
                }
                2 -> {
                    // formattedPhoneNumber was declared as non-null, so fail for null instead of
                    // using `fromJson`.
                    formattedPhoneNumber = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("formattedNumber", "formatted_number",
                                    reader)
                }
                3 -> {
                    // id was declared as non-null, so fail for null instead of using `fromJson`.
                    id = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "id", reader)
                }
                4 -> {
                    // number was declared as non-null, so fail for null instead of using
                    // `fromJson`.
                    number = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("number", "number", reader)
                }
                5 -> {
                    // accountId was declared as non-null, so fail for null instead of using
                    // `fromJson`.
                    accountId = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("accountId", "account_id", reader)
                }
                6 -> {
                    // contactHint was declared as non-null, so fail for null instead of using
                    // `fromJson`.
                    contactHint = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("contactHint", "contact_hint", reader)
                }
                7 -> {
                    // An explicit JSON null and a missing key both leave name null.
                    name = nullableStringAdapter.fromJson(reader)
                }
                8 -> {
                    // viewed was declared as non-null, so fail for null instead of using `fromJson`.
                    viewed = booleanAtForceToBoolAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("viewed", "viewed", reader)
                    // Clear the default bit so the constructor uses the parsed value
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                // A null or missing duration_seconds leaves this null, and CallLog's init then
                // yields "0:00".
                9 -> durationSecondsString = nullableStringAdapter.fromJson(reader)
                // This key appears in JSON written by toJson below; an explicit null is rejected
                // even though the key may be absent.
                10 -> durationFormatted = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("durationFormatted", "durationFormatted",
                                reader)
            }
        }
        reader.endObject()
        // Reflectively invoke the synthetic defaults constructor.
        val localConstructor: Constructor<CallLog> = this.constructorRef
                ?: CallLog::class.java.getDeclaredConstructor(
                    CallLogStatus::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
        // Keys that never appeared are still null here and throw missingProperty, unlike explicit
        // nulls, which already failed with unexpectedNull; the final null fills the marker
        // parameter.
        return localConstructor.newInstance(
            status ?: throw Util.missingProperty("status", "status", reader),
            startTimeString ?: throw Util.missingProperty("startTimeString",
                    "start_time", reader),
            formattedPhoneNumber ?: throw
                    Util.missingProperty("formattedNumber", "formatted_number", reader),
            id ?: throw Util.missingProperty("id", "id", reader),
            number ?: throw Util.missingProperty("number", "number", reader),
            accountId ?: throw Util.missingProperty("accountId", "account_id",
                    reader),
            contactHint ?: throw Util.missingProperty("contactHint",
                    "contact_hint", reader),
            name,
            viewed,
            durationSecondsString,
            mask0,
            null
        ).also {
            // Replaces the m:ss text computed in CallLog's init with the parsed one when the key
            // was present; otherwise the computed value stays.
            it.durationFormatted = durationFormatted ?: it.durationFormatted
        }
    }

    /**
     * Emits the same keys fromJson reads; timestamp is not written because CallLog recomputes it
     * from start_time on construction.
     */
    override fun toJson(writer: JsonWriter, value: CallLog?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        callLogStatusAtForceToCallLogStatusAdapter.toJson(writer, value.status)
        writer.name("start_time")
        stringAdapter.toJson(writer, value.startTimeString)
        writer.name("formatted_number")
        stringAdapter.toJson(writer, value.formattedNumber)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("number")
        stringAdapter.toJson(writer, value.number)
        writer.name("account_id")
        stringAdapter.toJson(writer, value.accountId)
        writer.name("contact_hint")
        stringAdapter.toJson(writer, value.contactHint)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("viewed")
        booleanAtForceToBoolAdapter.toJson(writer, value.viewed)
        writer.name("duration_seconds")
        nullableStringAdapter.toJson(writer, value.durationSecondsString)
        writer.name("durationFormatted")
        stringAdapter.toJson(writer, value.durationFormatted)
        writer.endObject()
    }

    override fun toString(): String {
        // 29 is the exact length of "GeneratedJsonAdapter(CallLog)", so the builder never has to
        // grow.
        return StringBuilder(29)
            .append("GeneratedJsonAdapter(").append("CallLog").append(')')
            .toString()
    }
}
