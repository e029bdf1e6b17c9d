package com.amazon.kfb.install.data.proguardexempt.event

/**
 * An [EventType] that represents events for fulfilling network requests/other requests.
 * Can be used to Indicate "Requesting/Sending" event, and loading reset, with [Start] then continuing with new event.
 * Also can indicate an [Error] event.
 */
sealed class NetworkRequestEventType() : EventType {
    object Start: NetworkRequestEventType()
    object Success: NetworkRequestEventType()
    object Done: NetworkRequestEventType()
    /**
     * The message may be null. As a data class, two errors with equal messages are equal.
     */
    data class Error(val errorMessage: String?) : NetworkRequestEventType()
}
