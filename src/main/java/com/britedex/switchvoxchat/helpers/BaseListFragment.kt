package com.britedex.switchvoxchat.helpers

import androidx.fragment.app.Fragment

/** The common base of the app's list screens. */
open class BaseListFragment : Fragment()
