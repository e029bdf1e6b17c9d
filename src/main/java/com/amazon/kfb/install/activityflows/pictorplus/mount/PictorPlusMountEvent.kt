/*
 * Declares the three events the activity handles; only DeviceNotResponding carries data, the job
 * handed to call support.
 */
package com.amazon.kfb.install.activityflows.pictorplus.mount

import com.amazon.kfb.install.data.proguardexempt.model.Job

sealed class PictorPlusMountEvent {
    data object MountDone: PictorPlusMountEvent()
    data object GoToInstallationGuide : PictorPlusMountEvent()
    data class DeviceNotResponding(val job: Job) : PictorPlusMountEvent()
}
