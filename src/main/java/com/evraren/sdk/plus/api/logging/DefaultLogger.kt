package com.evraren.sdk.plus.api.logging

/** Default logger with logging disabled. */
class DefaultLogger : SdkLogger {
    /**
     * Fixed at false, so this logger cannot be switched on.
     */
    override val isLoggingEnabled: Boolean = false
}
