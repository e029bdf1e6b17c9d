package com.amazon.kfb.install.activityflows.virtualcallbox.base

import com.amazon.kfb.install.data.proguardexempt.event.EventType

/**
 * [Event]s consumed by [VcPlateInstallAbstractActivity].
 */
sealed class VcPlateInstallAbstractEvent : EventType {

    /**
     * Abandon the install flow.
     */
    data object AbandonFlow : VcPlateInstallAbstractEvent()
}
