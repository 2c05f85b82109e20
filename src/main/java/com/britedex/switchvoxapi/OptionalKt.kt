@file:JvmName("OptionalKt")

package com.britedex.switchvoxapi

/**
 * Also works on a null receiver, giving Optional(null).
 */
fun <T> T.asOptional() = Optional(this)
