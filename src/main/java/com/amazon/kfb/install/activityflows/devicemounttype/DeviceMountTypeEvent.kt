/*
 * One-shot events from the view model to the activity. Done carries the chosen type back to the
 * caller, and NavigateToCloseCallBox carries the job forward.
 */
package com.amazon.kfb.install.activityflows.devicemounttype

import com.amazon.kfb.install.data.proguardexempt.event.EventType
import com.amazon.kfb.install.data.proguardexempt.model.DeviceMountType
import com.amazon.kfb.install.data.proguardexempt.model.Job

sealed class DeviceMountTypeEvent : EventType {
    data class Done(val deviceMountType: DeviceMountType) : DeviceMountTypeEvent()
    data class NavigateToCloseCallBox(val job: Job) : DeviceMountTypeEvent()
}
