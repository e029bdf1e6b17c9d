/*
 * Prepares an access token for a job in the background and publishes its progress as a state flow.
 * prepare records the job through updateJob, then starts a preparation run only when the token
 * store reports no valid token. Each run looks up the job's progress to find its unlock device,
 * sets INITIALIZING, requests a new token and maps the result to SUCCESS or FAILURE. The instance
 * lock guards the status updates within a run. A run that has been cancelled, or that fails with a
 * CancellationException, leaves the status unchanged.
 */
package com.amazon.kfb.install.activityflows.lockbox.initialisation

import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.persistence.LockboxProgressRepository
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class IloqUnlockPreparationRepositoryImpl(
    private val accessTokenStore: IloqAccessTokenStore,
    private val tokenManagementRepository: IloqTokenManagementRepository,
    private val progressRepository: LockboxProgressRepository,
) : IloqUnlockPreparationRepository {

    private var unlockJob: kotlinx.coroutines.Job? = null
    /**
     * SupervisorJob keeps one failing launched coroutine from cancelling the other coroutines in
     * this scope.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob())
    @Volatile
    private var currentJob: Job? = null
    private var unlockDeviceId: String? = null
    private var requestTokenInput: IloqRequestTokenInput? = null
    private val state = MutableStateFlow(com.amazon.kfb.install.activityflows.lockbox.initialisation.State())
    override val status = state.asStateFlow()

    private fun handleInitialisationResult(result: IloqInitialisationResult) {
        when(result) {
            is IloqInitialisationResult.Success -> {
                state.value = state.value.withStatus(UnlockPreparationState.SUCCESS)
            }
            is IloqInitialisationResult.Error -> {
                // A cancelled request is not reported as a failure, so the status and the token
                // store are left alone.
                if (result.exception !is CancellationException){
                    state.value = state.value.withStatus(UnlockPreparationState.FAILURE)
                    clear()
                }
            }
        }
    }

    @Synchronized
    private fun startUnlockPreparation() {
        // Only the newest run may publish a result, because cancelling an older run makes its
        // isActive checks fail.
        unlockJob?.cancel()
        // The job is captured before launching, so the run works on the job that was current when
        // it was started.
        val preparedJob = currentJob
        unlockJob = coroutineScope.launch(Dispatchers.Default){

            // If there is no job, no progress record or no unlock device, the run ends silently
            // with the status unchanged.
            val job = preparedJob ?: return@launch
            val lockboxProgress = progressRepository.fetchLockboxProgress(job.id) ?: return@launch
            val unlockDeviceAcuId = lockboxProgress.unlockDeviceAcuId ?: return@launch

            val input = synchronized(this@IloqUnlockPreparationRepositoryImpl) {
                // This check is made under the lock, so a run that a newer call has already
                // cancelled cannot overwrite the status.
                if (!isActive) return@launch
                state.value = state.value.withStatus(UnlockPreparationState.INITIALIZING)

                unlockDeviceId = unlockDeviceAcuId
                requestTokenInput = IloqRequestTokenInput(
                    deviceId = unlockDeviceAcuId,
                    jobId = job.id,
                    jobType = job.type
                )
                requestTokenInput!!
            }
            // The request runs outside the lock, so a newer startUnlockPreparation call can cancel
            // this run while it waits.
            val result = tokenManagementRepository.requestNewIlockToken(input)
            synchronized(this@IloqUnlockPreparationRepositoryImpl) {
                // For example, if run A is cancelled by run B while A is still waiting for its
                // token, A's result is dropped here.
                if (isActive) handleInitialisationResult(result)
            }

        }
    }

    private suspend fun updateJob(job: Job){
        val lockboxProgress = progressRepository.fetchLockboxProgress(job.id) ?: return
        val unlockDeviceAcuId = lockboxProgress.unlockDeviceAcuId ?: return
        // A different job or unlock device invalidates the stored token
        if(currentJob?.id != job.id || unlockDeviceId != unlockDeviceAcuId) {
            clear()
        }
        currentJob = job
    }

    override fun prepare(job: Job) {
        coroutineScope.launch(Dispatchers.Default) {
            updateJob(job)
            // While the stored token is still valid, no new request is made and the status stays
            // as it is.
            if (!accessTokenStore.isTokenValid()) {
                startUnlockPreparation()
            }
        }
    }

    /**
     * The status and requestTokenInput are not reset here, so a FAILURE status stays visible after
     * clearing.
     */
    override fun clear() {
        accessTokenStore.clear()
        currentJob = null
        unlockDeviceId = null
    }
}
