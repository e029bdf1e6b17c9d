/*
 * Events the activity receives from its view model: an unlock failure notice carrying a device
 * serial number, and two navigation requests.
 */
package com.amazon.kfb.install.activityflows.pocsignoff.testunlockdemo

import com.amazon.kfb.install.data.proguardexempt.event.EventType

sealed class PocTestUnlockDemoEvent : EventType {

    data class ShowTestUnlockFailureMessage(
        val deviceSerialNumber: String
    ) : PocTestUnlockDemoEvent()

    object GoToPocSignature : PocTestUnlockDemoEvent()

    object GoToPocContactInfo : PocTestUnlockDemoEvent()
}
