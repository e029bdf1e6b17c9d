/*
 * Drives a screen where each entrance's access point can be test-unlocked. The item list comes
 * from the saved state, gets a starting status from stored preferences, and is published with a
 * header in front through items. Clicks call startUnlock or handleItemIconClick, which run an
 * unlock through lamsRepository. The result is logged through AccessPointUtils and written back by
 * updateStatus, which changes the item in place, records the outcome in preferenceService and
 * publishes the same list again. proceedEnabled is recomputed on each publish, and navigation and
 * message requests go out through events.
 */
package com.amazon.kfb.install.activityflows.pocsignoff.testunlockdemo

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.accesspoint.AccessPointUtils
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.activityflows.pocsignoff.testunlockdemo.data.HeaderItem
import com.amazon.kfb.install.activityflows.pocsignoff.testunlockdemo.data.TestUnlockItem
import com.amazon.kfb.install.activityflows.pocsignoff.testunlockdemo.data.TestUnlockItemList
import com.amazon.kfb.install.activityflows.pocsignoff.testunlockdemo.data.TestUnlockListItem
import com.amazon.kfb.install.activityflows.pocsignoff.testunlockdemo.data.TestUnlockStatus
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.BooleanDebugItemData
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.metrics.proguardexempt.BusinessMetricsEvent
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.metrics.proguardexempt.Operation
import com.amazon.kfb.install.persistence.DebugMenuSharedPrefsHelper
import com.amazon.kfb.install.service.preference.IPreferenceService
import com.amazon.kfb.install.util.Transformers

class PocTestUnlockDemoViewModel(
    handle: SavedStateHandle,
    private val lamsRepository: LamsRepository,
    private val pinpointManager: LeoPinpointManager,
    private val debugMenuPrefs: DebugMenuSharedPrefsHelper,
    private val preferenceService: IPreferenceService,
    application: Application
) : LeoAbstractObservableAndroidViewModel(
    application
) {
    /**
     * Read from the saved state in init; its id and type are sent with every unlock request and
     * logged with every unlock result.
     */
    val job: Job
    private val itemList: TestUnlockItemList
    /**
     * Holds the header followed by the TestUnlockItem rows. The rows are changed in place, and the
     * same list is set again to notify observers.
     */
    private val mutableItems = MutableLiveData<List<TestUnlockListItem>>()
    val items: LiveData<List<TestUnlockListItem>> = mutableItems
    /**
     * Recomputed each time mutableItems is set, so it follows every status change made through
     * updateStatus.
     */
    val proceedEnabled = mutableItems.map { list: List<TestUnlockListItem> ->
        allItemsPassed(list)
    }
    private val mutableEvents = MutableLiveData<Event<PocTestUnlockDemoEvent>>()
    val events: LiveData<Event<PocTestUnlockDemoEvent>> = mutableEvents

    /**
     * Sets each row's starting status and divider flags, then publishes the list with a header in
     * front, so adapter position p holds itemList.items[p - 1].
     */
    private fun buildItemList() {
        // Create the list of test unlock items including status info
        val displayTestUnlockItems = itemList.items
            .mapIndexed { index, item ->
                val deviceId = item.device.id
                // Throws if a device port has no access point, so every item passed in must carry
                // one.
                val accessPointId: String = item.devicePort.accessPoint!!.accessPointId
                item.testUnlockStatus = if (preferenceService.hasDeviceScannedAccessPoint(deviceId, accessPointId)) {
                    // A failure was recorded earlier for this access point, update the status accordingly
                    TestUnlockStatus.FAILED
                } else {
                    TestUnlockStatus.UNTESTED
                }
                item.apply {
                    // Only the last row gets the full divider: with three items, index 2 is full
                    // and indices 0 and 1 are partial.
                    showFullDivider = index == itemList.items.size - 1
                    showPartialDivider = !showFullDivider
                }
            }

        // Add header before displaying the test unlock list items
        val finalList = mutableListOf<TestUnlockListItem>()
        finalList.add(HeaderItem(R.string.entrances))
        finalList.addAll(displayTestUnlockItems)

        mutableItems.value = finalList
    }

    // True when the list is not empty and no test unlock item has been tested yet
    private fun allUntested(): Boolean {
        // filterIsInstance skips the header, so a list that holds only the header counts as all
        // untested, because all is true when there are no rows.
        return items.value.isNullOrEmpty().not() &&
            items.value!!.filterIsInstance<TestUnlockItem>().all { it.testUnlockStatus == TestUnlockStatus.UNTESTED }
    }

    /**
     * Logs the failure with the job's id and type, then marks the row FAILED, which also records
     * it in preferences.
     */
    private fun handleAccessPointUnlockFailure(
        testUnlockItem: TestUnlockItem,
        accessPointPortId: String,
        acuId: String,
        error: Throwable
    ) {
        AccessPointUtils.logUnlockFailure(
            pinpointManager,
            accessPointPortId,
            acuId,
            error,
            job.id,
            job.type
        )
        updateStatus(testUnlockItem, TestUnlockStatus.FAILED)
    }

    private fun reportUnlockSuccess(testUnlockItem: TestUnlockItem, accessPointPortId: String, acuId: String) {
        AccessPointUtils.logUnlockSuccess(
            pinpointManager,
            accessPointPortId,
            acuId,
            job.id,
            job.type
        )
        updateStatus(testUnlockItem, TestUnlockStatus.SUCCESS)
    }

    /**
     * Marks the row IN_PROGRESS before subscribing, so the check in startUnlock and the no-op in
     * handleItemIconClick ignore a second tap while this unlock runs.
     */
    private fun unlockItem(testUnlockItem: TestUnlockItem) {
        val devicePortId = testUnlockItem.devicePort.id
        val acuId = testUnlockItem.devicePort.accessPoint!!.acuId
        updateStatus(testUnlockItem, TestUnlockStatus.IN_PROGRESS)
        val unlockDisposable = lamsRepository.unlockPortCompletable(job.id, job.type, acuId, devicePortId)
            .compose(Transformers.completableTransformer())
            .subscribe(
                { reportUnlockSuccess(testUnlockItem, devicePortId, acuId) },
                { error ->
                    if (debugMenuPrefs.readBooleanSetting(BooleanDebugItemData.BypassUnlockAccessPointFailure)) {
                        // With the BypassUnlockAccessPointFailure debug setting on, any error
                        // takes the success path, including the SUCCESS preference write and the
                        // success log.
                        reportUnlockSuccess(testUnlockItem, devicePortId, acuId)
                    } else {
                        handleAccessPointUnlockFailure(testUnlockItem, devicePortId, acuId, error)
                    }
                }
            )
        // Hands the subscription to the base class through addDisposable.
        addDisposable(unlockDisposable)
    }

    /**
     * The only place a status changes. FAILED and SUCCESS store the device and access point pair
     * through preferenceService, while IN_PROGRESS and the other statuses only change the row.
     */
    private fun updateStatus(testUnlockItem: TestUnlockItem, testUnlockStatus: TestUnlockStatus) {
        testUnlockItem.testUnlockStatus = testUnlockStatus

        when (testUnlockStatus) {
            TestUnlockStatus.SUCCESS -> {
                val deviceId = testUnlockItem.device.id
                val accessPointId = testUnlockItem.devicePort.accessPoint!!.accessPointId
                preferenceService.saveScannedAccessPoint(deviceId, accessPointId)
            }
            TestUnlockStatus.FAILED -> {
                val deviceId = testUnlockItem.device.id
                val accessPointId = testUnlockItem.devicePort.accessPoint!!.accessPointId
                preferenceService.markAccessPointScanned(deviceId, accessPointId)
            }
            else -> { /* no-op */ }
        }
        // Needed because the row was changed in place; MutableLiveData notifies observers on every
        // setValue, which redraws the rows and reruns proceedEnabled.
        mutableItems.value = items.value
    }
    /**
     * Ignores taps on a row whose unlock is already running; a row in any other status, including
     * SUCCESS and FAILED, starts a new unlock.
     */
    fun startUnlock(testUnlockItem: TestUnlockItem) {
        if (testUnlockItem.testUnlockStatus !=  TestUnlockStatus.IN_PROGRESS) {
            unlockItem(testUnlockItem)
        }
    }

    /**
     * A FAILED row shows its failure message instead of retrying, and the other non-running rows
     * start an unlock. Throws if the failed device has no serial number.
     */
    fun handleItemIconClick(testUnlockItem: TestUnlockItem) {
        when (testUnlockItem.testUnlockStatus) {
            TestUnlockStatus.IN_PROGRESS -> { /* no-op, nothing to do */ }
            TestUnlockStatus.FAILED -> {
                // Show the failure message for this device
                val deviceSerialNumber = testUnlockItem.device.deviceSerialNumber!!
                mutableEvents.value = Event(PocTestUnlockDemoEvent.ShowTestUnlockFailureMessage(deviceSerialNumber))
            }
            else -> { unlockItem(testUnlockItem) }
        }
    }

    fun skipTestUnlock() {
        // The skip metric is recorded only when no row has been tested, but navigation to contact
        // info happens in every case.
        if (allUntested()) {
            pinpointManager.recordEvent(
                BusinessMetricsEvent(
                    Operation.POC_SKIP_TEST_UNLOCK,
                    job.id,
                    null
                )
            )
        }
        mutableEvents.value = Event(PocTestUnlockDemoEvent.GoToPocContactInfo)
    }

    fun goToSignature() {
        mutableEvents.value = Event(PocTestUnlockDemoEvent.GoToPocSignature)
    }

    companion object {
        /**
         * UNTESTED counts as passed. Example: statuses SUCCESS and UNTESTED give true, any FAILED
         * or IN_PROGRESS row gives false, and a list with no rows gives true.
         */
        private fun allItemsPassed(list: List<TestUnlockListItem>): Boolean {
            return list.filterIsInstance<TestUnlockItem>().all {
                it.testUnlockStatus == TestUnlockStatus.SUCCESS || it.testUnlockStatus == TestUnlockStatus.UNTESTED
            }
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in order, so this block must stay below
     * mutableItems, which buildItemList sets. Both keys must be in the SavedStateHandle, or the !!
     * throws.
     */
    init {
        job = handle.get<Job?>("job")!!
        itemList = handle.get<TestUnlockItemList?>("device_port_item_list")!!
        buildItemList()
    }
}
