package com.amazon.kfb.install.persistence

import com.amazon.kfb.install.persistence.proguardexempt.LockboxProgress
import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class LockboxProgressRepository(
    private val lockboxProgressDao: LockboxProgressDao,
) {

    /**
     * Serialises updateLockboxProgress: two steps saving at once would each write back the row as
     * they read it, losing the other's fields.
     */
    private val updateMutex = Mutex()

    /**
     * Suspends until the query finishes. When no row exists for jobId, the Single's error is
     * thrown here.
     */
    suspend fun fetchLockboxProgress(jobId: String): LockboxProgress {
        return lockboxProgressDao.getLockboxProgress(jobId)
            .await()
    }

    fun getLockboxProgress(jobId: String): Single<LockboxProgress> {
        return lockboxProgressDao.getLockboxProgress(jobId)
    }

    fun saveLockboxProgress(progress: LockboxProgress): Completable {
        return lockboxProgressDao.updateLockboxProgress(progress)
    }

    /**
     * With the DAO's REPLACE strategy, calling this for a job that already has a row resets it to
     * a new LockboxProgress.
     */
    fun createLockboxProgress(jobId: String): Completable {
        val lockboxProgress = LockboxProgress(jobId)
        return lockboxProgressDao.insertLockboxProgress(lockboxProgress)
    }

    fun deleteLockboxProgress(jobId: String): Completable {
        return lockboxProgressDao.deleteLockboxProgress(jobId)
    }

    /**
     * The read and the write run under updateMutex. If no row exists, updateFunction never runs
     * and the Completable fails.
     */
    fun updateLockboxProgress(
        jobId: String,
        updateFunction: (LockboxProgress) -> LockboxProgress
    ): Completable {
        return rxCompletable {
            updateMutex.withLock { saveLockboxProgress(updateFunction(fetchLockboxProgress(jobId))).await() }
        }
    }

    fun deleteAll(): Completable {
        return lockboxProgressDao.deleteAllLockboxProgress()
    }

}
