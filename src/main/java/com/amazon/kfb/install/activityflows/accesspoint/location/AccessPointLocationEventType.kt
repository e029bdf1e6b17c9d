package com.amazon.kfb.install.activityflows.accesspoint.location

import com.amazon.kfb.install.data.proguardexempt.event.EventType
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPointLocation

/**
 * Events of the access point location screen and of the settings prompt (NavigateToSettingsViewModel).
 */
sealed class AccessPointLocationEventType : EventType {
    class SaveGeolocation(val location: AccessPointLocation) : AccessPointLocationEventType()
    data object GoToSettings : AccessPointLocationEventType()
}
