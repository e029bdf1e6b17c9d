package app.di

import android.content.Context
import androidx.work.WorkManager
import app.datecache.ContextPreferencesStores
import app.datecache.PreferenceStore
import com.evraren.lock.communication.sdk.api.IloqLockCommunicationSdkApi
import com.evraren.lock.communication.sdk.api.getIloqLockCommunicationSdkInstance
import com.evraren.mobile.keyupdater.IloqMobileKeyUpdater
import com.evraren.mobile.keyupdater.getKeyUpdaterSdkInstance
import com.evraren.sdk.plus.api.IloqSdkPlusApi
import crypto.CryptoKeyHolder
import crypto.CryptoManager
import crypto.CryptoProvider
import crypto.DatabaseCipher
import crypto.KeyStoreWrapper
import crypto.SessionStore
import app.residential.DatabasePassphraseProvider
import app.residential.PassphraseProvider
import app.residential.SqlDriverDependencies
import device.DeviceDetails
import device.DeviceDetailsProvider
import io.ktor.client.engine.HttpClientEngine
import java.security.KeyStore
import network.NetworkConfig
import network.NetworkContext
import network.NetworkEngine
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module
import sdk.SdkPlusApiImpl

fun createSdkModule(): Module = module {
    single<IloqLockCommunicationSdkApi> { getIloqLockCommunicationSdkInstance() }
    // Context must be registered by another loaded module; get throws otherwise.
    single<IloqMobileKeyUpdater> { getKeyUpdaterSdkInstance(get<Context>()) }
    single<WorkManager> { WorkManager.getInstance(androidContext()) }
    // One instance answers both CryptoKeyHolder and CryptoProvider lookups.
    singleOf(::CryptoKeyHolder) {
        bind<CryptoProvider>()
    }
    singleOf(::DatabasePassphraseProvider) {
        bind<PassphraseProvider>()
    }
    // The Android keystore must be loaded with null before any entry can be read.
    single<KeyStore> { KeyStore.getInstance("AndroidKeyStore").apply { load(null) } }
    singleOf(::DatabaseCipher)
    // A single wrapper serves KeyStoreWrapper, CryptoManager and SessionStore, so all three share
    // state.
    single<KeyStoreWrapper> { KeyStoreWrapper(get<KeyStore>()) }
        .bind<CryptoManager>()
        .bind<SessionStore>()

    singleOf(::SdkPlusApiImpl) {
        bind<IloqSdkPlusApi>()
    }

    // factory, unlike the singletons here: every get returns a new PreferenceStore.
    factory {
        PreferenceStore()
    }
    single {
        ContextPreferencesStores.createContextStore(get<Context>())
    }
    single {
        SqlDriverDependencies(get<Context>(), get<PassphraseProvider>())
    }
    // Singletons are built on first get, so NetworkConfig declared further down resolves fine.
    single<HttpClientEngine> {
        NetworkEngine.create(get<NetworkConfig>())
    }
    singleOf(::DeviceDetailsProvider) {
        bind<DeviceDetails>()
    }
    single { NetworkContext(get<Context>()) }
    single<NetworkConfig> { NetworkConfig(get()) }
}
