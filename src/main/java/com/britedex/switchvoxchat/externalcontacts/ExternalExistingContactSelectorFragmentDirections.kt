/*
 * Supplies the navigation directions used by the external contact selector. One action leads to
 * the add-external-contact screen with no arguments, and the other passes through to the global
 * status action. The private constructor means callers use only the companion functions.
 */
package com.britedex.switchvoxchat.externalcontacts

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.britedex.switchvoxchat.NavGraphDirections
import com.britedex.switchvoxchat.R

class ExternalExistingContactSelectorFragmentDirections private constructor() {
    companion object {
        fun fragmentAddExternalContactSelectorToFragmentAddExternalContact(): NavDirections =
                ActionOnlyNavDirections(R.id.fragment_add_external_contact_selector_to_fragment_add_external_contact)

        fun actionMoveToModifyStatusFragment(): NavDirections =
                NavGraphDirections.actionMoveToModifyStatusFragment()
    }
}
