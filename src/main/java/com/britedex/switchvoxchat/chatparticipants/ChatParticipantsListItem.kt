/*
 * Immutable participant row data, in which only avatarUrl and originalNumber may be null.
 */
package com.britedex.switchvoxchat.chatparticipants

data class ChatParticipantsListItem
    (
    val displayName: String,
    val avatarUrl: String?,
    val initials: String,
    val extension: String,
    val smsVisibility: Int,
    val unmatchedSMSParticipant: Boolean,
    val originalNumber: String?
) {
}
