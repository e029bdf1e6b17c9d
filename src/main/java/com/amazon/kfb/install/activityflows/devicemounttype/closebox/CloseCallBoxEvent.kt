/*
 * The only event this screen's view model emits is Done, which finishes the screen.
 */
package com.amazon.kfb.install.activityflows.devicemounttype.closebox

import com.amazon.kfb.install.data.proguardexempt.event.EventType

sealed class CloseCallBoxEvent : EventType {
    object Done : CloseCallBoxEvent()
}
