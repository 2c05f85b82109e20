/*
 * Exposes the same global modifyStatusFragment action by delegating to NavGraphDirections.
 */
package com.britedex.switchvoxchat

import androidx.navigation.NavDirections

class NavigationLoginDirections private constructor() {
  companion object {
    fun actionMoveToModifyStatusFragment(): NavDirections =
        NavGraphDirections.actionMoveToModifyStatusFragment()
  }
}
