/*
 * Parses strings as booleans: after lowercasing with the default locale, "true", "1", "t", "y" or
 * "yes" give true and anything else gives false.
 */
package com.britedex.switchvoxapi

import java.util.Locale

object StringEx {
    @JvmName("booleanOf")
    fun getBoolean(s: String): Boolean = s.boolean

    @JvmName("toBoolean")
    fun String.getBoolean(): Boolean = boolean

    val String.boolean: Boolean
        get() =
            when(this.toLowerCase(Locale.getDefault())) {
                "true", "1", "t", "y", "yes" -> true
                else -> false
            }
}
