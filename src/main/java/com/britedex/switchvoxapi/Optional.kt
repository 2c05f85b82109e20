/*
 * Wraps a nullable value; compareTo gives 0 only for equal values.
 */
package com.britedex.switchvoxapi

data class Optional<T>(val value: T?) : Comparable<Optional<T>> {
    override fun compareTo(other: Optional<T>): Int {
        return if (value == other.value) 0 else -1
    }
}
