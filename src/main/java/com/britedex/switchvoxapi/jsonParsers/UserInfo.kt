/*
 * Maps the JSON keys contacts, extension and permissions onto three nullable properties, so an
 * absent or null section becomes null.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserInfo(
    @Json(name="contacts")
    val contactsInfo: ContactsInfo?,
    @Json(name="extension")
    val extensionInfo: ExtensionInfo?,
    @Json(name="permissions")
    val permissionsInfo: PermissionsInfo?
) {}
