/*
 * Wraps the job-progress DAO, exposing Rx and LiveData views of saved job progress and tracking
 * device serial numbers across every stored job. Deleting a serial number loads all jobs, strips
 * the matching devices and writes back each changed job. The use-status query combines the current
 * job with the full job list to report where a serial number already appears.
 */
package com.amazon.kfb.install.persistence.install

import androidx.lifecycle.LiveData
import com.amazon.kfb.install.persistence.JobProgressDao
import com.amazon.kfb.install.util.Extensions
import com.amazon.kfb.install.util.Utils
import io.reactivex.Completable
import io.reactivex.Single

class InstallProgressRepository(
    private val jobProgressDao: JobProgressDao
) {

    companion object {
        private const val TAG = "InstallProgressRepository"
    }

    fun createJobProgressIfNeededCompletable(jobId: String): Completable {
        return jobProgressDao.insertJobProgress(JobProgress(jobId))
    }

    fun clearJobProgressTableCompletable(): Completable {
        return jobProgressDao.clearJobProgressTable()
    }

    fun getJobProgressLiveData(jobId: String): LiveData<JobProgress> {
        return jobProgressDao.getJobProgressLiveDataByJobId(jobId)
    }

    fun getJobProgressSingle(jobId: String): Single<JobProgress> {
        return jobProgressDao.getJobProgressById(jobId)
    }

    fun deleteJobProgressCompletable(jobId: String): Completable {
        return jobProgressDao.deleteJobProgressForJobId(jobId)
    }

    fun deleteDeviceProgressForDsnCompletable(dsn: String): Completable {
        // The per-job updates are merged, so the result completes once all writes finish and fails
        // if any one fails; when no job matches, the empty merge completes at once.
        return jobProgressDao.getAllJobProgress()
            .flatMapCompletable { jobProgressList ->
                jobProgressList.mapNotNull { jobProgress ->
                    val idx = jobProgress.deviceProgressList.indexOfFirst {device ->
                        device.deviceSerialNumber == dsn
                    }
                    // Jobs without the serial number map to null and are dropped by mapNotNull, so
                    // they cause no writes.
                    if (idx != -1) {
                        Extensions.findAndRemoveAll(jobProgress.deviceProgressList) { device ->
                            device.deviceSerialNumber == dsn
                        }
                        jobProgress
                    } else {
                        null
                    }
                }.map { jobProgress ->
                    updateJobProgressCompletable(jobProgress)
                }.let { jobProgressUpdateList ->
                    Completable.merge(jobProgressUpdateList)
                }
            }
    }

    fun updateJobProgressCompletable(progress: JobProgress): Completable {
        return jobProgressDao.updateJobProgress(progress)
    }

    /**
     * Both lookups must succeed for zipWith to emit; a failing current-job lookup fails the whole
     * result.
     */
    fun getDsnUseStatusSingle(currentJobId: String, dsn: String): Single<DsnUseStatus> {
        return getJobProgressSingle(currentJobId)
            .zipWith(
                jobProgressDao.getAllJobProgress(),
                Utils.getPairBiFunction())
            .map { (currentJobProgress, allJobs) ->
                val existsAtCurrentJob = currentJobProgress.deviceProgressList.any {
                    it.deviceSerialNumber == dsn
                }
                // allJobs also contains the current job, so this is true even when the serial
                // number appears only there; the when checks the current job first so that case
                // still reports USED_AT_CURRENT_JOB.
                val existsAtAnotherJob = allJobs.any { jobProgress ->
                    jobProgress.deviceProgressList.any { deviceProgress ->
                        deviceProgress.deviceSerialNumber == dsn
                    }
                }
                when {
                    existsAtCurrentJob -> {DsnUseStatus.USED_AT_CURRENT_JOB}
                    existsAtAnotherJob -> {DsnUseStatus.USED_AT_ANOTHER_JOB}
                    else -> {DsnUseStatus.NOT_USED_LOCALLY}
                }
            }
    }
}
