/*
 * Maps the programmed-state byte to a state; any value other than 0x82 or 0x86 falls back to
 * FACTORY.
 */
package com.evraren.lock.communication.sdk.a.e.c

enum class DeviceState(val value: Int) {
    /**
     * Considered default for unknown values
     */
    FACTORY(0x82), PROGRAMMED(0x86);
    companion object {
        fun fromValue(value: Int): DeviceState = entries.firstOrNull {
            it.value == value
        } ?: FACTORY
    }
}
