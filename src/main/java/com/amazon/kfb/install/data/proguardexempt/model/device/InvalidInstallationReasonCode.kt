/*
 * Enumerates reasons an installation is invalid, each carrying a code string identical to its
 * constant name.
 */
package com.amazon.kfb.install.data.proguardexempt.model.device

enum class InvalidInstallationReasonCode(val code: String) {
    PICTOR_MINI_INCOMPATIBLE_DEVICE_VERSION("PICTOR_MINI_INCOMPATIBLE_DEVICE_VERSION"),
    WIEGAND_PORT_IN_USE("WIEGAND_PORT_IN_USE"),
    VIRTUAL_CALLBOX_INSTALLED("VIRTUAL_CALLBOX_INSTALLED");

    companion object {
        /**
         * Scans every constant and returns null for an unknown or differently cased code instead
         * of throwing.
         */
        fun fromCode(code: String): InvalidInstallationReasonCode? {
            return values().find { it.code == code }
        }
    }
}
