package com.evraren.sdk.plus.api.logging

/**
 * Tells whether SDK logging is enabled.
 */
public interface SdkLogger {

    /**
     * Read-only; each implementation decides whether the value is constant.
     */
    public val isLoggingEnabled: Boolean

    public companion object {
        /** A logger whose enabled flag is read from [isEnabled], as in `SdkLogger { false }`. */
        public operator fun invoke(isEnabled: () -> Boolean): SdkLogger = object : SdkLogger {
            override val isLoggingEnabled: Boolean get() = isEnabled()
        }
    }
}
