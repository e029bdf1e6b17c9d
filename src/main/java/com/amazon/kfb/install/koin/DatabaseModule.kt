/*
 * Koin definitions for the local Room database and its data access objects. The database is a
 * single instance built with an open-helper factory from InstallSQLiteOpenHelper. That helper in
 * turn depends on an injected type. Each DAO is resolved from the shared database on every
 * request. Koin resolves lazily, so the order of definitions does not matter.
 */
package com.amazon.kfb.install.koin

import androidx.room.Room
import com.amazon.kfb.install.persistence.DatabasePasswordProvider
import com.amazon.kfb.install.persistence.DeviceLocalProgressDao
import com.amazon.kfb.install.persistence.InstallSQLiteOpenHelper
import com.amazon.kfb.install.persistence.JobProgressDao
import com.amazon.kfb.install.persistence.LeoAppDatabase
import com.amazon.kfb.install.persistence.LockboxProgressDao
import com.amazon.kfb.install.persistence.PictorMiniInstallProgressDao
import com.amazon.kfb.install.persistence.PictorPlusInstallProgressDao
import com.amazon.kfb.install.persistence.VirtualCallboxSignInstallProgressDao
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

private val databaseModule: Module = module {

    single<LeoAppDatabase> {
        // Because of fallbackToDestructiveMigration, a schema version change without a migration
        // drops and recreates the tables, which loses stored progress.
        Room.databaseBuilder(
            androidContext(),
            LeoAppDatabase::class.java,
            "leo_app_database_encrypted_v2"
        ).openHelperFactory(get<InstallSQLiteOpenHelper>())
            .fallbackToDestructiveMigration()
            .build()
    }

    // These are factories, but each one calls into the same single database, so every DAO instance
    // reads and writes one store.
    factory<JobProgressDao> { get<LeoAppDatabase>().getJobProgressDao() }
    factory<DeviceLocalProgressDao> { get<LeoAppDatabase>().getDeviceLocalProgressDao() }
    factory<VirtualCallboxSignInstallProgressDao> { get<LeoAppDatabase>().getVirtualCallboxSignInstallProgressDao() }
    factory<PictorMiniInstallProgressDao> { get<LeoAppDatabase>().getPictorMiniInstallProgressDao() }
    factory<PictorPlusInstallProgressDao> { get<LeoAppDatabase>().getPictorPlusInstallProgressDao() }
    factory<LockboxProgressDao> { get<LeoAppDatabase>().getLockboxProgressDao() }

    // This is declared after its use above, which is fine because Koin resolves it only when the
    // database is first requested.
    single<InstallSQLiteOpenHelper> { InstallSQLiteOpenHelper(get()) }

    single<DatabasePasswordProvider> {
        // The second argument is resolved by type from the Koin graph.
        DatabasePasswordProvider(
            androidApplication(),
            get()
        )
    }
}

/**
 * Function to retrieve Database Koin module definitions.
 */
fun getDatabaseModule(): Module = databaseModule
