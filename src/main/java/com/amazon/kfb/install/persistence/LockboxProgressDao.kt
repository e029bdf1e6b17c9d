/*
 * Room DAO for lockbox_progress_table, rows selected by jobId. Insert with REPLACE overwrites an
 * existing row, update changes nothing when the row is absent, and the get Single errors when no
 * row matches.
 */
package com.amazon.kfb.install.persistence

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.amazon.kfb.install.persistence.proguardexempt.LockboxProgress
import io.reactivex.Completable
import io.reactivex.Single

@Dao
interface LockboxProgressDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLockboxProgress(lockboxProgress: LockboxProgress) : Completable

    @Update
    fun updateLockboxProgress(lockboxProgress: LockboxProgress) : Completable

    @Query("SELECT * FROM lockbox_progress_table where jobId = :jobId")
    fun getLockboxProgress(jobId: String) : Single<LockboxProgress>

    @Query("DELETE FROM lockbox_progress_table where jobId = :jobId")
    fun deleteLockboxProgress(jobId: String) : Completable

    @Query("DELETE FROM lockbox_progress_table")
    fun deleteAllLockboxProgress() : Completable
}
