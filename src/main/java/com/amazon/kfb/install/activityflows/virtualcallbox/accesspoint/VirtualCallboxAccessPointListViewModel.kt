/*
 * Loads, for the job's property, the supported devices and the installed access points with their
 * images, and merges them into one flat list: a header per device serial followed by that device's
 * access points, published through accessPointList. When the user picks an entry, the selection is
 * shown at once, the access point id and device name are written into the job's saved install
 * progress, and a GoToTestUnlock event is emitted after the save succeeds. The job is read from
 * the SavedStateHandle when the view model is built, and loadAccessPointList must be called before
 * any list is published. Load and save failures both reach postError.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.accesspoint

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.activityflows.accesspoint.AccessPointAndImage
import com.amazon.kfb.install.activityflows.accesspoint.list.data.AccessPointListItem
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.business.proguardexempt.S3ClientManager
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Device
import com.amazon.kfb.install.data.proguardexempt.model.HardwareType
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPoint
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.persistence.VirtualCallboxSignInstallProgressRepository
import com.amazon.kfb.install.persistence.proguardexempt.VirtualCallboxSignInstallProgress
import com.amazon.kfb.install.service.image.ImageService
import com.amazon.kfb.install.util.RequestInProgressTracker
import com.amazon.kfb.install.util.Transformers
import com.amazon.kfb.install.util.pairCreator
import io.reactivex.Completable
import io.reactivex.Single

@Suppress(
    "TooManyFunctions",
)
class VirtualCallboxAccessPointListViewModel(
    private val lamsRepository: LamsRepository,
    private val imageService: ImageService,
    private val s3ClientManager: S3ClientManager,
    private val progressRepository: VirtualCallboxSignInstallProgressRepository,
    handle: SavedStateHandle,
    application: Application,
) : LeoAbstractObservableAndroidViewModel(application) {

    private val tag = "VirtualCallboxAccessPointListViewModel"
    /**
     * Read once at construction from saved state under the key "job"; every repository call below
     * passes its id and type.
     */
    val job = handle.get<Job>("job") as Job

    /**
     * Null until saveSelectedAccessPoint sets it, which happens before the progress save has
     * finished.
     */
    private val selectionData = MutableLiveData<AccessPointListItem.AccessPointItem?>(null)

    /**
     * The only event posted here is GoToTestUnlock, each one wrapped in a new Event.
     */
    private val eventData = MutableLiveData<Event<VirtualCallboxAccessPointEvent>>()

    private val accessPointListData = MutableLiveData<List<AccessPointListItem>>()

    val selection: LiveData<AccessPointListItem.AccessPointItem?> = selectionData
    val accessPointList: LiveData<List<AccessPointListItem>> = accessPointListData
    val events: LiveData<Event<VirtualCallboxAccessPointEvent>> = eventData

    private fun isSupportedDevice(device: Device): Boolean {
        // Only LEO and LEO_LITE pass; any other hardware type is dropped from the list.
        return when (device.hardwareType) {
            HardwareType.LEO,
            HardwareType.LEO_LITE,
            -> true
            else -> false
        }
    }

    private fun loadAccessPoints(
        propertyId: String,
        imageService: ImageService,
        s3ClientManager: S3ClientManager,
        job: Job,
    ): Single<List<AccessPointAndImage>> {
        // Two stages: the installed access points at the property are fetched first, then each one
        // is looked up again by id to resolve its image.
        return lamsRepository.getInstalledAccessPointsAtPropertySingle(propertyId, job.id, job.type)
            .flatMap { accessPointList ->
                fetchAccessPointsAndImages(
                    job,
                    s3ClientManager,
                    imageService,
                    accessPointList,
                )
            }
    }

    private fun fetchAccessPointsAndImages(
        job: Job,
        s3ClientManager: S3ClientManager,
        imageService: ImageService,
        accessPointList: List<AccessPoint>,
    ): Single<List<AccessPointAndImage>> {
        val accessPointAndImageList = mutableListOf<Single<AccessPointAndImage>>()
        // Builds one lookup per access point; an empty input builds none.
        accessPointList.forEach { accessPoint ->
            accessPointAndImageList.add(
                lamsRepository.getAccessPointAndImageByIdSingle(
                    accessPoint.accessPointId,
                    job.id,
                    job.type,
                    s3ClientManager,
                    imageService,
                    false,
                ),
            )
        }
        // mergeDelayError subscribes to every lookup and collects results in completion order,
        // which may differ from the input order; an error in any lookup is held until the others
        // finish and then fails the whole list. With no lookups it emits an empty list.
        return Single.mergeDelayError(accessPointAndImageList).toList()
    }

    private fun loadDevices(propertyId: String): Single<List<Device>> {
        // Unsupported devices are filtered out here, so their access points never reach
        // combineDevicesWithAccessPoints.
        return lamsRepository.getDevicesAtPropertySingle(propertyId, job.id, job.type)
            .map { devices ->
                devices.filterSupportedDevices()
            }
    }

    private fun List<Device>.filterSupportedDevices(): List<Device> {
        val supportDevices = mutableListOf<Device>()
        forEach { device ->
            if (isSupportedDevice(device)) {
                supportDevices.add(device)
            }
        }
        return supportDevices
    }

    private fun saveAccessPointToProgress(
        item: AccessPointListItem.VirtualCallboxAccessPointItem,
        it: VirtualCallboxSignInstallProgress,
    ): Completable {
        val progress = it.copy(selectedAccessPointId = item.accessPointId)
        // The location shown in later steps is the device's friendly name, set before the progress
        // is saved.
        progress.installationDetailsProgress.installationLocation = item.deviceFriendlyName
        return progressRepository.saveProgress(progress)
    }

    private fun onAccessPointSaved(item: AccessPointListItem.VirtualCallboxAccessPointItem) {
        LogUtils.debugWithTag(
            tag,
            "AccessPointId successfully saved to job progress",
        )
        // Set with value, not postValue, so this must run on the main thread.
        eventData.value =
            Event(
                VirtualCallboxAccessPointEvent.GoToTestUnlock(item),
            )
    }

    private fun onSaveError(e: Throwable) {
        postError(e)
    }

    private fun combineDevicesWithAccessPoints(
        pair: Pair<List<Device>, List<AccessPointAndImage>>,
    ): List<AccessPointListItem> {
        val (devices, accessPointAndImageObjectList) = pair
        val accessPointList = mutableListOf<AccessPointListItem>()
        // Access points are keyed by the id of the device (ACU) they belong to
        val accessPointsMap = accessPointAndImageObjectList.groupBy { it.accessPoint?.acuId ?: "" }

        // Output follows device order, and a device without matching access points adds nothing to
        // the list and is only logged.
        devices.forEach { device ->
            val accessPoints = accessPointsMap[device.id] ?: emptyList()
            if (accessPoints.isEmpty()) {
                LogUtils.debugWithTag(
                    tag,
                    "No matching accesspoint found for ${device.deviceSerialNumber}",
                )
            } else {
                // A header is added only when the serial is non-null; the device's access points
                // are listed either way.
                device.deviceSerialNumber?.let {
                    accessPointList.add(
                        AccessPointListItem.HeaderItem(it),
                    )
                }
                accessPoints.forEach { accessPointItem ->
                    accessPointList.add(
                        AccessPointListItem.VirtualCallboxAccessPointItem(
                            device,
                            accessPointItem.accessPoint!!,
                            accessPointItem.imageUri,
                        ),
                    )
                }
            }
        }
        // Returns a read-only copy of the list built above.
        return accessPointList.toList()
    }

    private fun onInstancesLoaded(list: List<AccessPointListItem>) {
        accessPointListData.value = list
        LogUtils.debugWithTag(tag, "There are ${list.size} instances")
    }

    private fun onLoadFailed(e: Throwable) {
        LogUtils.logWarning(tag, "Unable to load devices/accesspoint. ${e.message}")
        postError(e)
    }

    fun saveSelectedAccessPoint(item: AccessPointListItem.AccessPointItem, position: Int) {
        // The item must be a VirtualCallboxAccessPointItem, or this cast throws before anything is
        // saved.
        val itemSubType = item as AccessPointListItem.VirtualCallboxAccessPointItem
        selectionData.value = itemSubType
        // Reads the job's stored progress, then saves a modified copy; navigation waits until that
        // save completes.
        val saveAccссessPointTask = progressRepository.getProgress(job.id)
            .flatMapCompletable { progress -> saveAccessPointToProgress(itemSubType, progress) }
            .compose(Transformers.completableTransformer())
            .compose(getProgressTracker().createCompletableTransformer())

        addDisposable(
            saveAccссessPointTask.subscribe(
                { onAccessPointSaved(itemSubType) },
                { e -> onSaveError(e) },
            ),
        )
    }

    fun loadAccessPointList() {
        // A missing property or a blank id posts an error and leaves the current list unchanged.
        val propertyId = job.property?.id ?: ""
        if (propertyId.isBlank()) {
            postError(
                IllegalStateException("propertyId is null. No device can be returned."),
            )
            return
        }
        // zipWith pairs devices with access points and emits only when both succeed; if either
        // fails, the whole load goes to onLoadFailed.
        val accessPointListTask =
            loadDevices(propertyId)
                .zipWith(
                    loadAccessPoints(
                        propertyId,
                        imageService,
                        s3ClientManager,
                        job,
                    ),
                    pairCreator<List<Device>, List<AccessPointAndImage>>(),
                )
                .map(::combineDevicesWithAccessPoints)
                .compose(Transformers.singleTransformer())
                .compose(getProgressTracker().createSingleTransformer())

        // The subscription is passed to addDisposable, and its result or error is routed to
        // onInstancesLoaded or onLoadFailed.
        addDisposable(
            accessPointListTask.subscribe(
                { list: List<AccessPointListItem> ->
                    onInstancesLoaded(
                        list,
                    )
                },
                { e -> onLoadFailed(e) },
            ),
        )
    }
}
