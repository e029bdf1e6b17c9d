/*
 * Serializable holder for one mutable map from string keys to string values.
 */
package com.amazon.kfb.install.data.proguardexempt.model

data class SwapDeviceUnableToScanReasonCodes(
    val unableToScanReasonCodeMap: MutableMap<String, String>,
) : java.io.Serializable
