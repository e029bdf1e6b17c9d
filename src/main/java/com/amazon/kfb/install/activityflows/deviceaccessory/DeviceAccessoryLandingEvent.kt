/*
 * Events for the device accessory landing flow, with one singleton object per destination:
 * selecting accessories, installation type, power source or completing device setup.
 */
package com.amazon.kfb.install.activityflows.deviceaccessory

import com.amazon.kfb.install.data.proguardexempt.event.EventType

internal sealed class DeviceAccessoryLandingEvent : EventType {
    data object GoToSelectAccessories : DeviceAccessoryLandingEvent()

    data object GoToInstallationType : DeviceAccessoryLandingEvent()

    data object GoToPowerSource : DeviceAccessoryLandingEvent()

    data object GoToCompleteDeviceSetup : DeviceAccessoryLandingEvent()
}
