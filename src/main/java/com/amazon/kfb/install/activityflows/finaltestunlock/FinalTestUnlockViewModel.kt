/*
 * Backs a final test-unlock screen. On creation it loads the devices at the job's property, keeps
 * the access-point ports of devices edited in this job, and publishes them as items. It then
 * downloads each port's image and patches it into the matching item. Unlock calls go to the
 * repository, and their results come back as one-shot events. Items are mutated in place and
 * re-posted, so allUnlocked and other observers of items see each change; every update finds its
 * item by access point id.
 */
package com.amazon.kfb.install.activityflows.finaltestunlock

import android.app.Application
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import com.amazon.kfb.install.activityflows.accesspoint.AccessPointUtils
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.activityflows.finaltestunlock.data.DevicePortItem
import com.amazon.kfb.install.activityflows.pocsignoff.testunlockdemo.data.TestUnlockItem
import com.amazon.kfb.install.activityflows.pocsignoff.testunlockdemo.data.TestUnlockItemList
import com.amazon.kfb.install.business.proguardexempt.S3ClientManager
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceByDsnResponse
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.BooleanDebugItemData
import com.amazon.kfb.install.data.proguardexempt.model.Device
import com.amazon.kfb.install.data.proguardexempt.model.DevicePort
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.WeblabFeatureFlagDebugItemData
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.persistence.DebugMenuSharedPrefsHelper
import com.amazon.kfb.install.service.featureflags.FeatureFlagRepository
import com.amazon.kfb.install.service.image.ImageService
import com.amazon.kfb.install.service.preference.IPreferenceService
import com.amazon.kfb.install.util.Transformers
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FinalTestUnlockViewModel(
    private val lamsRepository: LamsRepository,
    private val leoPinpointManager: LeoPinpointManager,
    private val debugMenuSharedPrefsHelper: DebugMenuSharedPrefsHelper,
    private val imageService: ImageService,
    private val s3ClientManager: S3ClientManager,
    private val preferenceService: IPreferenceService,
    private val featureFlagRepository: FeatureFlagRepository,
    handle: SavedStateHandle,
    app: Application
) : LeoAbstractObservableAndroidViewModel(app) {
    /**
     * The saved state must hold a "job" entry, or construction throws here.
     */
    val job: Job = handle.get<Job>("job")!!

    private val mutableEvents = MutableLiveData<Event<FinalTestUnlockEvent>>()
    val events: LiveData<Event<FinalTestUnlockEvent>> = mutableEvents

    private val mutableItems = MutableLiveData<List<DevicePortItem>>()
    val items: LiveData<List<DevicePortItem>> = mutableItems

    /**
     * Recomputed on every post to items; only items whose unlock flag is false make this false, so
     * an empty list gives true.
     */
    val allUnlocked: LiveData<Boolean> = items.map(::areAllUnlocked)

    /**
     * Kept after the field declarations because Kotlin runs initializers in order, and loading
     * needs job and mutableItems to exist.
     */
    init {
        loadDevicePorts()
    }

    // Only ports that have an access point, on devices edited in this job.
    private fun buildPortItems(deviceResponses: List<GetDeviceByDsnResponse>): List<DevicePortItem> {
        val devicePorts = mutableListOf<Pair<DevicePort, Device>>()
        // Devices not listed as edited for this job id are dropped entirely, even if their ports
        // have access points.
        val jobEditedDeviceIds = preferenceService.getJobEditedDeviceIds(job.id)

        // For example, an edited device with three ports, two of them with access points, plus an
        // unedited device, yields two items, in response order.
        deviceResponses
            .filter { jobEditedDeviceIds.editedDeviceIds.contains(it.device.id) }
            .forEach { response ->
                response.devicePortList
                    .filter { it.accessPoint != null }
                    .forEach { devicePorts.add(Pair(it, response.device)) }
            }

        return devicePorts.map {
            DevicePortItem(it.first, it.second)
        }
    }

    private fun loadDevicePorts() {
        // Throws right away if the job has no property.
        val disposable = lamsRepository.getDevicesAtPropertyWithDevicePortsSingle(job.property!!.id, job.id, job.type)
            .compose(Transformers.singleTransformer())
            .flatMap { buildAndPublishItems(it) }
            .doOnError {
                // Only retrieval and item building reach this hook; the error still flows on to
                // the subscriber's error handler, which also posts it.
                mutableEvents.postValue(Event(FinalTestUnlockEvent.FailedToRetrieveDevicePorts(it)))
            }
            .compose(getProgressTracker().createSingleTransformer())
            .flatMapCompletable { downloadImages(it) }
            .subscribe(
                {
                    LogUtils.logInfoWithTag(TAG, "Done retrieving all images.")
                },
                {
                    postError(it)
                }
            )
        addDisposable(disposable)
    }

    /**
     * Sets the items synchronously, then passes the same list on for image downloads.
     */
    private fun buildAndPublishItems(it: List<GetDeviceByDsnResponse>): Single<List<DevicePortItem>> {
        val items = buildPortItems(it)
        mutableItems.value = items

        return Single.just(items)
    }

    private fun downloadImages(items: List<DevicePortItem>): Completable {
        LogUtils.logInfoWithTag(TAG, "Starting image downloads")
        // One download per item; the non-null assertion holds because buildPortItems keeps only
        // ports with an access point. The stored image URI for that access point is passed along.
        val completables = items.map { item ->
            val accessPoint = item.devicePort.accessPoint!!
            AccessPointUtils.getAccessPointImage(
                item.devicePort,
                accessPoint.acuId,
                job.id,
                job.type,
                lamsRepository,
                imageService,
                s3ClientManager,
                preferenceService.getAccessPointImageUri(accessPoint.accessPointId)
            )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapCompletable { devicePortAndImage ->
                    LogUtils.logInfoWithTag(
                        TAG,
                        "Finished retrieving image for devicePortId: ${devicePortAndImage.devicePort.id}."
                    )

                    LogUtils.logInfoWithTag(TAG, "Image path: ${devicePortAndImage.imageUri?.path}.")

                    setPortImage(devicePortAndImage.devicePort, devicePortAndImage.imageUri)
                    Completable.complete()
                }
        }

        // All downloads run even if some fail; errors are held back until every one finishes. An
        // empty list completes at once.
        return Completable.mergeDelayError(completables)
    }

    /**
     * Logs the failure, flags the item as failed, and tells the screen, in that order.
     */
    private fun recordUnlockFailure(devicePort: DevicePort, error: Throwable) {
        AccessPointUtils.logUnlockFailure(
            leoPinpointManager,
            devicePort.id,
            devicePort.accessPoint!!.acuId,
            error,
            job.id,
            job.type
        )
        setPortUnlocked(devicePort, false)
        mutableEvents.value = Event(FinalTestUnlockEvent.TestUnlockCallFailed(error))
    }

    fun navigateAfterFinalTest() {
        val event = if (featureFlagRepository.isDebugItemEnabled(WeblabFeatureFlagDebugItemData.PocWalkThroughEnabled)) {
            // The item list must be loaded by now, or this throws. Each item is turned into a
            // TestUnlockItem for the walk-through.
            FinalTestUnlockEvent.GoToPocWalkThrough(items.value!!.map { TestUnlockItem.fromDevicePortItem(it) }.let(::TestUnlockItemList))
        } else {
            FinalTestUnlockEvent.GoToFeedback
        }.let(::Event)

        mutableEvents.value = event
    }

    fun unlockPort(devicePort: DevicePort) {
        val devicePortId = devicePort.id
        // Throws if the port has no access point.
        val acuId = devicePort.accessPoint!!.acuId

        val disposable = lamsRepository.unlockPortCompletable(
            job.id,
            job.type,
            acuId,
            devicePortId
        )
            .compose(getProgressTracker().createCompletableTransformer())
            .compose(Transformers.completableTransformer())
            .subscribe(
                {
                    AccessPointUtils.logUnlockSuccess(leoPinpointManager, devicePortId, acuId, job.id, job.type)
                    // Success only emits an event; the item's flag is left unchanged here, and
                    // markPortUnlocked sets it.
                    mutableEvents.value = Event(FinalTestUnlockEvent.TestUnlockCallSuccess(devicePort))
                },
                {
                    // The debug menu can treat a failed unlock as a success.
                    if (debugMenuSharedPrefsHelper.readBooleanSetting(BooleanDebugItemData.BypassUnlockAccessPointFailure)) {
                        AccessPointUtils.logUnlockSuccess(leoPinpointManager, devicePortId, acuId, job.id, job.type)
                        mutableEvents.value = Event(FinalTestUnlockEvent.TestUnlockCallSuccess(devicePort))
                    } else {
                        recordUnlockFailure(devicePort, it)
                    }
                }
            )
        addDisposable(disposable)
    }

    /**
     * Goes through setPortUnlocked, so the scan state is also saved.
     */
    fun markPortLocked(devicePort: DevicePort) {
        setPortUnlocked(devicePort, false)
    }

    fun markPortUnlocked(devicePort: DevicePort) {
        setPortUnlocked(devicePort, true)
    }

    fun goToFeedback() {
        mutableEvents.value = Event(FinalTestUnlockEvent.GoToFeedback)
    }

    /**
     * The first item with the same access point id wins. A port with no access point matches no
     * loaded item, since every item has one.
     */
    private fun findItem(items: List<DevicePortItem>, devicePort: DevicePort): DevicePortItem? =
        items.firstOrNull { it.devicePort.accessPoint?.accessPointId == devicePort.accessPoint?.accessPointId }

    /**
     * Updates the flag on the matching item, then saves the scan state. A success saves the access
     * point as scanned; a failure marks it scanned.
     */
    private fun setPortUnlocked(
        devicePort: DevicePort,
        unlockSuccessful: Boolean
    ) {
        mutableItems.value?.let { items ->
            findItem(items, devicePort)?.apply {
                testUnlockSuccessful = unlockSuccessful

                if (unlockSuccessful) {
                    preferenceService.saveScannedAccessPoint(
                        devicePort.accessPoint!!.acuId,
                        devicePort.accessPoint!!.accessPointId
                    )
                } else {
                    preferenceService.markAccessPointScanned(
                        devicePort.accessPoint!!.acuId,
                        devicePort.accessPoint!!.accessPointId
                    )
                }

                // The same list object is re-assigned so that observers, including allUnlocked,
                // are notified of the in-place change.
                mutableItems.value = items
            }
        } ?: postError(IllegalStateException("Trying to update a device port that does not exist in the list of items"))
    }

    /**
     * Same lookup and re-post as setPortUnlocked, but stores the image URI, which may be null.
     */
    private fun setPortImage(
        devicePort: DevicePort,
        imageUri: Uri?
    ) {
        mutableItems.value?.let { items ->
            findItem(items, devicePort)?.apply {
                this.imageUri = imageUri

                mutableItems.value = items
            }
        } ?: postError(IllegalStateException("Trying to update a device port that does not exist in the list of items"))
    }

    companion object {
        private const val TAG = "FinalTestUnlockViewModel"

        /**
         * Backs allUnlocked; the empty case returns true explicitly.
         */
        private fun areAllUnlocked(items: List<DevicePortItem>): Boolean {
            return if (items.isEmpty()) {
                true
            } else {
                items.none { it.testUnlockSuccessful == false }
            }
        }
    }
}
