/*
 * Wraps S3 access for the installer: it builds an S3 client and transfer utility from Cognito
 * credentials, rebuilds both whenever login reports a new token, and offers APK download and
 * listing plus image and log uploads. Image uploads go through uploadFileObservable, which turns
 * TransferUtility listener callbacks into an Observable of TransferProgress. That Observable then
 * passes through reportMetricsObservable, which records a success or failure event with Pinpoint
 * when the stream ends. Bucket names and the optional KMS key are read from the current
 * environment on each call, so an environment switch applies to the next transfer.
 */
package com.amazon.kfb.install.business.proguardexempt.laems

import com.amazon.kfb.install.LeoAccessInstallationApplication
import com.amazon.kfb.install.business.environment.EnvironmentManager
import com.amazon.kfb.install.business.login.CognitoLoginManager
import com.amazon.kfb.install.business.login.LoginManagerState
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.metrics.proguardexempt.NetworkOperation
import com.amazon.kfb.install.metrics.proguardexempt.NetworkOperationEvent
import com.amazon.kfb.install.metrics.proguardexempt.NetworkOperationStatus
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.model.ObjectListing
import com.amazonaws.services.s3.model.ObjectMetadata
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Observer
import io.reactivex.disposables.Disposables
import java.io.File

class S3ClientManager(
    private val cognitoLoginManager: CognitoLoginManager,
    private val cognitoCredentialsProvider: CognitoCachingCredentialsProvider,
    private val environmentManager: EnvironmentManager,
    private val leoPinpointManager: LeoPinpointManager
) {
    /**
     * Replaced on every rebuild; init calls buildS3Client before any public method can run, so
     * these lateinit fields are set by then.
     */
    private lateinit var amazonS3Client: AmazonS3Client
    private lateinit var s3TransferUtility: TransferUtility

    init {
        cognitoLoginManager.loginStateObservable.subscribe {
            // Only a new-token state triggers a rebuild, so the client signs requests with fresh
            // id tokens; other login states keep the current client.
            if (it is LoginManagerState.UserAuthenticatedNewToken) {
                buildS3Client()
                LogUtils.info(TAG, "Rebuilding S3 client")
            }
        }
        // The network-loss handler instance is created before the first build so the transfer
        // utility can react to connectivity loss.
        TransferNetworkLossHandler.getInstance(LeoAccessInstallationApplication.application.applicationContext)
        buildS3Client()
    }

    private fun buildS3Client() {
        // Logins must be set before the client is created so the credentials provider fetches
        // credentials for the current id tokens.
        cognitoCredentialsProvider.logins = cognitoLoginManager.poolIdTokenMap
        amazonS3Client = AmazonS3Client(cognitoCredentialsProvider)

        s3TransferUtility = TransferUtility.builder()
            .context(LeoAccessInstallationApplication.application.applicationContext)
            .s3Client(amazonS3Client)
            .build()
    }

    private fun downloadFile(bucket: String, key: String, destination: File, listener: TransferListener) {
        s3TransferUtility.download(bucket, key, destination)
            .setTransferListener(listener)
    }

    /**
     * For example "ap42" becomes "ap42.jpg", which is used as the S3 object key.
     */
    private fun getImageFileName(fileNameWithoutExtension: String) =
        "$fileNameWithoutExtension$JPG_EXTENSION"

    /**
     * Adds metrics without changing emissions: one event object serves both outcomes, progress
     * items are not reported, and a disposed stream records nothing; null attributes are allowed.
     */
    private fun <T> reportMetricsObservable(networkOperation: NetworkOperation, metricAttributes: HashMap<String, String>? = null) =
        object : ObservableTransformer<T, T> {
            val networkOperationEvent = NetworkOperationEvent(networkOperation)

            override fun apply(upstream: Observable<T>) =
                upstream.doOnComplete {
                    leoPinpointManager.recordEvent(
                        networkOperationEvent
                            .withStatus(NetworkOperationStatus.SUCCESS)
                            .withAttributes(metricAttributes)

                    )
                }.doOnError { error ->
                    leoPinpointManager.recordEvent(
                        networkOperationEvent
                            .withStatus(NetworkOperationStatus.FAIL)
                            .withAttributes(metricAttributes)
                            .withDetails(error.toString())
                    )
                }!!
        }

    private fun uploadFile(bucket: String, fileName: String, file: File, contentType: String, listener: TransferListener, kmsEncryptionKeyId: String? = null) {
        var metadata = ObjectMetadata()
        metadata.contentType = contentType

        // Only when a key id is given is SSE-KMS requested with that specific key; otherwise no
        // encryption header is set.
        kmsEncryptionKeyId?.let { kmsKeyId ->
            metadata.sseAlgorithm = ObjectMetadata.KMS_SERVER_SIDE_ENCRYPTION
            metadata.setHeader("x-amz-server-side-encryption-aws-kms-key-id", kmsKeyId)
        }

        s3TransferUtility.upload(bucket, fileName, file, metadata)
            .setTransferListener(listener)
    }

    /**
     * Cold Observable: each subscription starts its own upload, and listener callbacks are
     * forwarded to that subscriber.
     */
    private fun uploadFileObservable(bucket: String, fileName: String, file: File, contentType: String, kmsEncryptionKeyId: String? = null): Observable<TransferProgress> {
        return object : Observable<TransferProgress>() {
            override fun subscribeActual(observer: Observer<in TransferProgress>) {
                val transferUtility = s3TransferUtility
                val listener = object : TransferListener {
                    // Volatile because transfer callbacks and dispose can run on different
                    // threads.
                    @Volatile var transferId: Int? = null
                    @Volatile var done = false
                    // Disposing cancels the transfer only once its id is known from a callback.
                    val disposable = Disposables.fromAction { transferId?.let { transferUtility.cancel(it) } }

                    // Records the id so disposing can cancel the transfer; true when nothing more
                    // should reach the observer.
                    private fun skip(id: Int): Boolean {
                        // Covers disposal before the first callback: the id was unknown when
                        // dispose ran, so the transfer is cancelled here once the id arrives.
                        if (transferId == null && disposable.isDisposed) transferUtility.cancel(id)
                        transferId = id
                        return done || disposable.isDisposed
                    }

                    override fun onError(id: Int, ex: Exception) {
                        if (skip(id)) return
                        done = true
                        observer.onError(ex)
                    }

                    override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
                        if (skip(id)) return
                        observer.onNext(TransferProgress(id, bytesCurrent, bytesTotal))
                    }

                    override fun onStateChanged(id: Int, state: TransferState) {
                        if (skip(id)) return
                        when (state) {
                            TransferState.COMPLETED -> {
                                LogUtils.info(TAG, "Successfully uploaded file")
                                // Done is set before the terminal call so later callbacks are
                                // dropped, and the observer gets at most one terminal event.
                                done = true
                                observer.onComplete()
                            }
                            // A failure that already went through onError has set done, so this
                            // branch only fires when the state change arrives without a prior
                            // error.
                            TransferState.FAILED,
                            TransferState.CANCELED -> {
                                done = true
                                observer.onError(
                                    IllegalStateException("Transfer state became canceled or failed, but didn't error")
                                )
                            }
                            else -> LogUtils.info(TAG, "Transfer state changed. Id: $id State: $state")
                        }
                    }
                }
                // onSubscribe runs before the upload starts so the observer holds the disposable
                // from the very first callback onward.
                observer.onSubscribe(listener.disposable)
                try {
                    uploadFile(bucket, fileName, file, contentType, listener, kmsEncryptionKeyId)
                } catch (t: Throwable) {
                    observer.onError(t)
                }
            }
        }
    }

    /**
     * The listener goes straight to TransferUtility, so there is no Observable wrapping and no
     * metrics here.
     */
    fun downloadApk(apkName: String, destination: File, listener: TransferListener) {
        val apkS3BucketName =
            environmentManager.getCurrentEnvironment().vars.apkS3BucketName

        // A missing bucket name in the current environment means APK downloads are not configured,
        // so the call fails before any transfer starts.
        if (apkS3BucketName == null)
            throw IllegalStateException("downloadApk() called in non-prod environment");

        downloadFile(apkS3BucketName, apkName, destination, listener)
    }

    fun getApkListingObservable(): Observable<ObjectListing> =
        Observable.fromCallable {
            amazonS3Client.listObjects(environmentManager.getCurrentEnvironment().vars.apkS3BucketName)
        }

    fun uploadAccessPointImageObservable(jobIdForMetrics: String, accessPointId: String, photoFile: File): Observable<TransferProgress> {
        // The image size in bytes is read when the Observable is built, not when the upload runs.
        var metricAttributes = hashMapOf(
            "job_id" to jobIdForMetrics,
            "access_point_id" to accessPointId,
            "image_size" to photoFile.length().toString()
        )
        return uploadFileObservable(
            environmentManager.getCurrentEnvironment().vars.accessPointImagesS3BucketName,
            getImageFileName(accessPointId),
            photoFile,
            JPG_MIME_TYPE
        ).compose(reportMetricsObservable(NetworkOperation.UPLOAD_ACCESS_POINT_IMAGE_TO_S3, metricAttributes))
    }

    fun uploadInstallationLocationImageObservable(jobIdForMetrics: String, acuId: String, photoFile: File): Observable<TransferProgress> {
        var metricAttributes = hashMapOf(
            "job_id" to jobIdForMetrics,
            "device_id" to acuId,
            "image_size" to photoFile.length().toString()
        )
        // This is the only upload that passes a KMS key id, so installation images are encrypted
        // with the environment's key.
        return uploadFileObservable(
            environmentManager.getCurrentEnvironment().vars.installationLocationImageS3BucketName,
            getImageFileName(acuId),
            photoFile,
            JPG_MIME_TYPE,
            environmentManager.getCurrentEnvironment().vars.installationLocationImageS3BucketKmsKeyId
        ).compose(reportMetricsObservable(NetworkOperation.UPLOAD_DEVICE_INSTALLATION_IMAGE_TO_S3, metricAttributes))
    }

    /**
     * The log file's own name becomes the object key; the upload is sent as plain text and records
     * no metrics.
     */
    fun uploadLogFile(logFile: File, listener: TransferListener) {
        uploadFile(
            environmentManager.getCurrentEnvironment().vars.logsS3BucketName,
            logFile.name,
            logFile,
            TEXT_MIME_TYPE,
            listener
        )
    }

    fun uploadRescheduleJobImageObservable(jobId: String, photoFile: File): Observable<TransferProgress> {
        var metricAttributes = hashMapOf(
            "job_id" to jobId,
            "image_size" to photoFile.length().toString()
        )
        // The key is the job id plus ".jpg", so a second upload for the same job replaces the
        // earlier object.
        return uploadFileObservable(
            environmentManager.getCurrentEnvironment().vars.rescheduleImagesS3BucketName,
            getImageFileName(jobId),
            photoFile,
            JPG_MIME_TYPE
        ).compose(reportMetricsObservable(NetworkOperation.UPLOAD_UTC_IMAGE_TO_S3, metricAttributes))
    }

    companion object {
        internal val TAG = S3ClientManager::class.java.simpleName
        private const val JPG_EXTENSION = ".jpg"
        private const val JPG_MIME_TYPE = "image/jpeg"
        // Seeing as this is only for uploading logs, everything is a text file.
        private const val TEXT_MIME_TYPE = "text/plain"
    }
}
