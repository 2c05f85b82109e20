/*
 * Builds the NavDirections for every way out of the voicemail player screen. Most wrap one nav
 * action id in an ActionOnlyNavDirections, which carries no arguments.
 * actionMoveToModifyStatusFragment instead hands off to the global action in NavGraphDirections.
 * VoicemailPlayerFragment uses the chat details, call log and voicemail list routes.
 */
package com.britedex.switchvoxchat.voicemail

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.britedex.switchvoxchat.NavGraphDirections
import com.britedex.switchvoxchat.R

/**
 * The private constructor leaves the companion functions as the only way to use this class.
 */
class VoicemailPlayerFragmentDirections private constructor() {
    companion object {
        /**
         * This reuses the graph's global action rather than an action id that belongs to this
         * screen.
         */
        fun actionMoveToModifyStatusFragment(): NavDirections =
            NavGraphDirections.actionMoveToModifyStatusFragment()

        fun fragmentVoicemailPlayerToNavigationSettings(): NavDirections =
            ActionOnlyNavDirections(R.id.fragment_voicemail_player_to_navigation_settings)

        fun fragmentVoicemailPlayerToFragmentChatList(): NavDirections =
            ActionOnlyNavDirections(R.id.fragment_voicemail_player_to_fragment_chat_list)

        fun fragmentVoicemailPlayerToFragmentContactList(): NavDirections =
            ActionOnlyNavDirections(R.id.fragment_voicemail_player_to_fragment_contact_list)

        fun fragmentVoicemailPlayerToFragmentCallLogList(): NavDirections =
            ActionOnlyNavDirections(R.id.fragment_voicemail_player_to_fragment_call_log_list)

        fun fragmentVoicemailPlayerToNavigationModifyStatus(): NavDirections =
            ActionOnlyNavDirections(R.id.fragment_voicemail_player_to_navigation_modify_status)

        fun fragmentVoicemailPlayerToNavigationChatDetails(): NavDirections =
            ActionOnlyNavDirections(R.id.fragment_voicemail_player_to_navigation_chat_details)

        fun fragmentVoicemailPlayerToFragmentVoicemailList(): NavDirections =
            ActionOnlyNavDirections(R.id.fragment_voicemail_player_to_fragment_voicemail_list)
    }
}
