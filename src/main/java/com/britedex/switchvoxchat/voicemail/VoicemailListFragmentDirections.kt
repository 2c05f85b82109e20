/*
 * Builds the navigation actions that lead away from the voicemail list screen. Each companion
 * function wraps one action id from R in an ActionOnlyNavDirections, which carries no arguments,
 * and the result is what a caller hands to a NavController to navigate. The private constructor
 * means the class is never instantiated from outside, so it is used only through its companion
 * functions.
 */
package com.britedex.switchvoxchat.voicemail

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.britedex.switchvoxchat.NavGraphDirections
import com.britedex.switchvoxchat.R

/**
 * Every function here returns a new directions object on each call and keeps no state.
 */
class VoicemailListFragmentDirections private constructor() {
  companion object {
    fun fragmentVoicemailListToNavigationSettings(): NavDirections =
        ActionOnlyNavDirections(R.id.fragment_voicemail_list_to_navigation_settings)

    fun fragmentVoicemailListToFragmentChatList(): NavDirections =
        ActionOnlyNavDirections(R.id.fragment_voicemail_list_to_fragment_chat_list)

    fun fragmentVoicemailListToFragmentContactList(): NavDirections =
        ActionOnlyNavDirections(R.id.fragment_voicemail_list_to_fragment_contact_list)

    fun fragmentVoicemailListToFragmentCallLogList(): NavDirections =
        ActionOnlyNavDirections(R.id.fragment_voicemail_list_to_fragment_call_log_list)

    fun fragmentVoicemailListToNavigationModifyStatus(): NavDirections =
        ActionOnlyNavDirections(R.id.fragment_voicemail_list_to_navigation_modify_status)

    fun fragmentVoicemailListToNavigationChatDetails(): NavDirections =
        ActionOnlyNavDirections(R.id.fragment_voicemail_list_to_navigation_chat_details)

    /**
     * The player action carries no arguments, so no voicemail is passed along with it.
     */
    fun fragmentVoicemailListToFragmentVoicemailPlayer(): NavDirections =
        ActionOnlyNavDirections(R.id.fragment_voicemail_list_to_fragment_voicemail_player)

    fun fragmentVoicemailListToFragmentContactDetails(): NavDirections =
        ActionOnlyNavDirections(R.id.fragment_voicemail_list_to_fragment_contact_details)

    fun fragmentVoicemailListToFragmentAddExternalContact(): NavDirections =
        ActionOnlyNavDirections(R.id.fragment_voicemail_list_to_fragment_add_external_contact)

    fun fragmentVoicemailListToFragmentAddExternalContactSelector(): NavDirections =
        ActionOnlyNavDirections(R.id.fragment_voicemail_list_to_fragment_add_external_contact_selector)

    /**
     * Delegates to the graph-wide action instead of a local id, and, with no declared return type,
     * takes whatever type NavGraphDirections returns.
     */
    fun actionMoveToModifyStatusFragment() =
        NavGraphDirections.actionMoveToModifyStatusFragment()
  }
}
