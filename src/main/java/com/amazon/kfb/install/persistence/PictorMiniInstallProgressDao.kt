/*
 * Room DAO for pictor_mini_install_progress_table, addressed by jobId. Update leaves the table
 * untouched when the row is absent, and the get Single errors when nothing matches.
 */
package com.amazon.kfb.install.persistence

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.amazon.kfb.install.persistence.proguardexempt.PictorMiniInstallProgress
import io.reactivex.Completable
import io.reactivex.Single

@Dao
interface PictorMiniInstallProgressDao {

    @Update
    fun updatePictorMiniInstallProgress(pictorMiniInstallProgress: PictorMiniInstallProgress) : Completable

    @Query("SELECT * FROM pictor_mini_install_progress_table where jobId = :jobId")
    fun getPictorMiniInstallProgress(jobId: String) : Single<PictorMiniInstallProgress>

    /**
     * IGNORE keeps an existing row with the same key and completes without error, so a second
     * insert never resets stored progress.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertPictorMiniInstallProgress(pictorMiniInstallProgress: PictorMiniInstallProgress) : Completable

    @Query("DELETE FROM pictor_mini_install_progress_table where jobId = :jobId")
    fun deletePictorMiniInstallProgress(jobId: String) : Completable

    @Query("DELETE FROM pictor_mini_install_progress_table")
    fun deleteAllPictorMiniInstallProgress() : Completable
}
