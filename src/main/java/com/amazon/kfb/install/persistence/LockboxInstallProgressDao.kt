/*
 * Room DAO for the lockbox install progress table, looked up by jobId in its queries. Each
 * operation comes back as an RxJava type that runs only when subscribed.
 */
package com.amazon.kfb.install.persistence

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import com.amazon.kfb.install.persistence.proguardexempt.LockboxInstallProgress

import io.reactivex.Completable
import io.reactivex.Single

@Dao
interface LockboxInstallProgressDao {
    @Insert
    fun insert(entity: LockboxInstallProgress): Completable
    @Update
    fun update(entity: LockboxInstallProgress): Completable
    /**
     * Room's Single fails with EmptyResultSetException when no row matches.
     */
    @Query("SELECT * FROM lockbox_install_progress_table WHERE jobId = :jobId")
    fun findByJobId(jobId: String): Single<LockboxInstallProgress>
    @Query("DELETE FROM lockbox_install_progress_table WHERE jobId = :jobId")
    fun deleteByJobId(jobId: String): Completable
}
