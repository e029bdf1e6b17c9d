package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses

/**
 * Enum for power source that powers up the hub.
 */
enum class PowerSource {
    /**
     * Indicates that the hub is powered by Supercap
     */
    SUPERCAP,

    /**
     * Indicates that the hub is powered by DC Terminal.
     */
    DC_TERMINAL,

    /**
     * Indicates that the hub is powered by DC PoE.
     */
    DC_POE,

    /**
     * Indicates that the hub is powered by DC USB.
     */
    DC_USB
}
