/*
 * Pairs the favorites on/off switch with an optional flag payload.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FavoritesFlags(
    val favoritesEnabled: Boolean,
    val favoritesFlag: FavoritesFlag?
)
