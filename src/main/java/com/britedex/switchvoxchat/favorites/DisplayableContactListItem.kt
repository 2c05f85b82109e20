/*
 * Holds one ready-to-show contact row, pairing the optional source contact with its display
 * strings, SMS visibility, lookup id, chat target, actions, presence status and line state.
 */
package com.britedex.switchvoxchat.favorites

import com.britedex.switchvoxapi.Actions
import com.britedex.switchvoxapi.Contact
import com.britedex.switchvoxapi.ContactToChat
import com.britedex.switchvoxapi.britedexDataModels.ExtensionLineStatusType
import com.britedex.switchvoxapi.britedexDataModels.Britedex_ExtensionStatus

data class DisplayableContactListItem(
        val contact: Contact?,
        val displayName: String,
        val extension: String?,
        val initials: String,
        val picture: String?,
        val smsVisibility: Int,
        val realtimeLookupId: String,
        val contactToChat: ContactToChat,
        val actions: Actions?,
        val status: Britedex_ExtensionStatus?,
        val state: ExtensionLineStatusType?
)
