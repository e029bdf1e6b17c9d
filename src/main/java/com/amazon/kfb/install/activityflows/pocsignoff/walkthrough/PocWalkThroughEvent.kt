/*
 * Defines the one-shot events the walk-through view model posts to its activity:
 * GoToTestUnlockDemo carries the item list for the demo screen, while a skip and a finished demo
 * both close the activity with RESULT_OK.
 */
package com.amazon.kfb.install.activityflows.pocsignoff.walkthrough

import com.amazon.kfb.install.activityflows.pocsignoff.testunlockdemo.data.TestUnlockItemList
import com.amazon.kfb.install.data.proguardexempt.event.EventType

sealed class PocWalkThroughEvent : EventType {
    data class GoToTestUnlockDemo(
        val testUnlockItemList: TestUnlockItemList
    ) : PocWalkThroughEvent()
    object PocWalkThroughSkipped : PocWalkThroughEvent()
    object TestUnlockDemoFinished : PocWalkThroughEvent()
}
