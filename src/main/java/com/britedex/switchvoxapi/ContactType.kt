/*
 * Closed set of five singleton contact kinds, so a when over ContactType can be exhaustive.
 */
package com.britedex.switchvoxapi

sealed class ContactType {
    object Sip : ContactType()
    object External : ContactType()
    object AdditionalNumber : ContactType()
    object Zap : ContactType()
    object Tool : ContactType()
}
