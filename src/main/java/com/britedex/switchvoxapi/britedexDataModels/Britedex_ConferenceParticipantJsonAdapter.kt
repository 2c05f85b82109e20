/*
 * Converts Britedex_ConferenceParticipant to and from JSON with Moshi's streaming reader and
 * writer. The constructor fetches one delegate adapter per field type from the Moshi instance, and
 * fromJson and toJson route each property through them; the four flags go through an adapter
 * chosen by the ForceToBool qualifier. Reading matches keys against a fixed name list, fills
 * locals and builds the record at the end, while writing emits the same keys in the same order.
 */
package com.britedex.switchvoxapi.britedexDataModels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.britedex.switchvoxapi.jsonParsers.ForceToBool

class Britedex_ConferenceParticipantJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Britedex_ConferenceParticipant>() {
  /**
   * selectName returns the index of a matched key in this list, so its order must stay in step
   * with the when branches 0 to 12 in fromJson; an unmatched key gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "callerIdName", "clientData",
      "now", "callerIdNumber", "talking", "admin", "entryTime", "conference", "exited", "mute",
      "account", "accountId")

  /**
   * The last argument names the property for Moshi's error messages. This adapter also serves
   * callerIdName, and a JSON null read through it comes back as null, which fromJson turns into an
   * error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "clientData")

  /**
   * javaObjectType asks for the boxed Double so null can be returned; shared by now, entryTime and
   * accountId.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "now")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "callerIdNumber")

  /**
   * The annotation sits on this field so getFieldJsonQualifierAnnotations can read it back from
   * this class and Moshi returns the adapter registered for ForceToBool; without it the plain
   * Boolean adapter would be used. Shared by talking, admin, exited and mute.
   */
  @field:ForceToBool
  private val nullableBooleanAtForceToBoolAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType,
          Types.getFieldJsonQualifierAnnotations(javaClass, "nullableBooleanAtForceToBoolAdapter"),
          "talking")

  private val nullableRTAPI_AccountAdapter: JsonAdapter<RTAPI_Account?> =
      moshi.adapter(RTAPI_Account::class.java, emptySet(), "account")

  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("Britedex_ConferenceParticipant").append(')')
  }

  /**
   * Keys absent from the object leave their locals null, and a key seen twice keeps its last
   * value. Unlike makeConferenceParticipant, flags are not defaulted to false and now may be
   * missing.
   */
  override fun fromJson(reader: JsonReader): Britedex_ConferenceParticipant {
    var id: String? = null
    var callerIdName: String? = null
    var clientData: Any? = null
    var now: Double? = null
    var callerIdNumber: String? = null
    var talking: Boolean? = null
    var admin: Boolean? = null
    var entryTime: Double? = null
    var conference: String? = null
    var exited: Boolean? = null
    var mute: Boolean? = null
    var account: RTAPI_Account? = null
    var accountId: Double? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for id fails here; a missing id fails later, in the constructor
          // call.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          callerIdName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("callerIdName", "callerIdName", reader)
        }
        2 -> {
          clientData = nullableAnyAdapter.fromJson(reader)
        }
        3 -> {
          now = nullableDoubleAdapter.fromJson(reader)
        }
        4 -> {
          callerIdNumber = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
          talking = nullableBooleanAtForceToBoolAdapter.fromJson(reader)
        }
        6 -> {
          admin = nullableBooleanAtForceToBoolAdapter.fromJson(reader)
        }
        7 -> {
          entryTime = nullableDoubleAdapter.fromJson(reader)
        }
        8 -> {
          conference = nullableStringAdapter.fromJson(reader)
        }
        9 -> {
          exited = nullableBooleanAtForceToBoolAdapter.fromJson(reader)
        }
        10 -> {
          mute = nullableBooleanAtForceToBoolAdapter.fromJson(reader)
        }
        11 -> {
          account = nullableRTAPI_AccountAdapter.fromJson(reader)
        }
        12 -> {
          accountId = nullableDoubleAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both name and value leaves the reader on the next key, so extra fields in the
          // input are ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only id and callerIdName are required; every other property passes through as read, possibly
    // null.
    return Britedex_ConferenceParticipant(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        callerIdName = callerIdName ?: throw Util.missingProperty("callerIdName", "callerIdName",
            reader),
        clientData = clientData,
        now = now,
        callerIdNumber = callerIdNumber,
        talking = talking,
        admin = admin,
        entryTime = entryTime,
        conference = conference,
        exited = exited,
        mute = mute,
        account = account,
        accountId = accountId
    )
  }

  /**
   * Writes all thirteen keys in the order of the options list, each through the same delegate
   * adapter used for reading.
   */
  override fun toJson(writer: JsonWriter, value: Britedex_ConferenceParticipant?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("callerIdName")
    stringAdapter.toJson(writer, value.callerIdName)
    writer.name("clientData")
    nullableAnyAdapter.toJson(writer, value.clientData)
    writer.name("now")
    nullableDoubleAdapter.toJson(writer, value.now)
    writer.name("callerIdNumber")
    nullableStringAdapter.toJson(writer, value.callerIdNumber)
    writer.name("talking")
    nullableBooleanAtForceToBoolAdapter.toJson(writer, value.talking)
    writer.name("admin")
    nullableBooleanAtForceToBoolAdapter.toJson(writer, value.admin)
    writer.name("entryTime")
    nullableDoubleAdapter.toJson(writer, value.entryTime)
    writer.name("conference")
    nullableStringAdapter.toJson(writer, value.conference)
    writer.name("exited")
    nullableBooleanAtForceToBoolAdapter.toJson(writer, value.exited)
    writer.name("mute")
    nullableBooleanAtForceToBoolAdapter.toJson(writer, value.mute)
    writer.name("account")
    nullableRTAPI_AccountAdapter.toJson(writer, value.account)
    writer.name("accountId")
    nullableDoubleAdapter.toJson(writer, value.accountId)
    writer.endObject()
  }
}
