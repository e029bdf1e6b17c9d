/*
 * Loads the device found by the job's serial number, then an image for each of its ports, and
 * publishes them as list items for editing an existing installation. onDoneClicked starts the
 * chain: a lookup by serial number, then one Single per port from createPortSetupSingle, merged
 * into a list, with progress tracking and error posting applied to the whole chain. The device
 * response is kept in a field during the chain and reused when publishAccessPointItems builds each
 * cloud item. Item clicks become ShowAccessPointDetailEditInstall events that carry the names of
 * the device's other access points, read from the list already published.
 */
package com.amazon.kfb.install.activityflows.accesspoint.list

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.activityflows.accesspoint.AccessPointUtils
import com.amazon.kfb.install.activityflows.accesspoint.DevicePortAndImage
import com.amazon.kfb.install.activityflows.accesspoint.list.data.AccessPointListItem
import com.amazon.kfb.install.activityflows.accesspoint.list.data.AccessPointListItem.AccessPointCloudItem
import com.amazon.kfb.install.business.proguardexempt.S3ClientManager
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceByDsnResponse
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.DevicePort
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.service.image.ImageService
import com.amazon.kfb.install.util.Transformers
import io.reactivex.Single

abstract class AccessPointListEditInstallAbstractViewModel(
    private val lamsRepository: LamsRepository,
    private val s3ClientManager: S3ClientManager,
    private val imageService: ImageService,
    handle: SavedStateHandle,
    app: Application
) :
    AccessPointListAbstractViewModel(handle, app) {

    open val logTag = "APListEditInstallAbstractViewModel"

    /**
     * Set in fetchPortsForDevice before the port images load, so publishAccessPointItems can read
     * it when onPortsLoaded runs.
     */
    private lateinit var getDeviceByDsnResponse: GetDeviceByDsnResponse
    private var devicePortsAndImages: List<DevicePortAndImage>? = null

    private fun fetchDeviceInfo() {
        // Each call starts a new request and adds a new disposable, so every onResume of the list
        // screen refetches.
        val getDeviceInfoBySerialNumberSingle = lamsRepository.getDeviceInfoBySerialNumberSingle(
            getDeviceSerialNumber(),
            job.id,
            job.type
        )

        // The port fetch starts only after the device lookup succeeds; a lookup failure skips it
        // and goes to onFetchError.
        val subscribe = getDeviceInfoBySerialNumberSingle.flatMap { deviceResponse: GetDeviceByDsnResponse ->
            val portSetupsSingle = fetchPortsForDevice(deviceResponse)
            portSetupsSingle
        }.compose(Transformers.singleTransformer())
            .compose(
                getProgressTracker().createSingleTransformer<List<DevicePortAndImage>>()
            )
            .subscribe(
                this::onPortsLoaded,
                this::onFetchError
            )

        // Registered through addDisposable so it is tracked with the view model's other
        // subscriptions.
        addDisposable(subscribe)
    }

    private fun fetchPortsForDevice(
        deviceResponse: GetDeviceByDsnResponse
    ): Single<List<DevicePortAndImage>> {
        val devicePortsAndImagesSingles: MutableList<Single<DevicePortAndImage>> = ArrayList()

        this.getDeviceByDsnResponse = deviceResponse

        val devicePortSetups = deviceResponse.devicePortList

        for (devicePort in devicePortSetups) {
            val createPortSingle = createPortSetupSingle(devicePort, deviceResponse.device.id)
            devicePortsAndImagesSingles.add(createPortSingle)
        }

        // mergeDelayError runs every port Single and reports an error only after all finish, so
        // one failing port still fails the whole list; toList keeps completion order, not port
        // order, and a device with zero ports yields an empty list.
        return Single.mergeDelayError(devicePortsAndImagesSingles)
            .toList()
    }

    private fun onPortsLoaded(items: List<DevicePortAndImage>) {
        publishAccessPointItems(items)
    }

    private fun onFetchError(e: Throwable) {
        LogUtils.logSevere(logTag, "Something went wrong while retrieving the job", e)
        postError(e)
    }

    override fun onAccessPointItemClicked(
        accessPointItem: AccessPointListItem.AccessPointItem,
        position: Int
    ) {
        // Only cloud items carry an acuId and device port, so other item types cannot open the
        // edit screen.
        if (accessPointItem !is AccessPointListItem.AccessPointCloudItem) {
            LogUtils.logSevere(logTag, "AccessPointItem was not a AccessPointCloudItem")
            return
        }

        // Example: with published items for ports A, B and C, clicking B sends the names of A and
        // C.
        val event = AccessPointListEventType.ShowAccessPointDetailEditInstall(
            accessPointItem.acuId,
            accessPointItem.devicePort.id,
            accessPointItem.devicePort.type,
            accessPointItem.devicePort,
            accessPointItem.imageUri,
            collectOtherAccessPointNames(accessPointItem.devicePort.id)
        )

        mutableEvents.value = Event(event)
    }

    override fun onDoneClicked() {
        fetchDeviceInfo()
    }

    protected open fun createCloudItem(
        getDeviceByDsnResponse: GetDeviceByDsnResponse,
        devicePortAndImage: DevicePortAndImage
    ): AccessPointListItem {
        val acuId = getDeviceByDsnResponse.device.id

        val devicePort = devicePortAndImage.devicePort
        // All items share the device id from the lookup response as their acuId.
        return AccessPointCloudItem(acuId, devicePort, devicePortAndImage.imageUri)
    }

    /**
     * Open so subclasses can change how each port's image is fetched.
     */
    open fun createPortSetupSingle(devicePort: DevicePort, acuId: String): Single<DevicePortAndImage> {
        return AccessPointUtils.getAccessPointImage(
            devicePort, acuId, job.id, job.type, lamsRepository, imageService, s3ClientManager
        )
    }

    // Names of all other access points on the device, skipping the given port
    private fun collectOtherAccessPointNames(targetPortId: String): List<String> {
        // Before the first publish this list is empty, so no names are sent.
        val currentList = getItems().value ?: listOf()

        // Items whose accessPointName is null are left out by mapNotNull.
        return currentList
            .filterIsInstance(AccessPointCloudItem::class.java)
            .filter { it.devicePort.id != targetPortId }
            .mapNotNull { it.accessPointName }
    }

    protected open fun publishAccessPointItems(devicePortsAndImages: List<DevicePortAndImage>) {
        this.devicePortsAndImages = devicePortsAndImages

        val accessPointItems: List<AccessPointListItem> =
            devicePortsAndImages.map { createCloudItem(getDeviceByDsnResponse, it) }


        val finalList: MutableList<AccessPointListItem> = mutableListOf()
        finalList.addAll(accessPointItems)

        // Setting this value updates the list that the activity observes through getItems.
        accessPointItemsMutable.value = finalList
    }


}
