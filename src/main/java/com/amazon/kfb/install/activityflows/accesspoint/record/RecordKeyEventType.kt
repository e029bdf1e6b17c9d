/*
 * Names the single event type that the record-key view model posts to its activity.
 */
package com.amazon.kfb.install.activityflows.accesspoint.record

import com.amazon.kfb.install.data.proguardexempt.event.EventType

enum class RecordKeyEventType : EventType {
    RECORD_KEY_PROCESS_FINISHED
}
