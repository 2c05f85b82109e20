/*
 * Builds the navigation actions that leave the start chat screen; the first three carry only an
 * action id from R and pass no arguments.
 */
package com.britedex.switchvoxchat.start

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.britedex.switchvoxchat.NavGraphDirections
import com.britedex.switchvoxchat.R

class StartChatFragmentDirections private constructor() {
    companion object {
        fun actionNavigationStartChatToNavigationChatDetails(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_navigation_start_chat_to_navigation_chat_details)
        }

        fun actionNavigationStartChatToFragmentCallLogList(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_navigation_start_chat_to_fragment_call_log_list)
        }

        fun actionNavigationStartChatToFragmentVoicemailList(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_navigation_start_chat_to_fragment_voicemail_list)
        }

        /**
         * Delegates to the graph-wide action in NavGraphDirections instead of an action defined on
         * this screen.
         */
        fun actionMoveToModifyStatusFragment(): NavDirections {
            return NavGraphDirections.actionMoveToModifyStatusFragment()
        }
    }
}
