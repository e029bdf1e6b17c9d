/*
 * Serializable wrapper for ids of devices whose installation images were retaken.
 */
package com.amazon.kfb.install.data.proguardexempt.model

import java.io.Serializable

data class JobInstallationImageRetakenDeviceIds(
    val installationImageRetakenDeviceIds: List<String>
) : Serializable
