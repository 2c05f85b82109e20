/*
 * Supplies the NavDirections for each navigation action that leaves the contact details screen.
 * Five factories wrap a fixed action id in ActionOnlyNavDirections, so no arguments travel with
 * them, and the status action defers to the graph-wide NavGraphDirections.
 */
package com.britedex.switchvoxchat.contacts

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.britedex.switchvoxchat.NavGraphDirections
import com.britedex.switchvoxchat.R

/**
 * The private constructor leaves the companion functions as the only way to obtain these
 * directions.
 */
class ContactDetailsFragmentDirections private constructor() {
    companion object {
        fun fragmentContactDetailsToFragmentContactsList(): NavDirections =
            ActionOnlyNavDirections(R.id.fragment_contact_details_to_fragment_contacts_list)

        fun fragmentContactDetailsToFragmentChatDetails(): NavDirections =
            ActionOnlyNavDirections(R.id.fragment_contact_details_to_fragment_chat_details)

        fun fragmentContactDetailsToFragmentCallLogList(): NavDirections =
            ActionOnlyNavDirections(R.id.fragment_contact_details_to_fragment_call_log_list)

        fun fragmentContactDetailsToFragmentVoicemailList(): NavDirections =
            ActionOnlyNavDirections(R.id.fragment_contact_details_to_fragment_voicemail_list)

        fun fragmentContactDetailsToFragmentAddExternalContact(): NavDirections =
            ActionOnlyNavDirections(R.id.fragment_contact_details_to_fragment_add_external_contact)

        /**
         * This is the graph-level action reused here, so its id is owned by NavGraphDirections
         * rather than this screen.
         */
        fun actionMoveToModifyStatusFragment(): NavDirections =
            NavGraphDirections.actionMoveToModifyStatusFragment()
    }
}
