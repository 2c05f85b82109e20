/*
 * Builds the NavDirections that the participants list fragment passes to NavController.navigate,
 * with one factory per destination. Each ActionOnlyNavDirections carries just an action id from
 * the navigation graph and no arguments. The last factory forwards to NavGraphDirections.
 */
package com.britedex.switchvoxchat.chatparticipants.chatparticipantslist

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.britedex.switchvoxchat.NavGraphDirections
import com.britedex.switchvoxchat.R

/**
 * The private constructor leaves the companion factories as the only way to use this class.
 */
class ChatParticipantsListFragmentDirections private constructor() {
    companion object {
        fun navigationChatParticipantsListToNavigationChatDetails(): NavDirections =
            ActionOnlyNavDirections(R.id.navigation_chat_participants_list_to_navigation_chat_details)
        fun navigationChatParticipantsListToFragmentCallLogList(): NavDirections =
            ActionOnlyNavDirections(R.id.navigation_chat_participants_list_to_fragment_call_log_list)
        fun navigationChatParticipantsListToFragmentVoicemailList(): NavDirections =
            ActionOnlyNavDirections(R.id.navigation_chat_participants_list_to_fragment_voicemail_list)
        fun actionMoveToModifyStatusFragment(): NavDirections =
            NavGraphDirections.actionMoveToModifyStatusFragment()
    }
}
