/*
 * Models one action with a dial string, optional prefix and metadata, and derives the dial and
 * primaryNumber fields in init; because the two secondary constructors delegate to the primary
 * one, every way of building an Action yields the same derived values.
 */
package com.britedex.switchvoxapi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.britedex.switchvoxapi.jsonParsers.ExternalAction

@JsonClass(generateAdapter = true)
data class Action (
    val headers: Headers?,
    @Json(name = "dial")
    val rawDial: String?,
    @Json(name = "dial_prefix")
    val dialPrefix: String?,
    val label: String?,
    val id: String,
    val name: String?,
    @Json(name = "app_id")
    val appId: String?,
    @Transient
    var primaryNumber: String = "",
    @Transient
    var dial: String = ""
) {
    init {
        // The dial string always comes from rawDial; the primary number prepends the prefix when present.
        dial = rawDial ?: ""
        val currentDialPrefix = dialPrefix
        if (currentDialPrefix != null) {
            // With prefix "9" and dial "123", primaryNumber becomes "9123"; with both empty it
            // stays blank.
            if (dial.isNotEmpty() || currentDialPrefix.isNotEmpty()) {
                primaryNumber = currentDialPrefix + dial
            }
        } else if (dial.isNotEmpty()) {
            primaryNumber = dial
        }
    }

    /**
     * Drops the prefix, so primaryNumber ends up equal to the given number.
     */
    constructor(action: Action, e164Number: String): this(
        headers = action.headers,
        rawDial =  e164Number,
        dialPrefix = null,
        label = action.label,
        id = action.id,
        name = action.name,
        appId = action.appId
    )

    constructor(externalAction: ExternalAction) : this(
        headers = null,
        rawDial = externalAction.number,
        dialPrefix = null,
        label = externalAction.label,
        id = externalAction.id,
        name = "CN_ACTN_DIAL",
        appId = null
    )
}
