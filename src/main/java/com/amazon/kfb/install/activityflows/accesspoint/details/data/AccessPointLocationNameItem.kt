package com.amazon.kfb.install.activityflows.accesspoint.details.data

/**
 * An access point location name and whether it is enabled.
 */
data class AccessPointLocationNameItem(
    val name: String,
    val enabled: Boolean
)
