/*
 * Runs the iLOQ SDK setup through the wrapper in a fixed order: wipe earlier user data,
 * initialise, set the user from the configuration's token, update lantaZo data, register the
 * device under the lantaZoId, then update lantaZo data again. A wrapper Error stops the sequence
 * at that step and becomes an Error result carrying an IloqSdkInitialisationException. On success
 * the method returns the given configuration unchanged. An Exception thrown along the way also
 * becomes an Error result, so those exceptions do not reach the caller.
 */
package com.amazon.kfb.install.activityflows.lockbox.initialisation

import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.service.iloqsdk.IloqDeviceRegistrationState
import com.amazon.kfb.install.service.iloqsdk.IloqOperationResult
import com.amazon.kfb.install.service.iloqsdk.IloqSdkWrapper

internal class IloqSdkInitialiserImpl(
    private val iloqSdkWrapper: IloqSdkWrapper,
) : IloqSdkInitialiser {

    override suspend fun initialiseSdk(
        input: IloqRequestTokenInput,
        iloqConfiguration: IloqAccessPointConfiguration,
    ): IloqInitialisationResult {
        // In case of error in initialisation
        var failureReason: String? = null

        return try {
            // Remove any data from previous sessions
            iloqSdkWrapper.removeAllUserData()

            // Initialise the ILOQ SDK
            iloqSdkWrapper.initialize()

            val token = iloqConfiguration.accessToken
            val lantaZoId = iloqConfiguration.lantaZoId

            // Set user with token
            val userResult = iloqSdkWrapper.setUser(token)
            // A return inside the try still runs the finally block, so the warning is logged
            // before the result reaches the caller.
            when (userResult) {
                is IloqOperationResult.Success -> LogUtils.logInfo("setUser completed successfully")
                is IloqOperationResult.Error -> {
                    val result = IloqInitialisationResult.Error(IloqSdkInitialisationException(userResult.errorMessage))
                    failureReason = "setUser - ${result.exception.message}"
                    return result
                }
            }

            // Update customer system data
            val updateDataResult1 = iloqSdkWrapper.updateLantaZoData(token)
            when (updateDataResult1) {
                is IloqOperationResult.Success -> LogUtils.logInfo("updateLantaZoData completed successfully")
                is IloqOperationResult.Error -> {
                    val result = IloqInitialisationResult.Error(IloqSdkInitialisationException(updateDataResult1.errorMessage))
                    failureReason = "updateLantaZoData #1 - ${result.exception.message}"
                    return result
                }
            }

            // Register the device with the customer system
            val registerDeviceResult = iloqSdkWrapper.registerDevice(lantaZoId, token, true)
            when (registerDeviceResult) {
                is IloqOperationResult.Success -> {
                    val registrationState: IloqDeviceRegistrationState = registerDeviceResult.value
                    LogUtils.logInfo("registerDevice completed successfully with state = $registrationState")
                }

                is IloqOperationResult.Error -> {
                    val result = IloqInitialisationResult.Error(IloqSdkInitialisationException(registerDeviceResult.errorMessage))
                    failureReason = "registerDevice - ${result.exception.message}"
                    return result
                }
            }

            // Update customer system data again
            val updateDataResult2 = iloqSdkWrapper.updateLantaZoData(token)
            // This when is the value of the try: Success carries the original configuration, and
            // Error is returned without an early return but still sets failureReason.
            when (updateDataResult2) {
                is IloqOperationResult.Success -> {
                    LogUtils.logInfo("updateLantaZoData #2 completed successfully")
                    IloqInitialisationResult.Success(iloqConfiguration)
                }

                is IloqOperationResult.Error -> {
                    val result = IloqInitialisationResult.Error(IloqSdkInitialisationException(updateDataResult2.errorMessage))
                    failureReason = "updateLantaZoData #2 - ${result.exception.message}"
                    result
                }
            }
        } catch (e: Exception) {
            // Exceptions thrown by removeAllUserData, initialize or any other call end up here as
            // a generic Error result that wraps the original exception.
            IloqInitialisationResult.Error(e)
        } finally {
            failureReason?.let { LogUtils.logWarning("IloqSdkInitialiserImpl", "Failed to initialise SDK: $it") }
        }
    }
}
