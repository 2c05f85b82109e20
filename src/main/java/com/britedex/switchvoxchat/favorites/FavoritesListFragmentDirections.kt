/*
 * Provides the navigation actions that lead out of the contact list screen, each returned as
 * NavDirections. Most wrap a fixed action id in ActionOnlyNavDirections, which carries no
 * arguments; one delegates to a graph-wide action in NavGraphDirections.
 */
package com.britedex.switchvoxchat.favorites

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.britedex.switchvoxchat.NavGraphDirections
import com.britedex.switchvoxchat.R

/**
 * The private constructor prevents instances; every action lives on the companion object.
 */
class FavoritesListFragmentDirections private constructor() {
    companion object {
        fun fragmentContactListToNavigationSettings(): NavDirections = ActionOnlyNavDirections(R.id.fragment_contact_list_to_navigation_settings)

        fun fragmentContactListToFragmentChatList(): NavDirections = ActionOnlyNavDirections(R.id.fragment_contact_list_to_fragment_chat_list)

        fun fragmentContactListToFragmentChatDetails(): NavDirections = ActionOnlyNavDirections(R.id.fragment_contact_list_to_fragment_chat_details)

        fun fragmentContactListToFragmentContactsList(): NavDirections = ActionOnlyNavDirections(R.id.fragment_contact_list_to_fragment_contacts_list)

        /**
         * This id must match the generated resource name exactly, including its capital F.
         */
        fun fragmentContactListToFragmentCallLogList(): NavDirections = ActionOnlyNavDirections(R.id.fragment_contact_list_to_Fragment_call_log_list)

        fun fragmentContactListToFragmentVoicemailList(): NavDirections = ActionOnlyNavDirections(R.id.fragment_contact_list_to_fragment_voicemail_list)

        /**
         * Reuses the global action from NavGraphDirections, so its id and any arguments come from
         * there.
         */
        fun actionMoveToModifyStatusFragment(): NavDirections = NavGraphDirections.actionMoveToModifyStatusFragment()

        /**
         * Separate from actionMoveToModifyStatusFragment; this one uses the list screen's own
         * action id.
         */
        fun fragmentContactListToNavigationModifyStatus(): NavDirections = ActionOnlyNavDirections(R.id.fragment_contact_list_to_navigation_modify_status)

        fun fragmentContactListToNavigationChatDetails(): NavDirections = ActionOnlyNavDirections(R.id.fragment_contact_list_to_navigation_chat_details)

        fun fragmentContactListToContactDetails(): NavDirections = ActionOnlyNavDirections(R.id.fragment_contact_list_to_contact_details)

        fun fragmentContactListToFragmentAddExternalContact(): NavDirections = ActionOnlyNavDirections(R.id.fragment_contact_list_to_fragment_add_external_contact)
    }
}
