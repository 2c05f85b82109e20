/*
 * Navigation directions from the add-external-contact screen. Two of them are argument-free
 * actions built from action IDs, and one delegates to the graph-wide action for the modify status
 * screen.
 */
package com.britedex.switchvoxchat.externalcontacts

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.britedex.switchvoxchat.NavGraphDirections
import com.britedex.switchvoxchat.R

/**
 * The private constructor means only the companion functions are used.
 */
class ExternalContactFragmentDirections private constructor() {
    companion object {
        fun fragmentAddExternalContactToFragmentFavorites(): NavDirections =
            ActionOnlyNavDirections(R.id.fragment_add_external_contact_to_fragment_favorites)

        fun fragmentAddExternalContactToFragmentContactDetails(): NavDirections =
            ActionOnlyNavDirections(R.id.fragment_add_external_contact_to_fragment_contact_details)

        fun actionMoveToModifyStatusFragment(): NavDirections =
            NavGraphDirections.actionMoveToModifyStatusFragment()
    }
}
