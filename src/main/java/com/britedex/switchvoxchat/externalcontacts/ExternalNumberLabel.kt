/*
 * Defines the external number labels, each with a raw string, a display string and an index from 0
 * to 3.
 */
package com.britedex.switchvoxchat.externalcontacts

enum class ExternalNumberLabel(val raw: String, val display: String, val index: Int) { business("BUSINESS", "Business_I18N", 0), mobile("MOBILE", "Mobile_I18N", 1), home("HOME", "Home_I18N", 2), other("OTHER", "Other_I18N", 3) }
