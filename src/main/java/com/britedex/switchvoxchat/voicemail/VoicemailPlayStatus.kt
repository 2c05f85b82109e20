/*
 * Marks the stage a voicemail audio fetch has reached.
 */
package com.britedex.switchvoxchat.voicemail

enum class VoicemailPlayStatus {
    processing, failure, success
}
