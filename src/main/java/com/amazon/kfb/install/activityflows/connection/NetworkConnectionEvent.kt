/*
 * Defines the singleton events the network connection flow emits, covering scan destinations,
 * deletions, format and duplicate errors, and completion. The base class is abstract rather than
 * sealed, so a when over it needs an else branch.
 */
package com.amazon.kfb.install.activityflows.connection

import com.amazon.kfb.install.data.proguardexempt.event.EventType

abstract class NetworkConnectionEvent : EventType {
    object  RequestDsnScan : NetworkConnectionEvent()
    object  Puck : NetworkConnectionEvent()
    object  DeletePuckAntenna : NetworkConnectionEvent()
    object  LoRa : NetworkConnectionEvent()
    object  DeleteLoRa : NetworkConnectionEvent()
    object  ICCID : NetworkConnectionEvent()
    object  ICCIdInvalidFormat : NetworkConnectionEvent()
    object  DeleteICCID : NetworkConnectionEvent()
    object  DsnInvalidFormat : NetworkConnectionEvent()
    object  DsnAlreadyInUse : NetworkConnectionEvent()
    object  Finish : NetworkConnectionEvent()
}
