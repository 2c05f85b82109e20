/*
 * Supplies the NavDirections for the global move-to-modifyStatusFragment action, which carries no
 * arguments.
 */
package com.britedex.switchvoxchat

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class NavGraphDirections private constructor() {
  companion object {
    fun actionMoveToModifyStatusFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_move_to_modifyStatusFragment)
  }
}
