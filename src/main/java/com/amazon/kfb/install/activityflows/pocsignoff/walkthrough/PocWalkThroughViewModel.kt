/*
 * Holds the state and actions of the walk-through screen. It reads the job and the test unlock
 * item list from the SavedStateHandle. It computes needsTestUnlock at construction and again
 * whenever the activity calls refreshTestUnlockStatus. It posts PocWalkThroughEvent values wrapped
 * in Event so the activity handles each one once, and a skip also records a business metric first.
 */
package com.amazon.kfb.install.activityflows.pocsignoff.walkthrough

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.activityflows.pocsignoff.testunlockdemo.data.TestUnlockItemList
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.metrics.proguardexempt.BusinessMetricsEvent
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.metrics.proguardexempt.Operation
import com.amazon.kfb.install.service.preference.IPreferenceService

class PocWalkThroughViewModel(
    handle: SavedStateHandle,
    private val leoPinpointManager: LeoPinpointManager,
    private val preferenceService: IPreferenceService,
    application: Application,
) : LeoAbstractObservableAndroidViewModel(application) {

    /**
     * Both entries are required: a missing "job" or "device_port_item_list" entry makes the !!
     * throw while the view model is being built.
     */
    val job: Job = handle.get("job")!!
    private val testUnlockItemList: TestUnlockItemList =
        handle.get("device_port_item_list")!!

    /**
     * Starts true, and nothing in this class changes it.
     */
    val continueEnabled: LiveData<Boolean> = MutableLiveData(true)

    private val _needsTestUnlock = MutableLiveData(false)
    val needsTestUnlock: LiveData<Boolean> = _needsTestUnlock

    private val _events = MutableLiveData<Event<PocWalkThroughEvent>>()
    val events: LiveData<Event<PocWalkThroughEvent>> = _events

    /**
     * Runs after the property initializers above it, in textual order, so testUnlockItemList and
     * _needsTestUnlock already hold values; placed above them it would read uninitialized fields.
     */
    init {
        checkTestUnlockItems()
    }

    private fun checkTestUnlockItems() {
        // left turns true as soon as preferenceService reports any item's device as having scanned
        // its port's access point; each devicePort must have a non-null accessPoint, or the !!
        // throws.
        val left = testUnlockItemList.items.any { entry ->
            preferenceService.hasDeviceScannedAccessPoint(
                entry.device.id,
                entry.devicePort.accessPoint!!.accessPointId
            )
        }
        // A test unlock is needed only when no item is scanned: with three items and one scanned,
        // left is true and needsTestUnlock is false; with an empty list, any gives false, so
        // needsTestUnlock is true.
        _needsTestUnlock.value = !left
    }

    fun onSkipClicked() {
        // The metric is recorded before the event is posted, with job.id and null as its last
        // argument.
        leoPinpointManager.recordEvent(
            BusinessMetricsEvent(
                Operation.POC_SKIP_SIGN_OFF,
                job.id,
                null,
            )
        )
        _events.value = Event(PocWalkThroughEvent.PocWalkThroughSkipped)
    }

    fun onGoToTestUnlockDemo() {
        // Setting value is synchronous and must happen on the main thread; a new event replaces
        // any earlier one the activity has not yet observed.
        _events.value = Event(PocWalkThroughEvent.GoToTestUnlockDemo(
            testUnlockItemList = testUnlockItemList
        ))
    }

    fun refreshTestUnlockStatus() {
        checkTestUnlockItems()
    }

    fun onTestUnlockDemoFinished() {
        _events.value = Event(PocWalkThroughEvent.TestUnlockDemoFinished)
    }
}
