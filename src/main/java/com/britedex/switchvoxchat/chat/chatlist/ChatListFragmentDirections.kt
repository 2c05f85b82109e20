/*
 * Gathers the navigation actions that lead away from the chat list, each wrapping a graph action
 * id in ActionOnlyNavDirections, so none passes arguments. The private constructor leaves the
 * companion functions as the only entry points, and ChatListFragment passes their results to
 * findNavController().navigate.
 */
package com.britedex.switchvoxchat.chat.chatlist

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.britedex.switchvoxchat.NavGraphDirections
import com.britedex.switchvoxchat.R

class ChatListFragmentDirections private constructor() {
  companion object {
    fun actionChatListFragmentToSettingsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_chatListFragment_to_settingsFragment)

    fun actionNavigationChatListToChatDetailsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_chat_list_to_chatDetailsFragment)

    fun actionNavigationChatListToCallLogList(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_chat_list_to_call_log_list)

    fun actionNavigationChatListToVoicemailList(): NavDirections = ActionOnlyNavDirections(
          R.id.action_navigation_chat_list_to_voicemail_list)

    fun actionFragmentChatListToNavigationStartChat(): NavDirections =
        ActionOnlyNavDirections(R.id.action_fragment_chat_list_to_navigation_start_chat)

    fun actionFragmentChatListToNavigationModifyStatus(): NavDirections =
        ActionOnlyNavDirections(R.id.action_fragment_chat_list_to_navigation_modify_status)

    /**
     * Reuses the graph-wide action from NavGraphDirections instead of an action local to this
     * screen.
     */
    fun actionMoveToModifyStatusFragment(): NavDirections =
        NavGraphDirections.actionMoveToModifyStatusFragment()
  }
}
