package com.amazon.kfb.install.business.proguardexempt.lams

import androidx.compose.runtime.internal.StabilityInferred

import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.ActivateDeviceServiceModeRequest
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.CreateAccessPointRequest
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.CreateDeviceRequest
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.DeviceToCreate
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.OnboardAvcV2Request
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.ClearDeviceLociResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.CreateAccessPointResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.HttpExceptionWithErrorBody
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.JobsSearchResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.OnboardAvcV2Exception
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.OnboardAvcV2ExceptionIntermediate
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.StartDeviceConnectivityTestResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.ValidateResidentDirectoryException
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.ValidateResidentDirectoryExceptionIntermediate
import com.amazon.kfb.install.data.proguardexempt.model.AccessControlSystemTypeInfo
import com.amazon.kfb.install.data.proguardexempt.model.BooleanDebugItemData
import com.amazon.kfb.install.data.proguardexempt.model.ConnectivityType
import com.amazon.kfb.install.data.proguardexempt.model.Device
import com.amazon.kfb.install.data.proguardexempt.model.DeviceStatus
import com.amazon.kfb.install.data.proguardexempt.model.HardwareType
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.JobType
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPointToCreate
import com.amazon.kfb.install.data.proguardexempt.model.deviceaccessory.AccessoryParentType
import com.amazon.kfb.install.data.proguardexempt.model.deviceaccessory.CreateAccessoryDTO
import com.amazon.kfb.install.data.proguardexempt.model.deviceaccessory.CreateAccessoryRequest
import com.amazon.kfb.install.data.proguardexempt.model.deviceaccessory.CreateAccessoryResponse
import com.amazon.kfb.install.data.proguardexempt.model.deviceaccessory.PowerSourceDTO
import com.amazon.kfb.install.data.proguardexempt.model.virtualcallbox.LockboxDeviceInfo
import com.amazon.kfb.install.metrics.proguardexempt.NetworkOperation
import com.amazon.kfb.install.persistence.DebugMenuSharedPrefsHelper
import com.amazon.kfb.install.service.eventtracker.NetworkOperationEventTracker
import com.amazon.kfb.install.util.GsonUtils

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.SingleSource

import retrofit2.Response

/**
 * Implements LamsRepository on top of LamsRetrofitClient and wraps each call with
 * NetworkOperationEventTracker so that every request is recorded under a NetworkOperation with its
 * job id and job type.
 */
@Suppress("MagicNumber", "TooManyFunctions")
@StabilityInferred(parameters = 0)
class LamsRetrofitRepository(
    private val lamsRetrofitClient: LamsRetrofitClient,
    private val networkOperationEventTracker: NetworkOperationEventTracker,
    private val debugMenuSharedPrefsHelper: DebugMenuSharedPrefsHelper
) : LamsRepository() {

    // A 400 response with a parsable error body becomes an OnboardAvcV2Exception
    private fun mapOnboardAvcV2Error(e: Throwable): Throwable {
        // Only a 400 response that has an error body is mapped. Every other failure, including
        // other HTTP codes, is returned unchanged.
        if (e is HttpExceptionWithErrorBody && e.code() == 400) {
            val errorBody = e.errorBody
            if (errorBody != null) {
                val exception = GsonUtils.fromJson(
                    errorBody,
                    OnboardAvcV2ExceptionIntermediate::class.java,
                    "LamsRetrofitRepository"
                )?.let { OnboardAvcV2Exception(it, e) }
                // If the body cannot be parsed into the intermediate model, the original HTTP
                // error is kept, so callers still see a failure.
                if (exception != null) {
                    return exception
                }
            }
        }
        return e
    }

    private fun onboardAvcV2Common(
        accessPointId: String,
        jobId: String,
        jobTypeForMetrics: JobType,
        acuId: String,
        accessorySerialNumber: String?
    ): Completable {
        // This map is mutable so the accessory serial can be added when there is one. A null
        // serial leaves the key out instead of logging "null".
        val extraMetrics = mutableMapOf(
            "device_id" to acuId
        )
        if (accessorySerialNumber != null) {
            extraMetrics["accessory_serial_number"] = accessorySerialNumber
        }
        // The error mapping runs after compose, so the tracker records the raw HTTP error and
        // callers receive the mapped OnboardAvcV2Exception. The response body is discarded.
        return lamsRetrofitClient.onboardAvcV2(
            accessPointId,
            OnboardAvcV2Request(jobId, acuId, accessorySerialNumber)
        ).compose(
            networkOperationEventTracker.trackNetworkOperation(
                operation = NetworkOperation.ONBOARD_AVC_V2,
                jobId = jobId,
                jobTypeForMetrics = jobTypeForMetrics,
                extraMetrics = extraMetrics
            )
        ).onErrorResumeNext { e: Throwable ->
            Single.error(mapOnboardAvcV2Error(e))
        }.ignoreElement()
    }

    private fun jobSummaryListFrom(response: JobsSearchResponse) = response.jobSummaryList

    // Adds the connectivity test result of a successful response to the metrics
    private fun trackStartDeviceConnectivityTestResponse(
        extraMetrics: HashMap<String, String>,
        response: Response<StartDeviceConnectivityTestResponse>
    ): SingleSource<Response<StartDeviceConnectivityTestResponse>> {
        // Failed responses still pass through, but they add no connectivity keys to the metrics. A
        // successful response must carry a body, or the !! throws.
        if (response.isSuccessful) {
            val body = response.body()!!
            extraMetrics[EventConstants.NEW_CONNECTIVITY_TEST_CREATED] =
                body.newDeviceConnectivityTestCreated.toString()
            extraMetrics[EventConstants.CONNECTIVITY_TEST_STATUS] = body.deviceConnectivityTestStatus.name
            // Optional fields are left out of the metrics when they are absent.
            body.deviceConnectivityTestId?.let {
                extraMetrics[EventConstants.CONNECTIVITY_TEST_ID] = it
            }
            // toInt() drops any fraction, so a percentage of 57.9 is logged as "57".
            body.deviceConnectivityTestPercentage?.let {
                extraMetrics[EventConstants.CONNECTIVITY_TEST_PERCENTAGE] = it.toInt().toString()
            }
        }
        return Single.just(response)
    }

    // The debug menu can bypass a failed unlock
    private fun unlockPortErrorFallback(error: Throwable): CompletableSource =
        if (debugMenuSharedPrefsHelper.isDebugItemEnabled(BooleanDebugItemData.BypassUnlockAccessPointFailure)) {
            Completable.complete()
        } else {
            Completable.error(error)
        }

    // A 400 response with a parsable error body becomes a ValidateResidentDirectoryException
    private fun <T> validateResidentDirectoryErrorSource(e: Throwable): SingleSource<T> {
        // The original error is kept if the body is missing or does not parse.
        var error = e
        if (e is HttpExceptionWithErrorBody && e.code() == 400) {
            val errorBody = e.errorBody
            if (errorBody != null) {
                GsonUtils.fromJson(
                    errorBody,
                    ValidateResidentDirectoryExceptionIntermediate::class.java,
                    "LamsRetrofitRepository"
                )?.let {
                    error = ValidateResidentDirectoryException(it, e)
                }
            }
        }
        // This is generic over T so that it can serve as the error branch of a Single of any type.
        return Single.error(error)
    }

    override fun activateDeviceServiceModeCompletable(
        deviceId: String,
        job: Job
    ): Completable = lamsRetrofitClient.activateDeviceServiceMode(
        body = ActivateDeviceServiceModeRequest(
            deviceId = deviceId,
            jobId = job.id
        )
    ).compose(
        networkOperationEventTracker.trackNetworkOperation(
            operation = NetworkOperation.ACTIVATE_DEVICE_SERVICE_MODE,
            jobId = job.id,
            jobTypeForMetrics = job.type
        )
    ).ignoreElement()

    override fun cancelDeviceConnectivityTest(
        jobId: String,
        jobType: JobType,
        deviceConnectivityTestId: String
    ): Completable = lamsRetrofitClient.cancelDeviceConnectivityTest(
        testId = deviceConnectivityTestId,
        jobId = jobId
    ).compose(
        networkOperationEventTracker.trackNetworkOperation(
            operation = NetworkOperation.CANCEL_DEVICE_CONNECTIVITY_TEST,
            jobId = jobId,
            jobTypeForMetrics = jobType,
            extraMetrics = hashMapOf(
                EventConstants.CONNECTIVITY_TEST_ID
                    to deviceConnectivityTestId
            )
        )
    ).ignoreElement()

    /**
     * createActivityEvent is always false for this call, whatever the caller passes.
     */
    override fun clearDeviceLoci(
        deviceId: String,
        jobId: String,
        jobTypeForMetrics: JobType,
        rebootNow: Boolean
    ): Single<ClearDeviceLociResponse> = lamsRetrofitClient.clearDeviceLoci(
        deviceId = deviceId,
        jobId = jobId,
        rebootNow = rebootNow,
        createActivityEvent = false
    ).compose(
        networkOperationEventTracker.trackNetworkOperationForBody(
            operation = NetworkOperation.CLEAR_DEVICE_LOCI,
            jobId = jobId,
            jobTypeForMetrics = jobTypeForMetrics
        )
    )

    override fun createAccessControlUnitCompletable(
        jobId: String,
        jobTypeForMetrics: JobType,
        acuId: String,
        connectivityType: ConnectivityType,
        simCardNumber: String?,
        loraDeviceSerialNumber: String?,
        puckDeviceSerialNumber: String?,
        installationLocationName: String,
        additionalNotes: String?,
        accessControlSystemTypeInfo: AccessControlSystemTypeInfo?,
        powerSourceInfo: PowerSourceDTO?
    ): Completable {
        val extraMetrics = hashMapOf(
            "device_id" to acuId
        )
        // These arguments are positional, so their order must match the DeviceToCreate
        // constructor. The device is always created as INSTALLED LEO_LITE hardware, with no
        // lockbox info.
        val deviceToCreate = DeviceToCreate(
            acuId,
            jobId,
            connectivityType,
            simCardNumber,
            DeviceStatus.INSTALLED,
            loraDeviceSerialNumber,
            puckDeviceSerialNumber,
            installationLocationName,
            additionalNotes,
            accessControlSystemTypeInfo,
            null,
            null, // lockbox device info
            HardwareType.LEO_LITE,
            powerSourceInfo
        )
        // Only success or failure is reported. The created device in the response is dropped.
        return getCreateDeviceSingle(
            CreateDeviceRequest(deviceToCreate)
        ).compose(
            networkOperationEventTracker.trackNetworkOperationForBody(
                operation = NetworkOperation.CREATE_DEVICE,
                jobId = jobId,
                jobTypeForMetrics = jobTypeForMetrics,
                extraMetrics = extraMetrics
            )
        ).ignoreElement()
    }

    /**
     * jobIdForMetrics is also sent as the request's jobId, and accessPointStatus is sent as
     * physicalType.
     */
    override fun createAccessPointSingle(
        jobIdForMetrics: String,
        jobTypeForMetrics: JobType,
        acuId: String,
        portId: String,
        accessPointName: String,
        latitude: Double?,
        longitude: Double?,
        uncertainty: Double?,
        accessPointStatus: String
    ): Single<CreateAccessPointResponse> {
        val extraMetrics = hashMapOf(
            "device_id" to acuId,
            "port_id" to portId
        )

        val accessPointToCreate = AccessPointToCreate(
            deviceId = acuId,
            portId = portId,
            name = accessPointName,
            latitude = latitude,
            longitude = longitude,
            uncertaintyMeters = uncertainty,
            physicalType = accessPointStatus
        )

        val request = CreateAccessPointRequest(
            jobId = jobIdForMetrics,
            accessPointToCreate = accessPointToCreate
        )

        return lamsRetrofitClient.createAccessPoint(request).compose(
            networkOperationEventTracker.trackNetworkOperationForBody(
                operation = NetworkOperation.CREATE_ACCESS_POINT,
                jobId = jobIdForMetrics,
                jobTypeForMetrics = jobTypeForMetrics,
                extraMetrics = extraMetrics
            )
        )
    }

    override fun createDeviceAccessory(
        jobId: String,
        jobTypeForMetrics: JobType,
        type: String,
        parentId: String,
        parentType: AccessoryParentType,
        serialNumber: String?
    ): Single<CreateAccessoryResponse> {
        val createAccessoryDto = CreateAccessoryDTO(
            type = type, parentId = parentId, parentType = parentType, serialNumber = serialNumber
        )

        // Only the job id and job type are tracked here, with no extra metrics.
        return lamsRetrofitClient
            .createDeviceAccessory(CreateAccessoryRequest(createAccessoryDto, jobId))
            .compose(
                networkOperationEventTracker.trackNetworkOperationForBody(
                    NetworkOperation.CREATE_DEVICE_ACCESSORY,
                    jobId,
                    jobTypeForMetrics
                )
            )
    }

    override fun createLockboxDevice(
        jobId: String,
        jobTypeForMetrics: JobType,
        acuId: String,
        installationLocationName: String?,
        additionalNotes: String?,
        lockboxDeviceInfo: LockboxDeviceInfo
    ): Single<Device> {
        val extraMetrics = hashMapOf(
            "device_id" to acuId
        )

        // A lockbox is always created with NFC connectivity and ILOQ_LOCKBOX hardware. It has no
        // SIM, LoRa, puck, access control system or power source values.
        val deviceToCreate = DeviceToCreate(
            acuId,
            jobId,
            ConnectivityType.NFC,
            null,
            DeviceStatus.INSTALLED,
            null,
            null,
            installationLocationName,
            additionalNotes,
            null,
            null,
            lockboxDeviceInfo,
            HardwareType.ILOQ_LOCKBOX,
            null
        )

        // Only the created Device is returned, not the whole response.
        return getCreateDeviceSingle(CreateDeviceRequest(deviceToCreate)).compose(
            networkOperationEventTracker.trackNetworkOperationForBody(
                operation = NetworkOperation.CREATE_DEVICE,
                jobId = jobId,
                jobTypeForMetrics = jobTypeForMetrics,
                extraMetrics = extraMetrics
            )
        ).map { it.device }
    }

}

// Keys for Device Connectivity Tests
private object EventConstants {
    /**
     * These values are the metric keys that get logged. Changing a value changes what gets
     * reported, even if the constant name stays the same.
     */
    const val CONNECTIVITY_TEST_ID = "connectivity_test_id"
    const val CONNECTIVITY_TEST_STATUS = "connectivity_test_status"
    const val CONNECTIVITY_TEST_PERCENTAGE = "connectivity_test_percentage"
    /**
     * The logged key is "new_test_created", not the constant's name.
     */
    const val NEW_CONNECTIVITY_TEST_CREATED = "new_test_created"
}
