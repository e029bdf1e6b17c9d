package com.amazon.kfb.install.persistence

import com.amazon.kfb.install.data.proguardexempt.model.DsnUseStatus
import com.amazon.kfb.install.persistence.proguardexempt.PictorPlusInstallProgress
import io.reactivex.Completable
import io.reactivex.Single

class PictorPlusInstallProgressRepository(
    private val dao: PictorPlusInstallProgressDao
) {
    fun clear() = dao.deleteAllPictorPlusInstallProgress()

    fun getAll() = dao.getAllPictorPlusInstallProgress()

    fun getProgress(jobId: String) =
        dao.getPictorPlusInstallProgress(jobId)

    fun saveProgress(progress: PictorPlusInstallProgress) =
        dao.updatePictorPlusInstallProgress(progress)

    fun start(jobId: String) = dao.insertPictorPlusInstallProgress(
        PictorPlusInstallProgress(jobId = jobId)
    )

    fun remove(jobId: String) =
        dao.deletePictorPlusInstallProgress(jobId)

    /**
     * Read-modify-write: if getPictorPlusInstallProgress emits an error, updateFunction never runs
     * and nothing is saved.
     */
    fun updateProgress(
        jobId: String,
        updateFunction: (PictorPlusInstallProgress) -> PictorPlusInstallProgress
    ): Completable {
        return dao.getPictorPlusInstallProgress(jobId)
            .flatMapCompletable { progress ->
                saveProgress(updateFunction(progress))
            }
    }

    /**
     * Returns the DSN usage status based on the locally stored progress of all jobs
     */
    fun checkDsnUse(currentJobId: String, dsn: String): Single<DsnUseStatus> {
        // Order matters. A row for currentJobId with this dsn wins over a match in any other job's
        // row. An empty table yields NOT_USED_LOCALLY.
        return getAll().map { allJobs ->
            when {
                // Check if the current job has stored progress with this DSN
                allJobs.any { it.jobId == currentJobId && it.dsn == dsn } ->
                    DsnUseStatus.USED_AT_CURRENT_JOB

                // Check if DSN exists in any other job's progress
                allJobs.any { it.dsn == dsn } ->
                    DsnUseStatus.USED_AT_ANOTHER_JOB

                // DSN not found in any job
                else ->
                    DsnUseStatus.NOT_USED_LOCALLY
            }
        }
    }
}
