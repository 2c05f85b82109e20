package com.britedex.switchvoxapi

import java.util.Locale

object StringEx {
    val String.boolean: Boolean
        get() =
            when(this.toLowerCase(Locale.getDefault())) {
                "true", "1", "t", "y", "yes" -> true
                else -> false
            }
}
