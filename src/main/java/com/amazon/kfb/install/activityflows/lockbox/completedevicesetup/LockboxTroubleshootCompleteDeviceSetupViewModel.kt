/*
 * Drives the troubleshooting flow of lockbox device setup for a device that already exists, using
 * the DSN and AcuId already held in progress. It overrides the step hooks of
 * LockboxCompleteDeviceSetupViewModel. Each step checks a completion flag in progress and, if the
 * step is not done, returns Rx Completables that run on the io scheduler. Step two fetches the
 * port's access point, saves it, sends it to the server and then sets isAccessPointUpdated. Device
 * creation runs startFlow and then sets isDeviceUpdated. Because each flag is saved only after its
 * work succeeds, asking for a finished step again gives an already completed Completable.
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
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetUploadImagePreSignedUrlResponse
import com.amazon.kfb.install.data.proguardexempt.model.ImageType
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPoint
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.persistence.LockboxProgressRepository
import com.amazon.kfb.install.service.featureflags.FeatureFlagRepository
import com.amazon.kfb.install.service.image.ImageService
import com.amazon.kfb.install.service.preference.IPreferenceService
import com.amazon.kfb.install.util.pairCreator
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.io.File

class LockboxTroubleshootCompleteDeviceSetupViewModel(
    lamsRepository: LamsRepository,
    s3ClientManager: S3ClientManager,
    private val lockboxProgressRepository: LockboxProgressRepository,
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
    app,
) {
    /**
     * The DSN comes from the value scanned earlier. If progress holds none, this throws instead of
     * returning a default.
     */
    override fun getDeviceSerialNumber(): String {
        return progress.existingDeviceDsn ?: throw IllegalStateException("No scanned DSN available")
    }

    /**
     * The same rule applies to the AcuId: every read throws while progress holds null.
     */
    override val acuId: String
        get() = progress.existingDeviceAcuId ?: throw IllegalStateException("No scanned AcuId available")

    override fun isSecondStepComplete(): Boolean {
        return progress.isAccessPointUpdated
    }

    /**
     * Always returns a one-element list. When the flag is already set, that element is a completed
     * Completable and no network call is made.
     */
    override fun getSecondStepCompletables(): List<Completable> {
        val secondStepCompletable = if (!progress.isAccessPointUpdated) {
            // Looks up the access point for the stored port, then saves it and sends it to the
            // server. An error at any stage fails the whole Completable and leaves
            // isAccessPointUpdated false.
            fetchDeviceAccessPoint(progress.portId, job.id, job.type)
                .flatMapCompletable { accessPoint ->
                    saveAccessPointAndUpdate(accessPoint)
                }.onErrorResumeNext { throwable ->
                    Completable.error(throwable)
                }
                .subscribeOn(Schedulers.io())
        } else {
            LogUtils.logInfoWithTag(TAG, "Access Point is already updated")
            Completable.complete()
        }
        return listOf(secondStepCompletable)
    }

    /**
     * The access point is saved locally before the server call. The updated flag is saved only
     * after the server call succeeds.
     */
    private fun saveAccessPointAndUpdate(accessPoint: AccessPoint): Completable {
        // The order is fixed: local save first, then the server update, then the flag.
        return saveProgress(
            progress.copy(
                accessPointId = accessPoint.accessPointId,
                selectedAccessPointName = accessPoint.accessPointName
            )
        ).andThen(
            Completable.defer {
                // defer reads progress when this stage is subscribed, after the save above has
                // finished, rather than when the chain is built.
                updateAccessPointOnServer()
            }
        ).andThen(
            Completable.defer {
                // The progress copy is taken only once the server call has succeeded, so a failed
                // update never sets the flag.
                saveProgress(progress.copy(isAccessPointUpdated = true))
            }
        )
    }

    private fun updateAccessPointOnServer(): Completable {
        val acuId = progress.existingDeviceAcuId
        val accessPointId = progress.accessPointId
        val accessPointName = progress.selectedAccessPointName
        // Any missing id or name gives an error Completable instead of a server call. The location
        // fields may be null and are passed through as they are.
        if (acuId == null || accessPointId == null || accessPointName == null) {
            return Completable.error(IllegalStateException("Job does not have required device or access point data"))
        }
        return lamsRepository.updateAccessPointCompletable(
            jobIdForMetrics = job.id,
            jobTypeForMetrics = job.type,
            acuId = acuId,
            portId = progress.portId,
            accessPointId = accessPointId,
            accessPointName = accessPointName,
            latitude = progress.accessPointLocation?.latitude,
            longitude = progress.accessPointLocation?.longitude,
            uncertainty = progress.accessPointLocation?.accuracy
        )
    }

    private val stepOneText = getStringById(R.string.lockbox_service_cds_step_one_text)
    private val stepTwoText = getStringById(R.string.lockbox_service_cds_step_two_text)
    private val uploadingImagesText = getStringById(R.string.uploading_images)

    override val titleText: String get() = stepTwoText
    override val subtitleText: String get() = stepOneText
    /**
     * Mapped once and kept in a field, so every read of statusMessageResLiveData returns the same
     * LiveData.
     */
    private val stateTitle = stateLiveData.map { getStatusMessageResId(it) }
    override val statusMessageResLiveData: LiveData<Int> get() = stateTitle

    override val uploadButtonText: String
        get() = uploadingImagesText

    /**
     * Returns an empty list when no image progress is stored. Otherwise it returns one Completable
     * for the first entry, and any later entries are not uploaded.
     */
    override fun getImageUploadCompletables(): List<Completable> {
        val imageFile = progress.jobImageProgressList.firstOrNull()

        if (imageFile == null) {
            return emptyList()
        }

        val imageType = progress.jobImageProgressList.first().imageCategoryCode
        val imageUri = progress.jobImageProgressList.first().imageUriString
        // The presigned URL request and the JPEG resize are zipped, so both must succeed before
        // the upload starts. An entry without a URI gives an error Completable rather than an
        // empty list.
        val imageCompletable = if (imageUri != null) {
            lamsRepository.getUploadJobImagePreSignedUrlSingle(
                job.id, imageType, job.type
            ).zipWith(
                imageService.resizeImageUriToJpeg(imageUri, job.id),
                pairCreator()
            ).flatMapCompletable { imagePreSignedUrlResponseAndFile ->
                uploadImageFromPair(imagePreSignedUrlResponseAndFile)
            }.subscribeOn(Schedulers.io())
        } else {
            Completable.error(IllegalStateException("Job does not have an image data"))
        }

        return listOf(imageCompletable)
    }

    override fun isCreateAcuComplete(): Boolean {
        return progress.isDeviceUpdated
    }

    /**
     * markDeviceUpdated is deferred, so progress is copied only after startFlow completes. If
     * startFlow fails, isDeviceUpdated stays false.
     */
    override fun getCreateAcuCompletable(): Completable {
        return if (!progress.isDeviceUpdated) {
            startFlow()
                .andThen(
                    Completable.defer {
                        markDeviceUpdated()
                    }
                )
                .subscribeOn(Schedulers.io())
        } else {
            Completable.complete()
        }
    }

    private fun markDeviceUpdated(): Completable {
        return saveProgress(
            progress.copy(
                isDeviceUpdated = true
            )
        )
    }

    /**
     * Uploads the resized file from the pair's second element to the presigned URL in its first,
     * tagged as a lockbox service job image.
     */
    private fun uploadImageFromPair(imagePreSignedUrlResponseAndFile: Pair<GetUploadImagePreSignedUrlResponse, File>) = s3ClientManager.uploadJobImageWithPreSignedUrl(
        job.id,
        job.type,
        imagePreSignedUrlResponseAndFile.first.preSignedUrl,
        imagePreSignedUrlResponseAndFile.second,
        ImageType.LOCKBOX_SERVICE_JOB_IMAGE
    )

    companion object {
        private const val TAG = "LockboxTroubleshootCompleteDeviceSetupViewModel"

        // Failed maps to the same please-wait message as InProgress. For example, a failed attempt
        // still shows please_wait_while_provision, and any state not listed falls through to
        // empty_string.
        private fun getStatusMessageResId(state: CompleteDeviceSetupAbstractViewModel.State): Int {
            return when (state) {
                is CompleteDeviceSetupAbstractViewModel.State.InProgress,
                is CompleteDeviceSetupAbstractViewModel.State.Failed -> R.string.please_wait_while_provision
                CompleteDeviceSetupAbstractViewModel.State.Success -> R.string.lockbox_service_cds_success_device_provisioned
                CompleteDeviceSetupAbstractViewModel.State.CantBeProvisioned -> R.string.an_error_occurred_period
                else -> R.string.empty_string
            }
        }
    }
}
