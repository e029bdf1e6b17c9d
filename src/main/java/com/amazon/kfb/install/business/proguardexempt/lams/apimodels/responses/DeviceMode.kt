package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses

/**
 * Represents what mode is active on the device.
 */
enum class DeviceMode {
    /**
     * Exactly one of these three modes is reported as active on a device.
     */
    FACTORY,
    SERVICE,
    PRODUCTION,
}
