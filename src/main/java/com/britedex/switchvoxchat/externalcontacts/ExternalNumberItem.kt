/*
 * Holds one external contact number: the number (which may be null), its label, an id and a
 * default flag.
 */
package com.britedex.switchvoxchat.externalcontacts

data class ExternalNumberItem(val number: String?, val label: ExternalNumberLabel, val id: Int, val isDefault: Boolean)
