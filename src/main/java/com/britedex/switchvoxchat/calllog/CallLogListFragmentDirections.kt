/*
 * Supplies the navigation actions the call-log list screen can take, each as a NavDirections value
 * to hand to a NavController. Every factory except the last wraps one fixed action id and carries
 * no arguments. The last one reuses a graph-wide action instead of one owned by this screen.
 */
package com.britedex.switchvoxchat.calllog

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.britedex.switchvoxchat.NavGraphDirections
import com.britedex.switchvoxchat.R

/**
 * The private constructor keeps the class from being created, so callers use only the companion
 * factories.
 */
class CallLogListFragmentDirections private constructor() {
    companion object {
        /**
         * ActionOnlyNavDirections carries no arguments, so the destination must get any data it
         * needs some other way.
         */
        fun fragmentCallLogListToNavigationSettings(): NavDirections =
            ActionOnlyNavDirections(R.id.fragment_call_log_list_to_navigation_settings)

        fun fragmentCallLogListToFragmentChatList(): NavDirections =
            ActionOnlyNavDirections(R.id.fragment_call_log_list_to_fragment_chat_list)

        fun fragmentCallLogListToFragmentContactsList(): NavDirections =
            ActionOnlyNavDirections(R.id.fragment_call_log_list_to_fragment_contacts_list)

        fun fragmentCallLogListToFragmentVoicemailList(): NavDirections =
            ActionOnlyNavDirections(R.id.fragment_call_log_list_to_fragment_voicemail_list)

        fun fragmentCallLogListToNavigationModifyStatus(): NavDirections =
            ActionOnlyNavDirections(R.id.fragment_call_log_list_to_navigation_modify_status)

        fun fragmentCallLogListToNavigationChatDetails(): NavDirections =
            ActionOnlyNavDirections(R.id.fragment_call_log_list_to_navigation_chat_details)

        fun fragmentCallLogListToFragmentContactDetails(): NavDirections =
            ActionOnlyNavDirections(R.id.fragment_call_log_list_to_fragment_contact_details)

        fun fragmentCallLogListToFragmentAddExternalContact(): NavDirections =
            ActionOnlyNavDirections(R.id.fragment_call_log_list_to_fragment_add_external_contact)

        fun fragmentCallLogListToFragmentAddExternalContactSelector(): NavDirections =
            ActionOnlyNavDirections(R.id.fragment_call_log_list_to_fragment_add_external_contact_selector)

        /**
         * Delegates to the graph-level action, so the destination is whatever NavGraphDirections
         * defines for it.
         */
        fun actionMoveToModifyStatusFragment(): NavDirections =
            NavGraphDirections.actionMoveToModifyStatusFragment()
    }
}
