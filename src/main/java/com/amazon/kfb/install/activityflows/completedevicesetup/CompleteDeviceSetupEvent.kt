package com.amazon.kfb.install.activityflows.completedevicesetup

import com.amazon.kfb.install.data.proguardexempt.event.EventType

/**
 * Each event is a singleton object, so handleEvent matches them by type.
 */
sealed class CompleteDeviceSetupEvent: EventType {
    object BackToDevicesClicked : CompleteDeviceSetupEvent()
    object ContinueClicked : CompleteDeviceSetupEvent()
    object UnableToComplete : CompleteDeviceSetupEvent()
    object CallSupport : CompleteDeviceSetupEvent()
}
