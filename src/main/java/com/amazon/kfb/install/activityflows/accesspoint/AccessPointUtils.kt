/*
 * Supports the access point screens in three ways: it shows unlock and guidance feedback dialogs,
 * it fetches and shrinks an access point's stored image, and it records unlock metrics. The image
 * path runs getAccessPointImage → fetchAccessPointImage (repository lookup) →
 * downloadAccessPointImage (presigned download to a local file) → createCompressedImageSingle
 * (resize to JPEG). The result passes through the chain as an OptionalRxValue and ends up as a
 * DevicePortAndImage. HTTP errors are mapped to dialogs in a fixed order of status checks. The
 * object holds no state beyond its two dialog id constants, so its functions can be called in any
 * order.
 */
package com.amazon.kfb.install.activityflows.accesspoint

import android.net.Uri

import androidx.fragment.app.FragmentActivity

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.accesspoint.common.CommonAccessPointDialogs
import com.amazon.kfb.install.activityflows.base.LeoAbstractBaseActivity
import com.amazon.kfb.install.business.proguardexempt.S3ClientManager
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.model.DevicePort
import com.amazon.kfb.install.data.proguardexempt.model.JobType
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPoint
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPointType
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.metrics.proguardexempt.BusinessMetricsEvent
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.metrics.proguardexempt.Operation
import com.amazon.kfb.install.service.image.ImageService
import com.amazon.kfb.install.util.OptionalRxValue
import com.amazon.kfb.install.util.fileExtension
import com.amazon.kfb.install.util.hasHttpStatus
import com.amazon.kfb.install.util.showFeedbackDialog
import com.quarolor.safe.core.utils.getResIdFromAttribute

import io.reactivex.Single
import io.reactivex.SingleSource

import java.io.File

object AccessPointUtils {
    /**
     * Dialog id passed with the type-specific guidance dialog shown by showAccessPointTypeDialog.
     */
    private const val UNLOCK_FAILURE_DIALOG_ID = 30190
    /**
     * Dialog id passed with the "did the door unlock" question shown by showUnlockDialog.
     */
    private const val UNLOCK_SUCCESS_ID = 30196

    /**
     * Asks whether the door unlocked, with test-unlock positive and negative buttons. devicePort,
     * which is null by default, is passed along as the dialog payload.
     */
    fun showUnlockDialog(fragmentActivity: FragmentActivity, devicePort: DevicePort? = null) {
        val context = fragmentActivity.supportFragmentManager
        // Looked up from the colorPrimaryBase attribute and handed to the dialog as the icon
        // color.
        val unlockDialogPrimaryColorInt: Int =
            fragmentActivity.getResIdFromAttribute(R.attr.colorPrimaryBase)
        context.showFeedbackDialog(
            fragmentActivity.getString(R.string.did_the_door_unlock),
            UNLOCK_SUCCESS_ID,
            primaryButtonText = fragmentActivity.getString(R.string.test_unlock_positive_button_label),
            secondaryButtonText = fragmentActivity.getString(R.string.test_unlock_negative_button_label),
            iconRes = R.drawable.ic_unlock,
            iconColorResId = unlockDialogPrimaryColorInt,
            payload = devicePort,
        )
    }

    /**
     * Shows a one-button guidance dialog whose message depends on the access point type. The title
     * and button text are the same for every type.
     */
    fun showAccessPointTypeDialog(accessPointType: AccessPointType, fragmentActivity: FragmentActivity) {
        val dialogId = UNLOCK_FAILURE_DIALOG_ID
        // The when is used as an expression over the enum with no else branch, so adding an
        // AccessPointType value will not compile until it gets a message here.
        val message =
            when (accessPointType) {
                AccessPointType.WIEGAND -> fragmentActivity.getString(R.string.test_unlock_dialog_message_wiegand)
                AccessPointType.RELAY -> fragmentActivity.getString(R.string.test_unlock_dialog_message_relay)
                AccessPointType.ILOQ_LOCKBOX -> fragmentActivity.getString(R.string.lockbox_unlock_failure_guidance)
            }
        fragmentActivity.supportFragmentManager.showFeedbackDialog(
            fragmentActivity.getString(R.string.test_unlock_dialog_title),
            dialogId,
            message,
            fragmentActivity.getString(R.string.got_it_all_caps),
        )
    }

    /**
     * Resolves the image for a port in this order. A user-uploaded URI is returned as is, with no
     * network call. Otherwise the access point id drives a lookup and download. With no access
     * point id, the image is null.
     */
    fun getAccessPointImage(
        devicePort: DevicePort,
        acuId: String,
        jobId: String,
        jobTypeForMetrics: JobType,
        lamsRepository: LamsRepository,
        imageService: ImageService,
        s3ClientManager: S3ClientManager,
        userUploadedImageUri: Uri? = null,
    ): Single<DevicePortAndImage> {
        if (userUploadedImageUri != null) {
            LogUtils.debugWithTag("AccessPointUtils", "userUploadedImageUri is $userUploadedImageUri")
            return Single.just(
                DevicePortAndImage(
                    devicePort,
                    userUploadedImageUri,
                ),
            )
        }
        // accessPoint on the port may itself be null, which leads to the null-image branch just as
        // a null id does.
        val accessPointId = devicePort.accessPoint?.accessPointId

        // An error from the access point lookup is not caught on this path, so it reaches the
        // subscriber. Download and resize failures arrive instead as an empty value.
        return if (accessPointId != null) {
            LogUtils.debugWithTag("AccessPointUtils", "getting image from accessPointId $accessPointId")
            fetchAccessPointImage(
                acuId,
                accessPointId,
                jobId,
                jobTypeForMetrics,
                lamsRepository,
                imageService,
                s3ClientManager,
            ).map { devicePortAndUri ->
                DevicePortAndImage(
                    devicePort,
                    devicePortAndUri.value?.let { Uri.fromFile(it) },
                )
            }
        } else {
            LogUtils.debugWithTag("AccessPointUtils", "AccessPointId is null. Returning null image uri")
            Single.just(DevicePortAndImage(devicePort, null))
        }
    }

    /**
     * The lookup by apId must finish before the download can start, because the presigned image
     * URL comes from the looked-up access point's DTO.
     */
    fun fetchAccessPointImage(
        acuIdForMetrics: String?,
        apId: String,
        jobId: String,
        jobTypeForMetrics: JobType,
        lamsRepository: LamsRepository,
        imageService: ImageService,
        s3ClientManager: S3ClientManager,
    ): Single<OptionalRxValue<File>> =
        lamsRepository
            .getAccessPointByIdSingle(apId, false, jobId, jobTypeForMetrics)
            .flatMap { response ->
                downloadAccessPointImage(
                    jobId,
                    jobTypeForMetrics,
                    response.accessPointDTO,
                    imageService,
                    s3ClientManager,
                )
            }

    /**
     * Downloads the small image through its presigned URL into a local file named from the access
     * point id, then resizes it to JPEG. Any failure in the download or the resize becomes
     * OptionalRxValue(null). A missing URL yields the same empty value without attempting a
     * download.
     */
    fun downloadAccessPointImage(
        jobId: String,
        jobTypeForMetrics: JobType,
        accessPoint: AccessPoint,
        imageService: ImageService,
        s3ClientManager: S3ClientManager,
    ): Single<OptionalRxValue<File>> =
        // File extension taken from the URL without its query string, ".jpg" when none is found
        (accessPoint.preSignedSmallImageUrl?.split("?")?.first()?.fileExtension() ?: ".jpg")
            .also {
                // The return inside this let exits downloadAccessPointImage itself, returning the
                // download chain. Only a null URL reaches return@also and falls through to the let
                // below.
                accessPoint.preSignedSmallImageUrl?.let { preSignedImageUrl ->
                    return s3ClientManager
                        .downloadAccessPointImageSingle(
                            preSignedUrl = preSignedImageUrl,
                            destinationFile =
                                imageService.createLocalFile(
                                    buildDownloadedFileName(
                                        accessPointId = accessPoint.accessPointId,
                                        fileExtension = it,
                                    ),
                                ),
                            jobIdForMetrics = jobId,
                            jobTypeForMetrics = jobTypeForMetrics,
                            acuIdForMetrics = accessPoint.acuId,
                        ).flatMap { createCompressedImageSingle(imageService, it) }
                        .map { OptionalRxValue(it) }
                        .onErrorReturn { OptionalRxValue(null) }
                } ?: return@also
            }.let {
                // Reached only when preSignedSmallImageUrl is null.
                return Single.just(OptionalRxValue(null))
            }

    /**
     * Example: id ap1 and extension .jpg give ap1downloaded.jpg. The id is joined directly, with
     * no separator.
     */
    private fun buildDownloadedFileName(
        accessPointId: String,
        fileExtension: String,
    ): String = "${accessPointId}downloaded$fileExtension"

    /**
     * Resizes the downloaded file into a JPEG saved under a name prefixed with "compressed"; for
     * example, ap1downloaded.jpg gives compressedap1downloaded.jpg.
     */
    private fun createCompressedImageSingle(
        imageService: ImageService,
        file: File,
    ): SingleSource<File> {
        // The last path segment of this file URI is the downloaded file's name, which is reused
        // for the compressed copy.
        val originalFileUri = Uri.fromFile(file)
        return imageService.resizeImageUriToJpeg(
            imageUriString = originalFileUri.toString(),
            fileNameForSavingToTemporaryLocalStorage = "compressed${originalFileUri.pathSegments.last()}",
        )
    }

    /**
     * Shows at most one dialog for an error, chosen by HTTP status, and otherwise falls back to
     * the activity's shared error handling.
     */
    fun showErrorDialog(
        leoAbstractBaseActivity: LeoAbstractBaseActivity,
        error: Throwable,
    ) {
        // Branches are tried in order. handleCommonError runs only when the status is not 404, 424
        // or 422, and the generic dialog shows only if it reports the error as unhandled.
        when {
            error.hasHttpStatus(404) ->
                CommonAccessPointDialogs.show404Dialog(
                    activity = leoAbstractBaseActivity,
                )
            error.hasHttpStatus(424) ->
                CommonAccessPointDialogs.show424Dialog(
                    activity = leoAbstractBaseActivity,
                )
            error.hasHttpStatus(422) ->
                CommonAccessPointDialogs.show422Dialog(
                    activity = leoAbstractBaseActivity,
                )
            !leoAbstractBaseActivity.handleCommonError(error) ->
                CommonAccessPointDialogs.showOtherErrorDialog(
                    activity = leoAbstractBaseActivity,
                )
        }
    }

    /**
     * Records an unlock failure event tagged with the port id and device id. It also carries the
     * error message as detail, which may be null, plus network error attributes taken from the
     * error.
     */
    fun logUnlockFailure(
        leoPinpointManager: LeoPinpointManager,
        accessPointPortId: String,
        acuId: String,
        error: Throwable,
        jobIdForMetrics: String,
        jobTypeForMetrics: JobType,
    ) {
        leoPinpointManager.recordEvent(
            BusinessMetricsEvent(
                operation = Operation.ACCESS_POINT_UNLOCK_FAIL,
                jobId = jobIdForMetrics,
                jobType = jobTypeForMetrics,
            )
                .withPortIdAttribute(accessPointPortId)
                .withDeviceIdAttribute(acuId)
                .withDetailAttribute(error.message)
                .withNetworkErrorAttributes(error),
        )
    }

    /**
     * Uses the same port and device attributes as logUnlockFailure, but adds no error detail or
     * network attributes.
     */
    fun logUnlockSuccess(
        leoPinpointManager: LeoPinpointManager,
        accessPointPortId: String,
        acuId: String,
        jobIdForMetrics: String,
        jobTypeForMetrics: JobType,
    ) {
        leoPinpointManager.recordEvent(
            BusinessMetricsEvent(
                operation = Operation.ACCESS_POINT_UNLOCK_SUCCESS,
                jobId = jobIdForMetrics,
                jobType = jobTypeForMetrics,
            )
                .withPortIdAttribute(accessPointPortId)
                .withDeviceIdAttribute(acuId),
        )
    }

    /**
     * Records the technician's answer to the unlock test as a boolean. The port id and serial
     * number are attached only when they are non-null.
     */
    fun recordUnlockTestEvent(
        leoPinpointManager: LeoPinpointManager,
        unlockSuccessful: Boolean,
        accessPointPortId: String?,
        dsn: String?,
        jobIdForMetrics: String,
        jobTypeForMetrics: JobType,
    ) {
        BusinessMetricsEvent(
            operation = Operation.UNLOCK_TEST_TECH_RESPONSE,
            jobId = jobIdForMetrics,
            jobType = jobTypeForMetrics,
        )
            .withApUnlocked(unlockSuccessful)
            .apply {
                accessPointPortId?.let {
                    withPortIdAttribute(it)
                }
                dsn?.let {
                    withDeviceSerialNumberAttribute(it)
                }
            }.apply {
                // Sent from a separate apply so that it runs after the optional attributes have
                // been added.
                leoPinpointManager.recordEvent(this)
            }
    }
}
