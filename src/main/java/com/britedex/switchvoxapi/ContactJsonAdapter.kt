/*
 * Converts between a Contact and its JSON object through Moshi, matching 17 keys against one
 * options table whose index order drives the read switch. Reading collects each known key into a
 * local and skips unknown keys. It then builds Contact by reflection through a cached constructor
 * that also takes six more properties with no JSON key. Writing emits the same 17 keys. Only id is
 * required; every other field may be absent or null.
 */
package com.britedex.switchvoxapi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A `JsonAdapter` for [Contact] with Kotlin code
 * that instructs Moshi how to serialize/deserialize it.
 */
class ContactJsonAdapter(moshi: Moshi) : JsonAdapter<Contact>() {
  /**
   * The position in this list is the number selectName returns, so the when branches in fromJson
   * depend on this exact order; for example "location" is index 13, and inserting a name earlier
   * would shift every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("actions",
      "chats",
      "emails",
      "id",
      "account_id",
      "server_uuid",
      "first_name",
      "last_name",
      "subscribe_to",
      "picture",
      "contact_type",
      "job_title",
      "organization",
      "location",
      "blf_order",
      "serverHost",
      "contact_owner")

  private val nullableActionsAdapter: JsonAdapter<Actions?> = moshi.adapter(Actions::class.java,
      emptySet(), "actions")

  private val nullableChatsAdapter: JsonAdapter<Chats?> = moshi.adapter(Chats::class.java,
      emptySet(), "chats")

  private val nullableEmailsAdapter: JsonAdapter<Emails?> = moshi.adapter(Emails::class.java,
      emptySet(), "emails")

  /**
   * Non-null adapter used only for id, which is how fromJson can treat a JSON null for id as an
   * error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * One nullable adapter is shared by all twelve optional string fields, in both reading and
   * writing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "accountId")

  /**
   * The boxed Integer type is used so blf_order can be absent or null instead of being forced into
   * a primitive.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "blfOrder")

  @Volatile
  private var constructorRef: Constructor<Contact>? = null

  /**
   * Capacity 29 is exact: 21 characters for the prefix, 7 for Contact and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(29) {
    append("GeneratedJsonAdapter(").append("Contact").append(')') }

  /**
   * Locals start as null, so a key missing from the input stays null; if a key repeats, the later
   * value overwrites the earlier one.
   */
  override fun fromJson(reader: JsonReader): Contact {
    var actions: Actions? = null
    var chats: Chats? = null
    var emails: Emails? = null
    var id: String? = null
    var accountId: String? = null
    var serverUUID: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var subscribeTo: String? = null
    var picture: String? = null
    var contactType: String? = null
    var contactTitle: String? = null
    var organization: String? = null
    var location: String? = null
    var blfOrder: Int? = null
    var serverHost: String? = null
    var contactOwner: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> actions = nullableActionsAdapter.fromJson(reader)
        1 -> chats = nullableChatsAdapter.fromJson(reader)
        2 -> emails = nullableEmailsAdapter.fromJson(reader)
        // A JSON null for id fails here at once, and the error names both the property and the
        // key.
        3 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        4 -> accountId = nullableStringAdapter.fromJson(reader)
        5 -> serverUUID = nullableStringAdapter.fromJson(reader)
        6 -> firstName = nullableStringAdapter.fromJson(reader)
        7 -> lastName = nullableStringAdapter.fromJson(reader)
        8 -> subscribeTo = nullableStringAdapter.fromJson(reader)
        9 -> picture = nullableStringAdapter.fromJson(reader)
        10 -> contactType = nullableStringAdapter.fromJson(reader)
        11 -> contactTitle = nullableStringAdapter.fromJson(reader)
        12 -> organization = nullableStringAdapter.fromJson(reader)
        13 -> location = nullableStringAdapter.fromJson(reader)
        14 -> blfOrder = nullableIntAdapter.fromJson(reader)
        15 -> serverHost = nullableStringAdapter.fromJson(reader)
        16 -> contactOwner = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    var constructor = constructorRef
    if (constructor == null) {
      // The signature lists 23 property types followed by an int mask and the marker type, which
      // is the shape of Kotlin's synthetic default-argument constructor.
      constructor = Contact::class.java.getDeclaredConstructor(Actions::class.java, Chats::class.java,
          Emails::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructor
    }
    // Arguments follow constructor order. The six nulls fill properties that have no key in
    // options. If id never appeared, missingProperty throws here instead of passing null.
    return constructor!!.newInstance(actions,
        chats,
        emails,
        id ?: throw Util.missingProperty("id", "id", reader),
        accountId,
        serverUUID,
        firstName,
        lastName,
        subscribeTo,
        picture,
        contactType,
        contactTitle,
        organization,
        location,
        blfOrder,
        null,
        null,
        null,
        null,
        serverHost,
        contactOwner,
        null,
        null,
        -1,  // Default-argument mask
        null)
  }

  /**
   * Writes all 17 keys in a fixed order and passes each property, null or not, to its adapter; a
   * null Contact is rejected rather than written.
   */
  override fun toJson(writer: JsonWriter, value: Contact?) {
    if (value == null) {
      throw java.lang.NullPointerException(
          "value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("actions")
    nullableActionsAdapter.toJson(writer, value.actions)
    writer.name("chats")
    nullableChatsAdapter.toJson(writer, value.chats)
    writer.name("emails")
    nullableEmailsAdapter.toJson(writer, value.emails)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("account_id")
    nullableStringAdapter.toJson(writer, value.accountId)
    writer.name("server_uuid")
    nullableStringAdapter.toJson(writer, value.serverUuid)
    writer.name("first_name")
    nullableStringAdapter.toJson(writer, value.firstName)
    writer.name("last_name")
    nullableStringAdapter.toJson(writer, value.lastName)
    writer.name("subscribe_to")
    nullableStringAdapter.toJson(writer, value.subscribeTo)
    writer.name("picture")
    nullableStringAdapter.toJson(writer, value.picture)
    writer.name("contact_type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.name("job_title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("organization")
    nullableStringAdapter.toJson(writer, value.organization)
    writer.name("location")
    nullableStringAdapter.toJson(writer, value.location)
    writer.name("blf_order")
    nullableIntAdapter.toJson(writer, value.blfOrder)
    writer.name("serverHost")
    nullableStringAdapter.toJson(writer, value.serverHost)
    writer.name("contact_owner")
    nullableStringAdapter.toJson(writer, value.contactOwner)
    writer.endObject()
  }
}
