/*
 * Extension property that is true only for the NotChecked connectivity state.
 */
@file:JvmName("DeviceConnectivityStateKt")

package com.amazon.kfb.install.activityflows.deviceoverview.ota

val DeviceConnectivityState.connectivityStateNotAvailable get() = this is DeviceConnectivityState.NotChecked
