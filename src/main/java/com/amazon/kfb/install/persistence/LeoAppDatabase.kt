/*
 * Declares the Room database over six progress entities and exposes one abstract DAO getter per
 * table, which Room implements.
 */
package com.amazon.kfb.install.persistence

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.amazon.kfb.install.data.proguardexempt.JobProgressTypeConverters
import com.amazon.kfb.install.persistence.proguardexempt.DeviceLocalProgress
import com.amazon.kfb.install.persistence.proguardexempt.JobProgress
import com.amazon.kfb.install.persistence.proguardexempt.LockboxProgress
import com.amazon.kfb.install.persistence.proguardexempt.PictorMiniInstallProgress
import com.amazon.kfb.install.persistence.proguardexempt.PictorPlusInstallProgress
import com.amazon.kfb.install.persistence.proguardexempt.VirtualCallboxSignInstallProgress

/**
 * Any change to these entities needs the version raised above 34 plus a migration for that step;
 * exportSchema false means no schema file is written to check against.
 */
@Database(
    entities = [
        JobProgress::class,
        DeviceLocalProgress::class,
        VirtualCallboxSignInstallProgress::class,
        PictorMiniInstallProgress::class,
        PictorPlusInstallProgress::class,
        LockboxProgress::class,
    ],
    exportSchema = false,
    version = 34,
)
/**
 * JobProgressTypeConverters lets Room store entity fields whose types it cannot map to columns
 * itself.
 */
@TypeConverters(JobProgressTypeConverters::class)
abstract class LeoAppDatabase : RoomDatabase() {
    abstract fun getJobProgressDao(): JobProgressDao
    abstract fun getVirtualCallboxSignInstallProgressDao(): VirtualCallboxSignInstallProgressDao
    abstract fun getPictorMiniInstallProgressDao(): PictorMiniInstallProgressDao
    abstract fun getPictorPlusInstallProgressDao(): PictorPlusInstallProgressDao
    abstract fun getDeviceLocalProgressDao(): DeviceLocalProgressDao
    abstract fun getLockboxProgressDao(): LockboxProgressDao
}
