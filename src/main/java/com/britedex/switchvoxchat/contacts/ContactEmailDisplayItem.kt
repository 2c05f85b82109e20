package com.britedex.switchvoxchat.contacts

/** One e-mail address on the contact details screen. */
data class ContactEmailDisplayItem(val email: String)
