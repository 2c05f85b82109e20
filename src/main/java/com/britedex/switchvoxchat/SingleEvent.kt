package com.britedex.switchvoxchat

/**
 * Equality and hashCode use only content, not hasBeenHandled.
 */
data class SingleEvent<out T>(private val content: T) {
    var hasBeenHandled = false
        private set // Allow external read but not write

    /**
     * Returns the content and prevents its use again.
     */
    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    /**
     * The same as getContentIfNotHandled, for the callers that read it as a property.
     */
    @get:JvmName("contentIfNotHandledOnce")
    val contentIfNotHandled: T? get() = getContentIfNotHandled()

    /**
     * Returns the content, even if it's already been handled.
     */
    fun peekContent(): T = content
}
