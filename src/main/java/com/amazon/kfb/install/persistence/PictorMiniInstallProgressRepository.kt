/*
 * Wraps PictorMiniInstallProgressDao one call per method, adding a read-modify-write helper that
 * loads a job's row, passes it through a caller's function and saves the result.
 */
package com.amazon.kfb.install.persistence

import com.amazon.kfb.install.persistence.proguardexempt.PictorMiniInstallProgress
import io.reactivex.Completable
import io.reactivex.Single

class PictorMiniInstallProgressRepository(
    private val pictorMiniInstallProgressDao: PictorMiniInstallProgressDao,
) {

    fun savePictorMiniInstallProgress(progress: PictorMiniInstallProgress): Completable {
        return pictorMiniInstallProgressDao.updatePictorMiniInstallProgress(progress)
    }

    fun getPictorMiniInstallProgress(jobId: String): Single<PictorMiniInstallProgress> {
        return pictorMiniInstallProgressDao.getPictorMiniInstallProgress(jobId)
    }

    /**
     * Because the DAO insert uses IGNORE, calling this for a job that already has a row keeps the
     * old progress.
     */
    fun createPictorMiniInstallProgress(jobId: String): Completable {
        PictorMiniInstallProgress(jobId)
            .let(pictorMiniInstallProgressDao::insertPictorMiniInstallProgress)
            .let { return it }
    }

    fun deletePictorMiniInstallProgress(jobId: String): Completable {
        return pictorMiniInstallProgressDao.deletePictorMiniInstallProgress(jobId)
    }

    fun updatePictorMiniInstallProgress(
        jobId: String,
        updateFunction: (PictorMiniInstallProgress) -> PictorMiniInstallProgress
    ): Completable {
        // If no row exists the read errors, so updateFunction never runs and nothing is saved;
        // otherwise its returned object is written with update.
        return pictorMiniInstallProgressDao.getPictorMiniInstallProgress(jobId)
            .flatMapCompletable { progress -> updateFunction(progress).let(::savePictorMiniInstallProgress) }
    }

    fun deleteAll(): Completable {
        return pictorMiniInstallProgressDao.deleteAllPictorMiniInstallProgress()
    }

}
