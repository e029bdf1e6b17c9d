package com.amazon.kfb.install.persistence

import com.amazon.kfb.install.data.proguardexempt.model.DsnUseStatus
import com.amazon.kfb.install.persistence.proguardexempt.DeviceAccessoryInfoGatheringProgress
import com.amazon.kfb.install.persistence.proguardexempt.DeviceAccessoryProgressHelperInterface
import com.amazon.kfb.install.persistence.proguardexempt.VirtualCallboxSignInstallProgress
import io.reactivex.Completable
import io.reactivex.Single

class VirtualCallboxSignInstallProgressRepository(
    private val dao: VirtualCallboxSignInstallProgressDao
) : DeviceAccessoryProgressHelperInterface {
    fun clear() = dao.deleteAll()

    fun getAll() = dao.getAll()

    fun getProgress(jobId: String) =
        dao.getByJobId(jobId)

    /**
     * Writes only through update, so the job must be started first. Saving an unstarted job stores
     * nothing.
     */
    fun saveProgress(progress: VirtualCallboxSignInstallProgress) =
        dao.update(progress)

    /**
     * Because insert uses REPLACE, starting a jobId that already has progress discards it and
     * stores a fresh default record.
     */
    fun start(jobId: String) = dao.insert(
        VirtualCallboxSignInstallProgress(jobId = jobId)
    )

    fun remove(jobId: String) =
        dao.deleteByJobId(jobId)

    /**
     * With no row for jobId, Room's Single fails, so updateFunction never runs and the error ends
     * the Completable.
     */
    fun updateProgress(
        jobId: String,
        updateFunction: (VirtualCallboxSignInstallProgress) -> VirtualCallboxSignInstallProgress
    ): Completable {
        return dao.getByJobId(jobId)
            .flatMapCompletable { progress ->
                saveProgress(updateFunction(progress))
            }
    }

    override fun getDeviceAccessoryProgress(
        jobId: String,
        acuId: String
    ): Single<DeviceAccessoryInfoGatheringProgress> {
        return getProgress(jobId)
            .map { it.deviceAccessoryInfoGatheringProgress }
    }

    override fun updateDeviceAccessoryProgress(
        jobId: String,
        acuId: String,
        deviceAccessoryInfoGatheringProgress: DeviceAccessoryInfoGatheringProgress
    ): Completable {
        // Only the accessory progress field is replaced; copy carries every other field over from
        // the stored record.
        return getProgress(jobId)
            .flatMapCompletable { installProgress ->
                saveProgress(
                    installProgress.copy(
                        deviceAccessoryInfoGatheringProgress = deviceAccessoryInfoGatheringProgress
                    )
                )
            }
    }

    /**
     * Returns the DSN usage status based on the locally stored progress of all jobs
     */
    fun checkDsnUse(currentJobId: String, dsn: String): Single<DsnUseStatus> {
        // A row for the current job with this dsn wins over a match in any other job's row.
        return dao.getAll().map { allJobs ->
            when {
                // Check if the current job has stored progress with this DSN
                allJobs.any { it.jobId == currentJobId && it.dsn == dsn } ->
                    DsnUseStatus.USED_AT_CURRENT_JOB

                // Check if DSN exists in any other job's progress
                allJobs.any { it.dsn == dsn } ->
                    DsnUseStatus.USED_AT_ANOTHER_JOB

                // DSN not found in any job
                else -> DsnUseStatus.NOT_USED_LOCALLY
            }
        }
    }

    companion object
}
