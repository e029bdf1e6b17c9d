/*
 * Lets the edit-install access point list use an image picked on this screen for a port.
 * setImageUri stores a URI per port id, and createPortSetupSingle checks that store first. It
 * falls back to the parent's setup Single only when the port has no stored URI.
 */
package com.amazon.kfb.install.activityflows.accesspoint.list

import android.app.Application
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.activityflows.accesspoint.DevicePortAndImage
import com.amazon.kfb.install.business.proguardexempt.S3ClientManager
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.model.DevicePort
import com.amazon.kfb.install.service.image.ImageService
import io.reactivex.Single

open class AccessPointListEditInstallViewModel(
    lamsRepository: LamsRepository,
    s3ClientManager: S3ClientManager,
    imageService: ImageService,
    handle: SavedStateHandle,
    app: Application
) : AccessPointListEditInstallAbstractViewModel(
    lamsRepository,
    s3ClientManager,
    imageService,
    handle,
    app
) {
    override val logTag = "APListEditInstallViewModel"

    /**
     * Keyed by access point port id. Calling setImageUri again for the same id replaces the
     * earlier URI. The map lives only in this instance and is not written to the SavedStateHandle.
     */
    private val imageUris = mutableMapOf<String, Uri>()

    fun setImageUri(accessPointPortId: String, imageUri: Uri) {
        imageUris[accessPointPortId] = imageUri
    }

    // A locally set image for the port takes precedence over the default lookup.
    override fun createPortSetupSingle(
        devicePort: DevicePort,
        acuId: String
    ): Single<DevicePortAndImage> {
        val imageUri = imageUris[devicePort.id]
        return if (imageUri != null) {
            // Emits the stored pair at once, without calling the parent implementation.
            Single.just(DevicePortAndImage(devicePort, imageUri))
        } else {
            super.createPortSetupSingle(devicePort, acuId)
        }
    }
}
