package com.evraren.lock.communication.sdk.api.data

/**
 * State of programming for NFC lock and readers.
 */
public enum class NfcProgrammingState {
    /**
     * NFC device (GK) is not yet programmed. It does not have assigned lock id
     */
    FACTORY,

    /**
     * NFC device (GK) is programmed to the system. It has assigned lock id
     */
    PROGRAMMED,

    /**
     * NFC device (GK) programming state cannot be retrieved.
     *
     * This will be returned for local devices (BTv2).
     */
    NOT_AVAILABLE,
}
