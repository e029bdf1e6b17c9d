/*
 * Groups a postpone count with separate Android and iOS lists of supported version strings.
 */
package com.amazon.kfb.install.data.proguardexempt.model.passivedata.appconfig

data class GetInstallAppConfigResponse(
    val postponeCount: Int,
    val androidSupportedVersions: List<String>,
    val iosSupportedVersions: List<String>
)
