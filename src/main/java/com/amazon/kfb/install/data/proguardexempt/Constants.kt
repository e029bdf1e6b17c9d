/*
 * Shared top-level constants: a parsed firmware version, refresh and delay intervals in seconds,
 * and marker strings.
 */
package com.amazon.kfb.install.data.proguardexempt

import com.amazon.kfb.install.util.VersionNumber

val FIRMWARE_VERSION_NUMBER_6_3_0 = VersionNumber("6.3.0")
/**
 * Connectivity status refreshes every 30 seconds, six times slower than the 5-second
 * signal-strength refresh.
 */
const val DEVICE_CONNECTIVITY_STATUS_REFRESH_FREQUENCY_SECONDS = 30L
const val SIGNAL_STRENGTH_TEST_STATUS_REFRESH_REFRESH_FREQUENCY_SECONDS = 5L
const val TEST_DELAY_SECONDS = 1L
const val REPLACED_KFB_DEVICE = "REPLACED_KFB_DEVICE"
const val SERVICE_FEEDBACK_SWAP = "SERVICE_FEEDBACK_SWAP"
const val PUCK_SERIAL_NUMBER_PREFIX = "G5H1ST"
