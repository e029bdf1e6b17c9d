/*
 * Wraps the DAO so callers work in terms of a job id, creating, reading, changing, saving and
 * deleting rows. A row has to exist before updateProgress or getProgress can succeed.
 */
package com.amazon.kfb.install.persistence

import com.amazon.kfb.install.persistence.proguardexempt.LockboxInstallProgress

import io.reactivex.Completable
import io.reactivex.Single

import kotlinx.coroutines.rx2.await

class LockboxInstallProgressRepository(
    private val lockboxInstallProgressDao: LockboxInstallProgressDao
) {
    fun createProgress(jobId: String): Completable = lockboxInstallProgressDao.insert(LockboxInstallProgress(jobId = jobId))

    fun deleteProgress(jobId: String): Completable = lockboxInstallProgressDao.deleteByJobId(jobId)

    /**
     * Reads the current row, applies updateFunction to it and writes the result back. If the row
     * is missing, the lookup fails, the Completable errors and nothing is saved.
     */
    fun updateProgress(jobId: String, updateFunction: LockboxInstallProgress.() -> LockboxInstallProgress): Completable =
        lockboxInstallProgressDao.findByJobId(jobId).flatMapCompletable { progress -> saveProgress(progress.updateFunction()) }

    fun getProgress(jobId: String): Single<LockboxInstallProgress> = lockboxInstallProgressDao.findByJobId(jobId)

    /**
     * Suspending form of getProgress; await rethrows the lookup's error.
     */
    suspend fun fetchProgress(jobId: String): LockboxInstallProgress = lockboxInstallProgressDao.findByJobId(jobId).await()

    fun saveProgress(progress: LockboxInstallProgress): Completable = lockboxInstallProgressDao.update(progress)
}
