/*
 * Adds a ReviewAndFinish event carrying the Job, which DeviceListActivity turns into launching
 * final test unlock.
 */
package com.amazon.kfb.install.activityflows.deviceslist.leo

import com.amazon.kfb.install.activityflows.addnewdevice.AddNewDeviceEvent
import com.amazon.kfb.install.data.proguardexempt.model.Job

sealed class DeviceListEvent : AddNewDeviceEvent() {
    class ReviewAndFinish(val job: Job) : DeviceListEvent()
}
