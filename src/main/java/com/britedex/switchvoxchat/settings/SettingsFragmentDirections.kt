/*
 * Named navigation actions from the settings screen, each wrapping an action id from R or, for
 * modify status, the graph-wide NavGraphDirections.
 */
package com.britedex.switchvoxchat.settings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.britedex.switchvoxchat.NavGraphDirections
import com.britedex.switchvoxchat.R

/**
 * Private constructor: only the companion's factory functions are used, never instances.
 */
class SettingsFragmentDirections private constructor() {
    companion object {
        /**
         * ActionOnlyNavDirections carries just the action id, with no arguments.
         */
        fun actionSettingsFragmentToNavigationLogin(): NavDirections =
                ActionOnlyNavDirections(R.id.action_settingsFragment_to_navigation_login)

        fun actionNavigationSettingsToNavigationChatDetails(): NavDirections =
                ActionOnlyNavDirections(R.id.action_navigation_settings_to_navigation_chat_details)

        fun actionNavigationSettingsToNavigationModifyStatus(): NavDirections =
                ActionOnlyNavDirections(R.id.action_navigation_settings_to_navigation_modify_status)

        fun navigationSettingsToFragmentCallLogList(): NavDirections =
                ActionOnlyNavDirections(R.id.navigation_settings_to_fragment_call_log_list)

        fun navigationSettingsToFragmentVoicemailList(): NavDirections =
                ActionOnlyNavDirections(R.id.navigation_settings_to_fragment_voicemail_list)

        /**
         * Delegates to the global action in NavGraphDirections instead of a settings-local id.
         */
        fun actionMoveToModifyStatusFragment(): NavDirections =
                NavGraphDirections.actionMoveToModifyStatusFragment()
    }
}
