/*
 * Events emitted by the naming screen; LocationNameSaved carries the trimmed name that was saved.
 */
package com.amazon.kfb.install.activityflows.accesspoint.naming

import com.amazon.kfb.install.data.proguardexempt.event.EventType

sealed class CustomizeAccessPointLocationNameEventType : EventType {
    data class LocationNameSaved(val locationName: String) : CustomizeAccessPointLocationNameEventType()
}
