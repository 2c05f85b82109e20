/*
 * Groups a number, its formatted form, an optional label, an Action and a ContactToChat.
 */
package com.britedex.switchvoxapi

data class AdditionalNumber(
    val number: String,
    val formattedNumber: String,
    val label: String?,
    val action: Action,
    val contactToChat: ContactToChat
)
