/*
 * Distinguishes business devices from consumer devices with two fixed values.
 */
package com.amazon.kfb.install.data.proguardexempt.model

enum class KfBDeviceType {
    BUSINESS,
    CONSUMER
}
