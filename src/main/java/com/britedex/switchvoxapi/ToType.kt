/*
 * Casts the receiver to T, throwing ClassCastException when it isn't one.
 */
package com.britedex.switchvoxapi

inline fun <reified T> Any.toType() = this as T
