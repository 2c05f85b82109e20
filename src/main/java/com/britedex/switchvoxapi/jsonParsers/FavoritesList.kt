/*
 * Holds one favorites list read from JSON: its entries nested in a Favorites object, three flags
 * read through the ForceToBool qualifier, and a derived active flag.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * isActiveList is set once at construction, so later changes to isActive or isDefault do not
 * update it.
 */
@JsonClass(generateAdapter = true)
data class FavoritesList(
  @Json(name = "is_user") @ForceToBool var isUser: Boolean,
  @Json(name = "id") var id: String,
  @Json(name = "name") var name: String,
  @Json(name = "server_uuid") var serverUuid: String,
  @Json(name = "rapid_dial_entries") var favorites: Favorites,
  @Json(name = "is_active_list") @ForceToBool var isActive: Boolean = false,
  @Json(name = "is_default") @ForceToBool var isDefault: Boolean = false
) {
  //the list counts as active when either is_active_list or is_default is set

  var isActiveList: Boolean = isActive || isDefault
}
