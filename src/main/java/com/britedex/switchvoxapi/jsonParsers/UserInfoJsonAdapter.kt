/*
 * Converts between JSON objects with the keys "contacts", "extension" and "permissions" and
 * UserInfo, handing each field to an adapter taken from the Moshi instance at construction.
 * Reading accepts the keys in any order, skips unknown keys and leaves absent ones null. Writing
 * always emits all three keys in a fixed order, passing possibly null fields to the nested
 * adapters.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * A {@link JsonAdapter} for {@link UserInfo} with Moshi.
 */
class UserInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserInfo>() {
    /**
     * The position of each name is the index that selectName returns, so this order must match the
     * when branches in fromJson: 0 is contacts, 1 extension, 2 permissions.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("contacts", "extension",
            "permissions")
    private val nullableContactsInfoAdapter: JsonAdapter<ContactsInfo?> =
            moshi.adapter<ContactsInfo?>(ContactsInfo::class.java, emptySet(), "contactsInfo")
    private val nullableExtensionInfoAdapter: JsonAdapter<ExtensionInfo?> =
            moshi.adapter<ExtensionInfo?>(ExtensionInfo::class.java, emptySet(), "extensionInfo")
    private val nullablePermissionsInfoAdapter: JsonAdapter<PermissionsInfo?> =
            moshi.adapter<PermissionsInfo?>(PermissionsInfo::class.java, emptySet(),
                    "permissionsInfo")

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("UserInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): UserInfo {
        var contactsInfo: ContactsInfo? = null
        var extensionInfo: ExtensionInfo? = null
        var permissionsInfo: PermissionsInfo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice overwrites the earlier value. Any other key gives -1.
            when (reader.selectName(options)) {
                0 -> contactsInfo = nullableContactsInfoAdapter.fromJson(reader)
                1 -> extensionInfo = nullableExtensionInfoAdapter.fromJson(reader)
                2 -> permissionsInfo = nullablePermissionsInfoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both skips are needed: skipping only the name would leave the reader on the
                    // value, and the next selectName would fail.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UserInfo(
                contactsInfo,
                extensionInfo,
                permissionsInfo
        )
    }

    override fun toJson(writer: JsonWriter, value: UserInfo?) {
        if (value == null) {
            // Only a null top-level value is rejected here. Null fields inside a UserInfo are
            // still written.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("contacts")
        nullableContactsInfoAdapter.toJson(writer, value.contactsInfo)
        writer.name("extension")
        nullableExtensionInfoAdapter.toJson(writer, value.extensionInfo)
        writer.name("permissions")
        nullablePermissionsInfoAdapter.toJson(writer, value.permissionsInfo)
        writer.endObject()
    }
}
