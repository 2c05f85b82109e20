/*
 * Builds the navigation actions that leave the chat details screen. The targets are the chat list,
 * participants, call log, voicemail, and the external contact add and selector screens. Each is an
 * argument-free NavDirections wrapping a fixed action id. The status-change action is taken from
 * the graph-wide NavGraphDirections instead of a local id.
 */
package com.britedex.switchvoxchat.chat.chatdetails

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.britedex.switchvoxchat.NavGraphDirections
import com.britedex.switchvoxchat.R

/**
 * The private constructor means only the companion's functions are used.
 */
class ChatDetailsFragmentDirections private constructor() {
    companion object {
        fun actionNavigationChatDetailsToFragmentChatList(): NavDirections =
            ActionOnlyNavDirections(R.id.action_navigation_chat_details_to_fragment_chat_list)

        fun actionNavigationChatDetailsToNavigationChatParticipantsList():
                NavDirections =
            ActionOnlyNavDirections(R.id.action_navigation_chat_details_to_navigation_chat_participants_list)

        fun actionNavigationChatDetailsToFragmentCallLogList(): NavDirections =
            ActionOnlyNavDirections(R.id.action_navigation_chat_details_to_fragment_call_log_list)

        fun actionNavigationChatDetailsToFragmentVoicemailList(): NavDirections =
            ActionOnlyNavDirections(R.id.action_navigation_chat_details_to_fragment_voicemail_list)

        fun actionNavigationChatDetailsToFragmentAddExternalContact(): NavDirections =
            ActionOnlyNavDirections(R.id.action_navigation_chat_details_to_fragment_add_external_contact)

        fun actionNavigationChatDetailsToFragmentAddExternalContactSelector():
                NavDirections = ActionOnlyNavDirections(R.id.action_navigation_chat_details_to_fragment_add_external_contact_selector)

        /**
         * Reuses the graph-level action, so this screen follows the same status-change route as
         * any other caller of NavGraphDirections.
         */
        fun actionMoveToModifyStatusFragment(): NavDirections =
            NavGraphDirections.actionMoveToModifyStatusFragment()
    }
}
