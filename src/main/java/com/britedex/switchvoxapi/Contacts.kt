package com.britedex.switchvoxapi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Both the array and any of its elements may be null.
 */
@JsonClass(generateAdapter = true)
data class Contacts(
    @Json(name = "contact")
    var contact: Array<Contact?>?
)

// Given a list of all actions and a specific number
// returns the mobile, external, business, home and other numbers that are not that number
fun additionalNumberActions(actions: Actions?, primaryNumber: String): Array<Action>? {
    // Labels match case-insensitively by substring, so "Mobile 2" counts; null labels are dropped,
    // and null actions give null.
    return actions?.action?.filter{ action ->
        // Is this a number considered for additionalNumbers?
        action.label?.lowercase()?.let { label ->
            label.contains("mobile") ||
            label.contains("external") ||
            label.contains("business") ||
            label.contains("home") ||
            label.contains("other")
        } == true &&

        // Don't include the primary number
        action.dial != primaryNumber
    }?.toTypedArray()
}
