/*
 * Room data access for per-job virtual callbox sign install progress rows, with each call
 * returning an RxJava Single or Completable that runs when subscribed.
 */
package com.amazon.kfb.install.persistence

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.amazon.kfb.install.persistence.proguardexempt.VirtualCallboxSignInstallProgress
import io.reactivex.Completable
import io.reactivex.Single

@Dao
interface VirtualCallboxSignInstallProgressDao {
    @Query("SELECT * FROM wallcall_sign_install_progress_table")
    fun getAll(): Single<List<VirtualCallboxSignInstallProgress>>

    /**
     * The Single fails with an EmptyResultSetException when no row has this jobId.
     */
    @Query("SELECT * FROM wallcall_sign_install_progress_table WHERE jobId = :jobId")
    fun getByJobId(jobId: String): Single<VirtualCallboxSignInstallProgress>

    /**
     * REPLACE overwrites a conflicting existing row instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(progress: VirtualCallboxSignInstallProgress): Completable

    /**
     * Update matches rows by primary key, so it does not create a row that was never inserted.
     */
    @Update
    fun update(progress: VirtualCallboxSignInstallProgress): Completable

    @Query("DELETE FROM wallcall_sign_install_progress_table WHERE jobId = :jobId")
    fun deleteByJobId(jobId: String): Completable

    @Query("DELETE FROM wallcall_sign_install_progress_table")
    fun deleteAll(): Completable
}
