/*
 * Wraps the list of favorites read from the rapid_dial_entry key.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Favorites(@Json(name = "rapid_dial_entry") @ForceToFavoritesList var favorites: List<Favorite>?)
