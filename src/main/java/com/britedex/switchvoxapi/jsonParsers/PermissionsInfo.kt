/*
 * Holds three permission flags as strings, each "false" when absent from the JSON, plus a Boolean
 * copy of each made with getBoolean.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.britedex.switchvoxapi.StringEx.getBoolean

@JsonClass(generateAdapter = true)
data class PermissionsInfo(
    @Json(name = "use_switchboard_video") val switchboardVideo: String? = "false",
    @Json(name = "use_switchboard_chat") val switchboardChat: String? = "false",
    @Json(name = "record_own_calls") val recordOwnCalls : String? = "false",
) {
    // Boolean forms of the string flags above
    var switchboardVideoBool : Boolean? = switchboardVideo?.getBoolean()
    /**
     * Because these are body vars, each is set once at construction, can be reassigned later, and
     * is left out of equals and copy.
     */
    var switchboardChatBool : Boolean? = switchboardChat?.getBoolean()
    var recordOwnCallsBool : Boolean? = recordOwnCalls?.getBoolean()
}
