package com.amazon.kfb.install.data.proguardexempt.event

/**
 * Used as a wrapper for data that represents an event so the value is not reused.
 */
class Event<out E>(private val content: E) {
    var hasBeenHandled = false
        private set // Allow external read but not write

    /**
     * Returns the content and prevents its use again.
     */
    fun getEventIfNotHandled(): E? {
        return if (hasBeenHandled) {
            null
        } else {
            // Set the flag before returning so only the first caller receives the content and
            // every later call gets null.
            hasBeenHandled = true
            content
        }
    }

    /**
     * Returns the content, even if it's already been handled.
     */
    fun peekContent(): E = content

    /**
     * Sets hasBeenHandled back to false
     */
    fun setEventNotHandled() {
        hasBeenHandled = false
    }

    /**
     * Equality and hash include the handled flag, so an event's hash changes once it is consumed.
     * Avoid keeping events in hashed sets or as map keys.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Event<*>

        if (content != other.content) return false
        if (hasBeenHandled != other.hasBeenHandled) return false

        return true
    }

    override fun hashCode(): Int {
        var result = content?.hashCode() ?: 0
        result = HASHING_MOD * result + hasBeenHandled.hashCode()
        return result
    }

    companion object {
        private const val HASHING_MOD = 31
    }
}
