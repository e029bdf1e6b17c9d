/*
 * Moves image files between local storage and pre-signed S3 URLs, and wraps each transfer in
 * network-operation metrics. Downloads go through a private helper that streams the URL body into
 * a file inside a deferred Single; the public download methods then build job or device attributes
 * and compose the tracker's trackSingle around it. Uploads wrap the file in a JPEG request body,
 * send it through the Retrofit client and compose trackCompletable with attributes that always
 * include the file size. Download work starts only on subscription, but upload attribute maps and
 * request bodies are built as soon as the method is called.
 */
package com.amazon.kfb.install.business.proguardexempt

import com.amazon.kfb.install.business.proguardexempt.s3.PreSignedUrlRetrofitClient
import com.amazon.kfb.install.data.proguardexempt.model.ImageType
import com.amazon.kfb.install.data.proguardexempt.model.JobType
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.metrics.proguardexempt.NetworkOperation
import com.amazon.kfb.install.service.eventtracker.NetworkOperationEventTracker
import com.amazon.kfb.install.util.TimeUtil

import io.reactivex.Completable
import io.reactivex.Single

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody

import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit

/**
 * Holds no mutable state of its own, only the injected client and tracker, so each call builds its
 * own attribute map and request.
 */
class S3ClientManager (
    private val preSignedUrlRetrofitClient: PreSignedUrlRetrofitClient,
    private val networkOperationEventTracker: NetworkOperationEventTracker
) {
    companion object {
        private const val TAG = "S3ClientManager"
        /**
         * Every upload body is labelled with this type whatever the file actually contains.
         */
        private const val JPG_MIME_TYPE = "image/jpeg"
    }

    /**
     * Downloads the contents of the given URL to the given file.
     *
     * @param preSignedUrl The pre-signed URL to download from
     * @param destinationFile The file to write the downloaded content to
     * @return A single emitting the downloaded file
     */
    private fun downloadFileFromPresignedUrl(
        preSignedUrl: String,
        destinationFile: File
    ): Single<File> {
        // fromCallable defers the blocking connect and copy until subscription, and turns any
        // thrown exception into onError. HttpURLConnection.getInputStream throws for HTTP error
        // codes, so a failed status also ends as an error. No scheduler is applied here, so the
        // caller's subscribeOn decides which thread blocks.
        return Single.fromCallable {
            val startMillis: Long = TimeUtil.nowMillis()
            LogUtils.logInfoWithTag(
                TAG,
                "Starting download to file: ${destinationFile.path}"
            )

            // Download the file; both streams are closed and the connection is disconnected here
            val connection = URL(preSignedUrl).openConnection() as HttpURLConnection
            // The nested use blocks close the input stream before the output stream, including
            // when the copy throws.
            try {
                destinationFile.outputStream().use { outputStream ->
                    connection.inputStream.use { inputStream -> inputStream.copyTo(outputStream) }
                }
            } finally {
                // Runs in finally so the connection is released even when opening or copying the
                // stream fails.
                connection.disconnect()
            }

            val timeTakenMillis: Long = TimeUtil.nowMillis() - startMillis
            // toSeconds truncates, so 1999 ms is logged as 1 second and any download under 1000 ms
            // as 0.
            val timeTakenSeconds: Long = TimeUnit.MILLISECONDS.toSeconds(timeTakenMillis)
            LogUtils.logInfoWithTag(
                TAG,
                "Completed download to file: ${destinationFile.path} Took $timeTakenSeconds seconds"
            )

            // Emits the same File object that was passed in, now holding the downloaded bytes.
            destinationFile
        }
    }

    /**
     * Downloads an access point image and records it as DOWNLOAD_ACCESS_POINT_IMAGE_FROM_S3, using
     * the job ID both as a tracker argument and as an attribute.
     */
    fun downloadAccessPointImageSingle(
        preSignedUrl: String,
        destinationFile: File,
        jobIdForMetrics: String,
        jobTypeForMetrics: JobType,
        acuIdForMetrics: String?,
    ): Single<File> {
        // A mutable map lets device_id be added afterwards; for example, jobId "J1" with a null
        // acuId yields only {job_id=J1}.
        val customMetricAttributes = mutableMapOf(
            "job_id" to jobIdForMetrics,
        )

        if (acuIdForMetrics != null) {
            customMetricAttributes["device_id"] = acuIdForMetrics
        }

        return downloadFileFromPresignedUrl(
            preSignedUrl,
            destinationFile,
        ).compose(
            networkOperationEventTracker.trackSingle(
                networkOperation = NetworkOperation.DOWNLOAD_ACCESS_POINT_IMAGE_FROM_S3,
                jobIdForMetrics = jobIdForMetrics,
                jobTypeForMetrics = jobTypeForMetrics,
                attributes = customMetricAttributes
            )
        )
    }

    /**
     * Downloads a Device Installation Image with the pre signed url.
     * @param jobIdForMetrics Job ID is needed for metrics.
     * @param jobTypeForMetrics Job type is needed for metrics.
     * @param acuIdForMetrics device ID is needed for metrics.
     * @param preSignedUrl The pre-signed URL to download the image from.
     * @param destinationFile File to write the image to.
     * @param imageCategoryCode The image category code for metrics.
     *
     * @return Single emitting the downloaded file.
     */
    fun downloadInstallationImageWithPreSignedUrl(
        jobIdForMetrics: String,
        jobTypeForMetrics: JobType,
        acuIdForMetrics: String,
        preSignedUrl: String,
        destinationFile: File,
        imageCategoryCode: String? = null
    ): Single<File> {
        // Unlike the access point download, device_id is always present here and job_id is not an
        // attribute; category_code is added only when a code is given.
        val customMetricAttributes = mutableMapOf(
            "device_id" to acuIdForMetrics,
        )

        if (imageCategoryCode != null) {
            customMetricAttributes["category_code"] = imageCategoryCode
        }

        return downloadFileFromPresignedUrl(
            preSignedUrl,
            destinationFile,
        ).compose(
            networkOperationEventTracker.trackSingle(
                networkOperation = NetworkOperation.DOWNLOAD_DEVICE_INSTALLATION_IMAGE_FROM_S3,
                jobIdForMetrics = jobIdForMetrics,
                jobTypeForMetrics = jobTypeForMetrics,
                attributes = customMetricAttributes
            )
        )
    }

    /**
     * The when expression covers each ImageType with no else branch, so adding an enum constant
     * will not compile until it is mapped here.
     */
    private fun getNetworkOperation(imageType: ImageType): NetworkOperation {
        return when (imageType) {
            ImageType.POC_SIGNATURE ->
                NetworkOperation.UPLOAD_POC_SIGNATURE_IMAGE_TO_S3
            ImageType.RESCHEDULE_JOB ->
                NetworkOperation.UPLOAD_UTC_IMAGE_TO_S3
            ImageType.PRE_SERVICE_PICTOR ->
                NetworkOperation.UPLOAD_PICTOR_PRE_SERVICE_IMAGE_TO_S3
            ImageType.LOCKBOX_SERVICE_JOB_IMAGE ->
                NetworkOperation.UPLOAD_LOCKBOX_SERVICE_JOB_IMAGE_TO_S3
        }
    }

    private fun uploadImageWithPreSignedUrl(
        jobIdForMetrics: String,
        jobTypeForMetrics: JobType,
        preSignedUrl: String,
        imageFile: File,
        networkOperation: NetworkOperation,
        imageCategoryCode: String? = null,
        customAttributes: Map<String, String> = emptyMap()
    ): Completable {
        // Keys are written in order: image_size, then category_code, then the caller's map, so a
        // caller key with the same name overrides the earlier value. For a 2048-byte file,
        // category "C1" and {accessory_type_code=A}, the result is {image_size=2048,
        // category_code=C1, accessory_type_code=A}.
        val attributes = mapOf("image_size" to imageFile.length().toString()).toMutableMap().apply {
            if (imageCategoryCode != null) {
                this["category_code"] = imageCategoryCode
            }
            putAll(customAttributes)
        }

        // asRequestBody reads the file only when the request body is written, so the file must
        // still exist when the upload actually runs.
        val requestBody = imageFile.asRequestBody(JPG_MIME_TYPE.toMediaType())

        return preSignedUrlRetrofitClient
            .uploadImageToPreSignedUrl(preSignedUrl, requestBody)
            .compose(
                networkOperationEventTracker.trackCompletable(
                    networkOperation = networkOperation,
                    jobIdForMetrics = jobIdForMetrics,
                    jobTypeForMetrics = jobTypeForMetrics,
                    attributes = attributes
                )
            )
    }

    /**
     * Builds its own request instead of using the shared helper, and reports both access_point_id
     * and image_size under UPLOAD_ACCESS_POINT_IMAGE_TO_S3.
     */
    fun uploadAccessPointImageWithPreSignedUrl(
        accessPointId: String,
        jobIdForMetrics: String,
        jobTypeForMetrics: JobType,
        preSignedUrl: String,
        imageFile: File
    ): Completable {
        val customAttributes = hashMapOf(
            "access_point_id" to accessPointId,
            "image_size" to imageFile.length().toString()
        )
        val requestBody = imageFile.asRequestBody(JPG_MIME_TYPE.toMediaType())
        return preSignedUrlRetrofitClient
            .uploadImageToPreSignedUrl(preSignedUrl, requestBody)
            .compose(
                networkOperationEventTracker.trackCompletable(
                    networkOperation = NetworkOperation.UPLOAD_ACCESS_POINT_IMAGE_TO_S3,
                    jobIdForMetrics = jobIdForMetrics,
                    jobTypeForMetrics = jobTypeForMetrics,
                    attributes = customAttributes
                )
            )
    }

    /**
     * The accessory type code goes in as a custom attribute, so it is merged after image_size and
     * category_code.
     */
    fun uploadDeviceAccessoryImageWithPreSignedUrl(
        jobIdForMetrics: String,
        jobTypeForMetrics: JobType,
        preSignedUrl: String,
        imageFile: File,
        imageCategoryCode: String,
        accessoryTypeCode: String
    ): Completable {
        val attributes = mapOf("accessory_type_code" to accessoryTypeCode)
        return this.uploadImageWithPreSignedUrl(
            jobIdForMetrics,
            jobTypeForMetrics,
            preSignedUrl,
            imageFile,
            NetworkOperation.UPLOAD_DEVICE_ACCESSORY_IMAGE_TO_S3,
            imageCategoryCode,
            attributes
        )
    }

    /**
     * Reports only image_size plus the optional category_code, since no custom attributes are
     * passed.
     */
    fun uploadDeviceInstallationImageWithPreSignedUrl(
        jobIdForMetrics: String,
        jobTypeForMetrics: JobType,
        preSignedUrl: String,
        imageFile: File,
        imageCategoryCode: String? = null
    ): Completable {
        return this.uploadImageWithPreSignedUrl(
            jobIdForMetrics,
            jobTypeForMetrics,
            preSignedUrl,
            imageFile,
            NetworkOperation.UPLOAD_DEVICE_INSTALLATION_IMAGE_TO_S3,
            imageCategoryCode
        )
    }

    /**
     * The metric operation depends on imageType through getNetworkOperation; the only attribute
     * recorded is image_size.
     */
    fun uploadJobImageWithPreSignedUrl(
        jobIdForMetrics: String,
        jobTypeForMetrics: JobType,
        preSignedUrl: String,
        imageFile: File,
        imageType: ImageType
    ): Completable {
        val customAttributes = hashMapOf("image_size" to imageFile.length().toString())
        val requestBody = imageFile.asRequestBody(JPG_MIME_TYPE.toMediaType())

        return preSignedUrlRetrofitClient
                .uploadImageToPreSignedUrl(preSignedUrl, requestBody)
                .compose(
                        networkOperationEventTracker.trackCompletable(
                                networkOperation = getNetworkOperation(imageType),
                                jobIdForMetrics = jobIdForMetrics,
                                jobTypeForMetrics = jobTypeForMetrics,
                                attributes = customAttributes
                        )
                )
    }
}
