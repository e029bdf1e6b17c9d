package com.amazon.kfb.install.data.proguardexempt.model

/**
 * Model object holding a device installation place and its corresponding code
 */
class DeviceInstallationPlaceCode(
    public val deviceInstallationPlace: String,
    public val deviceInstallationPlaceCode: String
) {
    /**
     * False if either field is empty; whitespace-only strings still pass.
     */
    fun hasValidFields(): Boolean {
        return deviceInstallationPlace.isNotEmpty() && deviceInstallationPlaceCode.isNotEmpty()
    }
}
