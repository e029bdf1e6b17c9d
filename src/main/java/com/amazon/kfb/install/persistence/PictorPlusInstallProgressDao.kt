/*
 * Room DAO for pictor_plus_install_progress_table, addressed by jobId, with one extra query
 * reading every row.
 */
package com.amazon.kfb.install.persistence

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.amazon.kfb.install.persistence.proguardexempt.PictorPlusInstallProgress
import io.reactivex.Completable
import io.reactivex.Single

@Dao
interface PictorPlusInstallProgressDao {

    @Update
    fun updatePictorPlusInstallProgress(pictorPlusInstallProgress: PictorPlusInstallProgress) : Completable

    /**
     * Emits an empty list rather than an error when the table has no rows.
     */
    @Query("SELECT * FROM pictor_plus_install_progress_table")
    fun getAllPictorPlusInstallProgress() : Single<List<PictorPlusInstallProgress>>

    /**
     * Unlike the list query, this Single fails with EmptyResultSetException when the jobId has no
     * row.
     */
    @Query("SELECT * FROM pictor_plus_install_progress_table where jobId = :jobId")
    fun getPictorPlusInstallProgress(jobId: String) : Single<PictorPlusInstallProgress>

    /**
     * IGNORE leaves an existing row in place and still completes, so repeated creation never
     * overwrites progress.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertPictorPlusInstallProgress(pictorPlusInstallProgress: PictorPlusInstallProgress) : Completable

    @Query("DELETE FROM pictor_plus_install_progress_table where jobId = :jobId")
    fun deletePictorPlusInstallProgress(jobId: String) : Completable

    @Query("DELETE FROM pictor_plus_install_progress_table")
    fun deleteAllPictorPlusInstallProgress() : Completable
}
