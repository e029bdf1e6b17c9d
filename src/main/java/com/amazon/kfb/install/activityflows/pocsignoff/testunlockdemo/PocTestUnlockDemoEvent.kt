package com.amazon.kfb.install.activityflows.pocsignoff.testunlockdemo

import androidx.compose.runtime.internal.StabilityInferred
import com.amazon.kfb.install.data.proguardexempt.event.EventType

/**
 * Events this screen reacts to. handleEvent in the activity has one branch for each subtype.
 */
@StabilityInferred(parameters = 1)
sealed class PocTestUnlockDemoEvent : EventType {

    /**
     * The serial number is inserted into the timeout banner title.
     */
    @StabilityInferred(parameters = 1)
    data class ShowTestUnlockFailureMessage(
        val deviceSerialNumber: String
    ) : PocTestUnlockDemoEvent()

    @StabilityInferred(parameters = 1)
    object GoToPocSignature : PocTestUnlockDemoEvent()

    @StabilityInferred(parameters = 1)
    object GoToPocContactInfo : PocTestUnlockDemoEvent()
}
