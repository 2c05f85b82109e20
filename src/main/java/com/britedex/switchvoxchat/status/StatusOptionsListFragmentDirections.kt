/*
 * Builds the NavDirections used to leave the status options screen. Each of the first three
 * factories wraps an action id in ActionOnlyNavDirections, which carries no arguments.
 * actionMoveToModifyStatusFragment forwards to the graph-level NavGraphDirections action. The
 * private constructor leaves the companion object as the only entry point.
 */
package com.britedex.switchvoxchat.status

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.britedex.switchvoxchat.NavGraphDirections
import com.britedex.switchvoxchat.R

class StatusOptionsListFragmentDirections private constructor() {
    companion object {
        fun navigationModifyStatusToNavigationChatDetails(): NavDirections =
            ActionOnlyNavDirections(R.id.navigation_modify_status_to_navigation_chat_details)

        fun navigationModifyStatusToFragmentCallLogList(): NavDirections =
            ActionOnlyNavDirections(R.id.navigation_modify_status_to_fragment_call_log_list)

        fun navigationModifyStatusToFragmentVoicemailList(): NavDirections =
            ActionOnlyNavDirections(R.id.navigation_modify_status_to_fragment_voicemail_list)

        fun actionMoveToModifyStatusFragment(): NavDirections = NavGraphDirections.actionMoveToModifyStatusFragment()
    }
}
