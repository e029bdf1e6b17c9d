/*
 * Requests an iLOQ device access token through the LAMS repository and records the response in the
 * token store. On success, it passes the access token and lantaZoId to the SDK initialiser. The
 * token request blocks the calling thread on a reactive Single, even though requestNewIlockToken
 * is suspending. Each outcome, success or error, is written back to the store as the
 * initialisation result. Clearing runs asynchronously in the injected scope, and a mutex
 * serialises it so overlapping clears remove SDK user data one at a time.
 */
package com.amazon.kfb.install.activityflows.lockbox.initialisation

import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.service.iloqsdk.IloqSdkWrapper
import com.amazon.kfb.install.util.RequestInProgressTracker
import com.amazon.kfb.install.util.Transformers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The IloqTokenManagementRepositoryImpl implements the [IloqTokenManagementRepository] interface.
 * It handles the actual logic of requesting a new access point configuration and starting the iLOQ SDK.
 * Takes the CoroutineScope in which iLOQ data is cleared as a parameter.
 */
class IloqTokenManagementRepositoryImpl(
    private val lamsRepository: LamsRepository,
    private val iloqSdkWrapper: IloqSdkWrapper,
    private val iloqSdkInitialiser: IloqSdkInitialiser,
    private val iloqAccessTokenStore: IloqAccessTokenStore,
    private val coroutineScope: CoroutineScope
) : IloqTokenManagementRepository {

    private var job: Job? = null
    private val mutex = Mutex()

    /**
     * Receives exceptions thrown by the clear coroutine launched in clearIlockData, which has no
     * caller to rethrow them to.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        LogUtils.logError("Uncaught exception when clearing iLOQ data", exception)
    }

    /**
     * Called only while holding mutex, from the coroutine launched by clearIlockData.
     */
    private suspend fun clearIlockDataInternal() {
        iloqSdkWrapper.removeAllUserData()
        job?.cancel()
        job = null
    }

    private suspend fun initialiseSdkWith(input: IloqRequestTokenInput, iloqConfiguration: IloqAccessPointConfiguration): IloqInitialisationResult {
        return iloqSdkInitialiser.initialiseSdk(input, iloqConfiguration)
    }

    private fun requestAccessPointConfiguration(input: IloqRequestTokenInput): Result<IloqAccessPointConfiguration> {
        return try {
            // Blocks the current thread until the Single emits or errors; an error is thrown here
            // and caught below.
            val response = lamsRepository.requestIloqDeviceAccessToken(
                deviceId = input.deviceId,
                jobId = input.jobId,
                jobTypeForMetrics = input.jobType
            )
                .compose(Transformers.singleTransformer())
                .compose(RequestInProgressTracker().createSingleTransformer())
                .blockingGet()
            iloqAccessTokenStore.storeAccessTokenResponse(response)
            Result.success(
                IloqAccessPointConfiguration(
                    accessToken = response.accessToken, lantaZoId = response.lantaZoId
                )
            )
        } catch (e: Exception) {
            // Replaces any earlier stored response with null, so no stale token stays in the store
            // after a failure.
            iloqAccessTokenStore.storeAccessTokenResponse(null)
            Result.failure(e)
        }
    }

    override fun clearIlockData() {
        LogUtils.logInfo("Clearing iLOQ data")
        // Returns at once; data removal happens later on the injected scope.
        coroutineScope.launch(exceptionHandler) {
            mutex.withLock {
                clearIlockDataInternal()
            }
        }
    }

    override suspend fun requestNewIlockToken(input: IloqRequestTokenInput): IloqInitialisationResult {
        val accessPointConfiguration = requestAccessPointConfiguration(input)

        //if request access token fails, wrap the exception and return its result
        val result: IloqInitialisationResult = accessPointConfiguration.exceptionOrNull()?.let {
            LogUtils.logError("Failed to request access point configuration: $it", it)
            IloqInitialisationResult.Error(it)
        }
            // no exception thrown. Continue to next steps
            ?: initialiseSdkWith(input = input, iloqConfiguration = accessPointConfiguration.getOrThrow())

        // Runs for both the error and the SDK branches, so the store holds the latest outcome.
        iloqAccessTokenStore.setInitialisationResult(result)
        return result
    }
}
