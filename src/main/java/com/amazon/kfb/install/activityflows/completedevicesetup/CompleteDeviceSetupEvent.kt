package com.amazon.kfb.install.activityflows.completedevicesetup

import com.amazon.kfb.install.data.proguardexempt.event.EventType

/**
 * Each event is a singleton object, so handleEvent matches them by type. Abstract, not sealed:
 * the flows in other packages (the VC plate setup) add events of their own.
 */
abstract class CompleteDeviceSetupEvent: EventType {
    object BackToDevicesClicked : CompleteDeviceSetupEvent()
    object ContinueClicked : CompleteDeviceSetupEvent()
    object UnableToComplete : CompleteDeviceSetupEvent()
    object CallSupport : CompleteDeviceSetupEvent()
}
