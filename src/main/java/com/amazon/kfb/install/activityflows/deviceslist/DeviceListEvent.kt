/*
 * Defines the events the device-list view model sends to its activity: singleton objects for
 * events without data, and classes for events that carry a job or device ids.
 */
package com.amazon.kfb.install.activityflows.deviceslist

import com.amazon.kfb.install.data.proguardexempt.event.EventType
import com.amazon.kfb.install.data.proguardexempt.model.Job

/**
 * Events that [DeviceListViewModel] can emit to communicate various states and actions to the
 * associated [DeviceListActivity].
 */
abstract class DeviceListEvent : EventType {
    class CollectFeedback(val job: Job) : DeviceListEvent()
    object AddDevice : DeviceListEvent()
    object ScannedDeviceAlreadyAtProperty : DeviceListEvent()
    object ScannedDeviceFullyProvisionedAtAnotherProperty : DeviceListEvent()
    /**
     * Both reassignable cases share acuId and dsn, so the activity handles them with one is check
     * and one confirm dialog.
     */
    abstract class ScannedDeviceReassignable(
        val acuId: String,
        val dsn: String
    ) : DeviceListEvent()

    class ScannedDeviceAtAnotherPropertyButNotFullyProvisioned(acuId: String, dsn: String) : ScannedDeviceReassignable(acuId, dsn)
    class ScannedDeviceAtAnotherJob(acuId: String, dsn: String) : ScannedDeviceReassignable(acuId, dsn)
    object ScannedDeviceAlreadyAtCurrentJob : DeviceListEvent()
}
