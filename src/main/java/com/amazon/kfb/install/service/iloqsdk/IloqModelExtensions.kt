/*
 * Converts SDK lock-open results, registration states and API results into the app's own types,
 * one SDK case to one app value. Only the SDK failure reason and error reason are reduced to text,
 * and only their string form is kept.
 */
package com.amazon.kfb.install.service.iloqsdk

import com.evraren.sdk.plus.api.data.ApiResult
import com.evraren.sdk.plus.api.data.DeviceRegistrationState
import com.evraren.sdk.plus.api.data.LockOpenFailureReason
import com.evraren.sdk.plus.api.data.LockOpenResult

/**
 * Only connection and general failures count as recoverable; any other failure reason maps to
 * recoverable = false.
 */
private val recoverableFailureReasons = listOf(LockOpenFailureReason.ConnectionFailure, LockOpenFailureReason.GeneralFailure)

/**
 * A ConnectionFailure reason becomes Failed(reason.toString(), true), and any reason outside the
 * list gets false.
 */
internal fun LockOpenResult.toIloqLockOpenResult(): IloqLockOpenResult = when (this) {
    is LockOpenResult.InProgress -> IloqLockOpenResult.InProgress
    is LockOpenResult.Failed -> IloqLockOpenResult.Failed(reason.toString(), recoverableFailureReasons.contains(reason))
    is LockOpenResult.Cancelled -> IloqLockOpenResult.Cancelled
    is LockOpenResult.Successful -> IloqLockOpenResult.Successful
    is LockOpenResult.SuccessfulRequiresConfirmation -> IloqLockOpenResult.SuccessfulRequiresConfirmation
}

internal fun DeviceRegistrationState.toIloqDeviceRegistrationState(): IloqDeviceRegistrationState = when(this) {
    is DeviceRegistrationState.Registered -> IloqDeviceRegistrationState.REGISTERED
    is DeviceRegistrationState.NoDeviceRegistered -> IloqDeviceRegistrationState.NO_DEVICE_REGISTERED
    is DeviceRegistrationState.OtherDeviceRegistered -> IloqDeviceRegistrationState.OTHER_DEVICE_REGISTERED
    is DeviceRegistrationState.RegistrationPending -> IloqDeviceRegistrationState.REGISTRATION_PENDING
    is DeviceRegistrationState.UnknownState -> IloqDeviceRegistrationState.UNKNOWN_STATE
}

/**
 * Error keeps only the reason's text and never calls transform. Success passes data through
 * transform, so { Unit } turns any success into Success(Unit).
 */
internal inline fun <T, R> ApiResult<T>.toIloqOperationResult(transform: (T) -> R): IloqOperationResult<R> = when(this) {
    is ApiResult.Error -> IloqOperationResult.Error(reason.toString())
    is ApiResult.Success -> IloqOperationResult.Success(transform(data))
}
