package com.evraren.sdk.plus.api.logging

/**
 * Tells whether SDK logging is enabled.
 */
public interface SdkLogger {

    /**
     * Read-only; each implementation decides whether the value is constant.
     */
    public val isLoggingEnabled: Boolean
}
