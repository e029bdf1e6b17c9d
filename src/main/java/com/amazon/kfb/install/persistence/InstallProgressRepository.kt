/*
 * Keeps per-job install progress in Room, where each JobProgress holds a deviceProgressList of
 * per-device entries. Job-level calls pass straight through to JobProgressDao. Device-level calls
 * load a whole job, find or change an entry in its list, then write the whole job back through
 * saveJobProgress. Entries are matched by acuId for the accessory-progress methods and by
 * deviceSerialNumber across all stored jobs for the dsn methods.
 */
package com.amazon.kfb.install.persistence

import com.amazon.kfb.install.data.proguardexempt.model.DsnUseStatus
import com.amazon.kfb.install.persistence.proguardexempt.DeviceAccessoryInfoGatheringProgress
import com.amazon.kfb.install.persistence.proguardexempt.DeviceAccessoryProgressHelperInterface
import com.amazon.kfb.install.persistence.proguardexempt.JobProgress
import com.amazon.kfb.install.util.pairCreator
import com.amazon.kfb.install.util.removeWhere
import com.amazon.kfb.install.util.replaceFirstMatch
import io.reactivex.Completable
import io.reactivex.Single

class InstallProgressRepository(
    private val jobProgressDao: JobProgressDao,
) : DeviceAccessoryProgressHelperInterface {

    /**
     * Insert uses REPLACE, so calling this for a stored jobId overwrites its progress with a fresh
     * JobProgress built from the jobId alone.
     */
    fun createJobProgress(jobId: String): Completable {
        return JobProgress(
            jobId = jobId
        ).let { jobProgressDao.insertJobProgress(it) }
    }

    fun removeDeviceFromAllJobs(dsn: String): Completable {
        // Sizes are captured by map over the whole list before onEach removes anything, so each
        // pair keeps the pre-removal count. A job going from 3 entries to 2 is saved; one staying
        // at 3 is not. mergeDelayError runs every save and reports errors only after all finish,
        // and with no changed job it completes at once.
        return jobProgressDao
            .getAllJobProgress()
            .flatMapCompletable { jobList ->
                jobList
                    .map { jobProgress ->
                        jobProgress to jobProgress.deviceProgressList.size
                    }
                    .onEach { (jobProgress, _) ->
                        jobProgress.deviceProgressList.removeWhere { deviceProgress ->
                            deviceProgress.deviceSerialNumber == dsn
                        }
                    }
                    // only jobs that actually lost a device are saved again
                    .filter { (jobProgress, originalSize) -> jobProgress.deviceProgressList.size != originalSize }
                    .map { (jobProgress, _) -> jobProgress }
                    .map { jobProgress -> saveJobProgress(jobProgress) }
                    .let { completableList ->
                        Completable.mergeDelayError(completableList)
                    }
            }
    }

    fun getJobProgress(jobId: String): Single<JobProgress> {
        return jobProgressDao.getJobProgressById(jobId)
    }

    /**
     * Room update writes only a row that already exists; for an unknown job it changes nothing and
     * still completes.
     */
    fun saveJobProgress(progress: JobProgress): Completable {
        return jobProgressDao.updateJobProgress(progress)
    }

    fun deleteJob(jobId: String): Completable {
        return jobProgressDao.deleteJobProgress(jobId)
    }

    fun deleteAll(): Completable {
        return jobProgressDao.deleteAllJobProgress()
    }

    override fun getDeviceAccessoryProgress(
        jobId: String,
        acuId: String
    ): Single<DeviceAccessoryInfoGatheringProgress> {
        // When several entries share the acuId, find takes the first in list order; when none
        // does, the Single errors with IllegalStateException.
        return getJobProgress(jobId)
            .flatMap { jobProgress ->
                jobProgress.deviceProgressList.find { progress ->
                    progress.acuId == acuId
                }?.let {
                    Single.just(it.deviceAccessoryInfoGatheringProgress)
                } ?: Single.error(IllegalStateException("DeviceAccessoryProgress not found for acuId"))
            }
    }

    override fun updateDeviceAccessoryProgress(
        jobId: String,
        acuId: String,
        deviceAccessoryInfoGatheringProgress: DeviceAccessoryInfoGatheringProgress
    ): Completable {
        // The match is swapped for a copy inside the loaded list and the whole job is saved;
        // without a match nothing is written and the Completable errors.
        return getJobProgress(jobId)
            .flatMapCompletable { jobProgress ->
                jobProgress.deviceProgressList.replaceFirstMatch(
                    condition = { deviceProgress ->
                        deviceProgress.acuId == acuId
                    },
                    oldToNewValueMapper = { deviceProgress ->
                        deviceProgress.copy(deviceAccessoryInfoGatheringProgress = deviceAccessoryInfoGatheringProgress)
                    }
                ).let { found ->
                    if (found) {
                        saveJobProgress(jobProgress)
                    } else {
                        Completable.error(IllegalStateException("DeviceAccessoryProgress not found for acuId"))
                    }
                }
            }
    }

    fun getDsnUseStatus(
        currentJobId: String,
        dsn: String
    ): Single<DsnUseStatus> {
        // If currentJobId has no row, this Single errors and the zip fails without giving a
        // status.
        val currentJob = getJobProgress(currentJobId)

        return currentJob
            .zipWith(jobProgressDao.getAllJobProgress(), pairCreator<JobProgress, List<JobProgress>>())
            .map { (current, all) ->
                val inCurrentJob = current.deviceProgressList.any { it.deviceSerialNumber == dsn }
                // all also contains the current job, so this is true whenever inCurrentJob is; the
                // when tests inCurrentJob first, so a serial found only elsewhere gives
                // USED_AT_ANOTHER_JOB.
                val inAnotherJob = all.any { it.deviceProgressList.any { it.deviceSerialNumber == dsn } }

                when {
                    inCurrentJob -> DsnUseStatus.USED_AT_CURRENT_JOB
                    inAnotherJob -> DsnUseStatus.USED_AT_ANOTHER_JOB
                    else -> DsnUseStatus.NOT_USED_LOCALLY
                }
            }
    }

    companion object
}
