/*
 * VoicemailFile pairs a voicemail id with the URL of its file.
 */
package com.britedex.switchvoxapi.jsonParsers

data class VoicemailFile(
    val id: String,
    val url: String
)
