/*
 * Declares the Koin module that holds the SDK's platform objects, crypto, database, HTTP,
 * repository and service instances. Definitions are lazy: each single is built on its first
 * lookup, and its get() calls then resolve dependencies by type from this module or the modules
 * loaded beside it. Interfaces are attached with bind, binds or a typed single, so one instance
 * can answer several types. Context has to come from another module, because several definitions
 * here read it through androidContext() or get<Context>().
 */
package app.di

import android.content.Context
import androidx.work.Configuration
import androidx.work.WorkManager
import api.ApiConfig
import api.EnvironmentUrlResolver
import api.UserAgentProvider
import api.UserAgentSource
import app.cash.sqldelight.EnumColumnAdapter
import app.data.UserRepository
import app.data.UserRepositoryImpl
import app.datecache.AppConfig
import app.datecache.ContextPreferencesStores
import app.datecache.PreferenceStore
import app.datecache.PreferencesHolder
import app.datecache.SynchronizedDeviceId
import app.datecache.TimeProvider
import app.datecache.TrustedTimeClock
import app.datecache.TrustedTimeService
import app.flow.IloqSdkPlusApiImpl
import app.http.client.createClient
import app.keys.BlocklistService
import app.keys.DeviceRegistrationService
import app.keys.DeviceService
import app.keys.KeysService
import app.keys.LockProgrammingService
import app.keys.LockProgrammingServiceImpl
import app.keys.LockSyncUseCase
import app.keys.LockSynchronizer
import app.keys.PendingPacketFilter
import app.keys.StoredRoleService
import app.remote.LockApi
import app.remote.LockRemoteDataSource
import app.remote.LockServiceImpl
import app.residential.SyncWriter
import ui.DeviceRepository
import ui.LockRepository
import ui.LockRepositoryImpl
import ui.StoredLockProgrammingRepository
import app.keys.UserService
import app.lantazo.AccessesAdapterGuard
import app.lantazo.AdapterValidityGuard
import app.lantazo.BlocklistDataEntityAdapters
import app.lantazo.Database
import app.lantazo.DatabaseAdapters
import app.lantazo.KeysAdapters
import app.lantazo.PremisesUserRoleAdapters
import app.lantazo.PremisesUsersAdapters
import app.lantazo.RegistrationStateAdapters
import app.lantazo.RoleEntityAdapters
import app.lantazo.TimeAdapterHolder
import app.numeric.NumberConverter
import app.remote.AccessCodeApi
import app.remote.CsRemoteDataSourceImpl
import app.remote.DeviceRegistrationApi
import app.remote.KeysDataSource
import app.remote.KeysRemoteDatasource
import app.remote.LockStatusApi
import app.remote.MessagingApi
import app.residential.ChangeStore
import app.residential.ItemWriter
import app.residential.ProfileWriter
import app.residential.ResidentialDatabase
import app.database.schema.AppDatabase
import app.keys.LockService
import app.keys.StoredLockService
import app.residential.DatabaseFactory
import app.residential.EventStore
import app.residential.RecordStore
import app.residential.RecordRepository
import app.residential.RecordUpdater
import app.services.CustomerSystemService
import app.services.CustomerSystemServiceImpl
import com.evraren.lock.communication.sdk.api.IloqLockCommunicationSdkApi
import com.evraren.lock.communication.sdk.api.getIloqLockCommunicationSdkInstance
import com.evraren.mobile.keyupdater.IloqMobileKeyUpdater
import com.evraren.mobile.keyupdater.getKeyUpdaterSdkInstance
import com.evraren.sdk.plus.api.IloqSdkPlusApi
import crypto.CryptoManager
import crypto.DatabaseCipher
import crypto.KeyStoreWrapper
import crypto.SessionStore
import app.residential.DatabasePassphraseProvider
import app.residential.PassphraseProvider
import app.residential.SqlDriverDependencies
import deviceregistration.DeviceRegistrationRepository
import deviceregistration.IloqAuthTokenSignerProvider
import deviceregistration.IloqPublicKeyChallengeSignerProvider
import device.DeviceDetails
import device.DeviceDetailsProvider
import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.okhttp.OkHttp
import java.security.KeyStore
import jwt.JwtProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import ui.AssociationRepository
import ui.AuthTokenRepository
import ui.CsDataRepository
import ui.KeysRepository

/**
 * Each call returns a new Module; startKoin calls it once for every application it builds.
 */
fun createSdkModule(): Module = module {
    // Stores whatever instance the SDK getter returns; later lookups reuse it without calling the
    // getter again.
    single<IloqLockCommunicationSdkApi> { getIloqLockCommunicationSdkInstance() }
    single<WorkManager> {
        // The manifest's startup initializer sets WorkManager up; where it did not run (no manifest merge), the SDK does.
        if (!WorkManager.isInitialized()) WorkManager.initialize(androidContext(), Configuration.Builder().build())
        // initialize throws if WorkManager is already set up, which is why the isInitialized guard
        // above is needed; getInstance then returns the process-wide instance.
        WorkManager.getInstance(androidContext())
    }
    single<IloqMobileKeyUpdater> { getKeyUpdaterSdkInstance(androidContext()) }
    // A single DatabasePassphraseProvider answers both its own type and PassphraseProvider, which
    // SqlDriverDependencies requests below.
    singleOf(::DatabasePassphraseProvider) {
        bind<PassphraseProvider>()
    }
    // Android's key store has to be loaded with load(null) before use; without that step, KeyStore
    // methods throw KeyStoreException.
    single<KeyStore> { KeyStore.getInstance("AndroidKeyStore").apply { load(null) } }
    singleOf(::DatabaseCipher)
    // One KeyStoreWrapper also serves the CryptoManager and SessionStore types, so all three
    // lookups share the same instance.
    single<KeyStoreWrapper> { KeyStoreWrapper(get<KeyStore>()) } binds arrayOf(CryptoManager::class, SessionStore::class)

    // Each of the twelve arguments is resolved by the constructor parameter's type when this
    // singleton is first requested, and any type without a definition makes that first lookup
    // throw.
    single<IloqSdkPlusApi> {
        IloqSdkPlusApiImpl(
            lantaZoService = get(),
            deviceRegistrationService = get(),
            userDataService = get(),
            baseUrlProvider = get(),
            lockProgrammingService = get(),
            iloqLockCommunicationSdkApi = get(),
            lockService = get(),
            iloqMobileKeyUpdater = get(),
            workManager = get(),
            externalScope = get(),
            defaultDispatcher = get(),
            mobileClientIdProvider = get(),
        )
    }

    // Because this is factory rather than single, every lookup builds a new PreferenceStore.
    factory {
        PreferenceStore()
    }
    // The context store is built once from Context, and every consumer gets that same instance.
    single {
        ContextPreferencesStores.createContextStore(get<Context>())
    }
    // PassphraseProvider resolves to the DatabasePassphraseProvider bound above.
    single {
        SqlDriverDependencies(get<Context>(), get<PassphraseProvider>())
    }
    // One OkHttp engine is shared by the module; create() with no configuration block uses the
    // engine's defaults.
    single<HttpClientEngine> {
        OkHttp.create()
    }
    // DeviceDetails lookups receive this same DeviceDetailsProvider instance.
    singleOf(::DeviceDetailsProvider) {
        bind<DeviceDetails>()
    }

    // The SDK's data layer and services.
    single<CoroutineScope> { CoroutineScope(SupervisorJob() + Dispatchers.Default) }
    // The scope above combines SupervisorJob with Dispatchers.Default, so a failed child coroutine
    // does not cancel the scope or its siblings. Consumers that request CoroutineDispatcher get
    // the same Default pool.
    single<CoroutineDispatcher> { Dispatchers.Default }
    // runBlocking is needed because Koin definitions cannot suspend, so the first thread that
    // resolves Database waits until DatabaseFactory.createDatabase returns; resolving it on the
    // main thread blocks the UI for that time. Each enum-backed adapter holder gets its own
    // EnumColumnAdapter, which stores values by enum name, and the numeric holders share
    // NumberConverter.INSTANCE.
    single {
        Database(
            runBlocking { DatabaseFactory.createDatabase(get()) },
            KeysAdapters(), RoleEntityAdapters(EnumColumnAdapter()), PremisesUserRoleAdapters(EnumColumnAdapter()),
            TimeAdapterHolder(NumberConverter.INSTANCE), DatabaseAdapters(), PremisesUsersAdapters(NumberConverter.INSTANCE),
            AdapterValidityGuard(), AccessesAdapterGuard(), RegistrationStateAdapters(EnumColumnAdapter()),
            BlocklistDataEntityAdapters(NumberConverter.INSTANCE),
        )
    }
    // ResidentialDatabase lookups get one AppDatabase, built around the dependency that its
    // constructor type selects.
    single<ResidentialDatabase> { AppDatabase(get()) }
    singleOf(::ChangeStore)
    singleOf(::RecordStore)
    singleOf(::ItemWriter)
    singleOf(::ProfileWriter)
    // This is app.keys.LockService. The app.remote.LockService in the lock-opening section is a
    // distinct type with its own binding, so each get resolves by its full type.
    single<LockService> { StoredLockService(get()) }
    singleOf(::RecordUpdater)
    singleOf(::EventStore)
    single<UserRepository> { UserRepositoryImpl(get()) }
    // This is a fun-interface lambda: each call reads System.currentTimeMillis(), the device wall
    // clock, which is not guaranteed monotonic.
    single<TimeProvider> { TimeProvider { System.currentTimeMillis() } }
    // The PreferencesHolder is constructed here rather than looked up, so only this clock holds
    // it; requests for TrustedTimeClock and TrustedTimeService both return this instance.
    single { TrustedTimeClock(PreferencesHolder(get()), get()) } bind TrustedTimeService::class
    // SynchronizedDeviceId also answers AppConfig lookups.
    single { SynchronizedDeviceId(get()) } bind AppConfig::class
    singleOf(::JwtProvider)
    // The definition object supplies the instance, and both signer provider interfaces resolve to
    // that one object.
    single(definition = LockConnectionFactory()) binds arrayOf(IloqAuthTokenSignerProvider::class, IloqPublicKeyChallengeSignerProvider::class)
    // ApiConfig lookups, such as the config used by the remote data source definitions in this
    // package, receive this EnvironmentUrlResolver.
    singleOf(::EnvironmentUrlResolver) { bind<ApiConfig>() }
    singleOf(::UserAgentProvider) { bind<UserAgentSource>() }
    // Built once from three dependencies that createClient's parameter types select; the remote
    // data source definitions in this package share this client.
    single<HttpClient> { createClient(get(), get(), get()) }
    // Each of these three singles takes its instance from a definition object and adds one API
    // interface as a secondary type.
    single(definition = SessionClientFactory()) bind DeviceRegistrationApi::class
    single(definition = GatewayClientFactory()) bind MessagingApi::class
    single(definition = ApiClientFactory()) bind LockStatusApi::class
    single<KeysDataSource> { KeysRemoteDatasource(get(), get()) }
    single<AccessCodeApi> { CsRemoteDataSourceImpl(get(), get()) }
    // singleOf resolves each constructor parameter by type. This is ui.KeysRepository, the type
    // that DeviceRegistrationServiceDefinition asks for.
    singleOf(::KeysRepository)
    // These are the ui repository types. ui.DeviceRegistrationRepository is written out in full
    // because deviceregistration.DeviceRegistrationRepository is imported too.
    single(definition = LockStatusFactory()) bind AssociationRepository::class
    single(definition = MessagingServiceFactory()) bind AuthTokenRepository::class
    single(definition = KeyManagerFactory()) bind ui.DeviceRegistrationRepository::class
    // The definition objects return the Impl classes, and bind adds the service interface, so
    // requests for either type get the same singleton.
    single(definition = DeviceRegistrationServiceDefinition()) bind DeviceRegistrationService::class
    single(definition = UserServiceDefinition()) bind UserService::class
    singleOf(::RecordRepository)
    single { CsDataRepository(get(), get(), get()) }
    single<CustomerSystemService> { CustomerSystemServiceImpl(get(), get(), get()) }

    // Lock opening and the post-open sync.
    single<DeviceService> { StoredRoleService(get()) }
    // LockApi lookups get a LockRemoteDataSource built from two dependencies that its constructor
    // types select.
    single<LockApi> { LockRemoteDataSource(get(), get()) }
    // The full name selects app.remote.LockService rather than the imported app.keys.LockService.
    single<app.remote.LockService> { LockServiceImpl(get(), get()) }
    single<DeviceRepository> { StoredLockProgrammingRepository(get(), get(), get()) }
    // One LockRepositoryImpl serves both its own type and LockRepository.
    single { LockRepositoryImpl(get(), get()) } bind LockRepository::class
    singleOf(::SyncWriter)
    single<BlocklistService> { PendingPacketFilter(get(), get()) }
    // This is app.keys.KeysService. The six positional get() calls follow the constructor's
    // parameter order, and each is resolved by that parameter's type.
    single { KeysService(get(), get(), get(), get(), get(), get()) }
    // Each get() infers its type from the matching constructor parameter. Reordering parameters of
    // distinct types therefore needs no change here, but adding or removing a parameter requires
    // matching the count of get() calls.
    single<LockProgrammingService> {
        LockProgrammingServiceImpl(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
    }
    // LockSyncUseCase also answers LockSynchronizer, so both types share one instance.
    single { LockSyncUseCase(get(), get(), get()) } bind LockSynchronizer::class
}
