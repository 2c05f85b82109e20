/*
 * Holds a contacts array, read and written as JSON by MergedContactsJsonAdapter.
 */
package com.britedex.switchvoxapi

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MergedContacts(var contacts: Array<Contacts>)
