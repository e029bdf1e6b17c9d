/*
 * Koin modules for the key updater: a preferences DataStore feeds the preferences repository,
 * Retrofit builds the ApiService, and the URL repository and the updater take their dependencies
 * by type from whichever modules are loaded.
 */
package com.evraren.mobile.keyupdater.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import com.evraren.mobile.keyupdater.IloqMobileKeyUpdater
import com.evraren.mobile.keyupdater.IloqMobileKeyUpdaterImpl
import com.evraren.mobile.keyupdater.remote.ApiService
import com.evraren.mobile.keyupdater.repository.PreferencesRepository
import com.evraren.mobile.keyupdater.repository.PreferencesRepositoryImpl
import com.evraren.mobile.keyupdater.repository.UrlRepository
import com.evraren.mobile.keyupdater.repository.UrlRepositoryImpl
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val dataStoreModule = module {
    single<DataStore<Preferences>> {
        // Held as a single so that one DataStore owns the key_updater file, since DataStore needs
        // exactly one instance per file.
        PreferenceDataStoreFactory.create { get<Context>().preferencesDataStoreFile("key_updater") }
    }
    single<PreferencesRepository> { PreferencesRepositoryImpl(get()) }
}

/** ApiService's calls name their whole URL, so the base URL is never reached. */
val networkModule = module {
    single<ApiService> {
        // Retrofit will not build without a base URL, so one is given.
        Retrofit.Builder().baseUrl("http://localhost/").addConverterFactory(GsonConverterFactory.create()).build()
            .create(ApiService::class.java)
    }
}

val commonModule = module {
    // Each get() resolves by constructor parameter type, so these fail unless the modules that
    // provide those types are started together.
    single<UrlRepository> { UrlRepositoryImpl(get(), get()) }
    single<IloqMobileKeyUpdater> { IloqMobileKeyUpdaterImpl(get()) }
}
