@file:JvmName("OptionalKt")

package com.britedex.switchvoxapi

/**
 * Also works on a null receiver, giving Optional(null).
 */
fun <T> T.asOptional() = Optional(this)

/**
 * The function form, for callers that pass the value.
 */
@JvmName("asOptionalOf")
fun <T> asOptional(value: T) = Optional(value)
