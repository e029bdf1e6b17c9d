/*
 * Adapts the lockbox device-setup view model to replacing an existing device by overriding the
 * parent's step hooks. The device step swaps the device recorded as progress.existingDeviceAcuId
 * for the one with progress.dsn, then updates the new device in LAMS. The second step updates the
 * port's access point, and the image step uploads one job photo to S3 through a pre-signed URL.
 * Each step checks a flag in the saved progress and returns an already-complete Completable when
 * done, so a retry repeats only unfinished work. Flags are saved only after the matching LAMS call
 * succeeds.
 */
package com.amazon.kfb.install.activityflows.lockbox.completedevicesetup

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.completedevicesetup.CompleteDeviceSetupAbstractViewModel
import com.amazon.kfb.install.business.proguardexempt.S3ClientManager
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.DeviceFieldsToUpdate
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetUploadImagePreSignedUrlResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.SwapDeviceResponse
import com.amazon.kfb.install.data.proguardexempt.model.ImageType
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPoint
import com.amazon.kfb.install.data.proguardexempt.model.virtualcallbox.LockboxDeviceInfo
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.persistence.LockboxProgressRepository
import com.amazon.kfb.install.service.featureflags.FeatureFlagRepository
import com.amazon.kfb.install.service.image.ImageService
import com.amazon.kfb.install.service.preference.IPreferenceService
import com.amazon.kfb.install.util.Transformers
import com.amazon.kfb.install.util.pairCreator
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.io.File

class LockboxReplaceCompleteDeviceSetupViewModel(
    lamsRepository: LamsRepository,
    s3ClientManager: S3ClientManager,
    lockboxProgressRepository: LockboxProgressRepository,
    featureFlagRepository: FeatureFlagRepository,
    leoPinpointManager: LeoPinpointManager,
    imageService: ImageService,
    preferenceService: IPreferenceService,
    handle: SavedStateHandle,
    app: Application
) : LockboxCompleteDeviceSetupViewModel(
    lamsRepository,
    s3ClientManager,
    lockboxProgressRepository,
    featureFlagRepository,
    leoPinpointManager,
    imageService,
    preferenceService,
    handle,
    app
) {

    companion object {
        private const val tag = "LockboxReplaceCompleteDeviceSetupViewModel"
    }

    private val stepOneText = getStringById(R.string.lockbox_service_cds_step_one_text)
    private val stepTwoText = getStringById(R.string.lockbox_service_cds_step_two_text)
    private val uploadingImagesText = getStringById(R.string.uploading_images)

    /**
     * Re-maps every emitted state to a string resource id, so the status text follows state
     * changes without extra bookkeeping.
     */
    private val statusResIdLiveData = stateLiveData
            .map { state -> getStatusMessageResId(state) }

    override val titleText: String
        get() = stepTwoText

    override val subtitleText: String
        get() = stepOneText

    override val uploadButtonText: String
        get() = uploadingImagesText

    override val statusMessageResLiveData: LiveData<Int>
        get() = statusResIdLiveData

    /**
     * The second step counts as done once the access point change has been saved to progress.
     */
    override fun isSecondStepComplete(): Boolean {
        return progress.isAccessPointUpdated
    }

    override fun getSecondStepCompletables(): List<Completable> {
        // Looks up the access point for progress.portId, pushes it to LAMS and saves progress,
        // running on the io scheduler; errors pass through unchanged.
        val jobCompletable = if (!progress.isAccessPointUpdated) {
            fetchDeviceAccessPoint(progress.portId, job.id, job.type)
                    .flatMapCompletable(::updateAccessPoint)
                    .onErrorResumeNext(::errorCompletable)
                    .subscribeOn(Schedulers.io())
        } else {
            LogUtils.i(tag, "Access Point is already updated")
            Completable.complete()
        }
        // The list always holds exactly one Completable, whether work is pending or not.
        return listOf(jobCompletable)
    }

    override fun getImageUploadCompletables(): List<Completable> {
        // Only the first entry of jobImageProgressList is uploaded; for a list of three images,
        // the second and third are not sent here.
        val completables = if (progress.jobImageProgressList.isNotEmpty()) {
            val imageCategoryCode = progress.jobImageProgressList.first()
                    .imageCategoryCode
            val imageUriString = progress.jobImageProgressList.first()
                    .imageUriString
            if (imageUriString != null) {
                // zipWith runs the pre-signed URL request and the JPEG resize together and pairs
                // their results; if either one fails, the upload fails.
                lamsRepository.getUploadJobImagePreSignedUrlSingle(job.id, imageCategoryCode, job.type)
                        .zipWith(imageService.resizeImageUriToJpeg(imageUriString, job.id),
                                pairCreator())
                        .flatMapCompletable(::uploadImage)
                        .subscribeOn(Schedulers.io())
            } else {
                // A first entry with a null URI fails the step instead of being skipped.
                Completable.error(IllegalStateException("Job does not have an image data"))
            }
        } else {
            // An empty image list means there is nothing to upload, so the step succeeds at once.
            Completable.complete()
        }
        return listOf(completables)
    }

    /**
     * Device creation counts as done once isDeviceUpdated has been saved, so a retry will not swap
     * a second time.
     */
    override fun isCreateAcuComplete(): Boolean {
        return progress.isDeviceUpdated
    }

    override fun getCreateAcuCompletable(): Completable {
        val oldAcuId = progress.existingDeviceAcuId
        val dsn = progress.dsn

        return if (!progress.isDeviceUpdated) {
            // Both the old ACU id and the DSN are needed for the swap; if either is null, the step
            // fails without calling LAMS.
            if (oldAcuId != null && dsn != null) {
                // Order matters: startFlow, then the swap, then the device update from the swap
                // response, and only then the saved flag. Completable.defer builds the save after
                // the update finishes, so it copies the progress current at that moment.
                startFlow()
                        .andThen(lamsRepository.swapDeviceSingle(oldAcuId, dsn, job.id, job.type))
                        .flatMapCompletable(::updateDeviceFromSwap)
                        .andThen(Completable.defer { saveDeviceUpdated() })
                        .compose(Transformers.completableTransformer())
            } else {
                Completable.error(IllegalStateException("Required Device data is null when calling updateDeviceCompletable()"))
            }
        } else {
            Completable.complete()
        }
    }

    private fun updateDeviceFromSwap(deviceResponse: SwapDeviceResponse): Completable {
        // Fields come from the new device in the swap response, linking it to the current job and
        // carrying the mounting method saved in progress.
        val deviceFieldsToUpdate = DeviceFieldsToUpdate.fromDevice(
                deviceId = deviceResponse.newDevice.id,
                deviceStatus = deviceResponse.newDevice.status,
                deviceConnectivityType = deviceResponse.newDevice.connectivityType,
                currentJobId = job.id,
                iloqLockboxDeviceInfo = LockboxDeviceInfo(progress.mountingMethod)
        )
        return lamsRepository.updateDeviceCompletable(deviceFieldsToUpdate, job.id, job.type)
    }

    private fun saveDeviceUpdated(): Completable {
        // Copies the current progress with only the device flag set, leaving the other fields as
        // they are.
        return saveProgress(progress.copy(isDeviceUpdated = true))
    }

    private fun updateAccessPoint(accessPoint: AccessPoint): Completable {
        // Progress is saved only after the LAMS update succeeds. A later retry then sees
        // isAccessPointUpdated as true and skips this step.
        val newProgress = progress.copy(
                accessPointId = accessPoint.accessPointId,
                selectedAccessPointName = accessPoint.accessPointName,
                isAccessPointUpdated = true
        )
        // The ids are taken from newProgress, which was copied from the fetched AccessPoint, so
        // LAMS and the saved progress hold the same values.
        return lamsRepository
                        .updateAccessPointCompletable(
                                jobIdForMetrics = job.id,
                                jobTypeForMetrics = job.type,
                                acuId = acuId,
                                portId = progress.portId,
                                accessPointId = newProgress.accessPointId!!,
                                accessPointName = newProgress.selectedAccessPointName!!,
                                latitude = progress.accessPointLocation?.latitude,
                                longitude = progress.accessPointLocation?.longitude,
                                uncertainty = progress.accessPointLocation?.accuracy
                        )
                .andThen(Completable.defer { saveProgress(newProgress) })
    }

    private fun errorCompletable(throwable: Throwable): Completable {
        // Rethrows the same throwable, so onErrorResumeNext leaves failures unchanged.
        return Completable.error(throwable)
    }

    private fun uploadImage(pair: Pair<GetUploadImagePreSignedUrlResponse, File>): Completable {
        // The pair comes from zipWith in getImageUploadCompletables: the pre-signed URL response
        // first, then the resized file.
        val (uploadResponse, imageFile) = pair
        return s3ClientManager.uploadJobImageWithPreSignedUrl(job.id, job.type, uploadResponse.preSignedUrl, imageFile, ImageType.LOCKBOX_SERVICE_JOB_IMAGE)
    }

    private fun getStatusMessageResId(state: CompleteDeviceSetupAbstractViewModel.State): Int {
        // InProgress and Failed both show the wait message. Any state not listed maps to the empty
        // string resource.
        return when (state) {
            is State.InProgress,
            is State.Failed -> R.string.please_wait_while_provision
            State.Success -> R.string.lockbox_service_cds_success_device_provisioned
            State.CantBeProvisioned -> R.string.an_error_occurred_period
            else -> R.string.empty_string
        }
    }
}
