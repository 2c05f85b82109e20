/*
 * Navigation actions out of the login screen: two wrap fixed action ids in argument-free
 * ActionOnlyNavDirections, and the third delegates to NavigationLoginDirections. LoginFragment
 * uses the first two after a successful login.
 */
package com.britedex.switchvoxchat.login

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.britedex.switchvoxchat.NavigationLoginDirections
import com.britedex.switchvoxchat.R

class LoginFragmentDirections private constructor() {
    companion object {
        fun actionLoginFragmentToChatListFragment(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_loginFragment_to_chatListFragment)
        }

        fun actionLoginFragmentToFavoritesFragment(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_loginFragment_to_favoritesFragment)
        }

        fun actionMoveToModifyStatusFragment(): NavDirections {
            return NavigationLoginDirections.actionMoveToModifyStatusFragment()
        }
    }
}
