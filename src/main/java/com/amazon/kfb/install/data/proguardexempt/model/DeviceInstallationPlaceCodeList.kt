/*
 * Wraps a list of installation place and code pairs.
 */
package com.amazon.kfb.install.data.proguardexempt.model

class DeviceInstallationPlaceCodeList(
    public val deviceInstallationPlaceList: List<DeviceInstallationPlaceCode>
)
