/*
 * Holds an optional maximum reboot time in seconds, which may be null.
 */
package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses

data class ClearDeviceLociResponse(
    val maxRebootTimeInSec: Int?
)
