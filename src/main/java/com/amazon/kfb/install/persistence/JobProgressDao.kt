/*
 * Room DAO for job_progress_table, looked up by jobId. Reads return Singles and writes return
 * Completables, so nothing touches the database until subscribed. Insert with REPLACE overwrites a
 * row with the same key.
 */
package com.amazon.kfb.install.persistence

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.amazon.kfb.install.persistence.proguardexempt.JobProgress
import io.reactivex.Completable
import io.reactivex.Single

@Dao
interface JobProgressDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertJobProgress(jobProgress: JobProgress) : Completable

    @Update
    fun updateJobProgress(jobProgress: JobProgress) : Completable

    @Query("SELECT * FROM job_progress_table")
    fun getAllJobProgress() : Single<List<JobProgress>>

    @Query("DELETE FROM job_progress_table")
    fun deleteAllJobProgress() : Completable

    /**
     * Room makes this Single fail with EmptyResultSetException when no row has this jobId.
     */
    @Query("SELECT * FROM job_progress_table WHERE jobId = :jobId")
    fun getJobProgressById(jobId: String) : Single<JobProgress>

    @Query("DELETE FROM job_progress_table WHERE jobId = :jobId")
    fun deleteJobProgress(jobId: String) : Completable
}
