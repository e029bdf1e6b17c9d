/*
 * Wires the app's object graph as Koin singletons, covering coroutine infrastructure, session
 * state, the SQLDelight database and its DAOs, repositories, services, remote data sources, auth
 * and configuration. Bindings made with singleOf take their constructor arguments from the
 * container by type, and bind registers the implementation under its interface so both keys return
 * one instance. Nothing is built when the module is declared; each single is created on its first
 * request, so declaration order has no effect. SqlDriver and HttpClientEngine are requested here
 * but bound by no declaration in this module, so another module loaded alongside it must supply
 * them.
 */
package app.di

import app.access.AuditType
import app.access.RoleTypeCode

import app.adapter.SharedColumnAdapter

import app.auth.AuthApi
import app.auth.AuthApiImpl
import app.auth.TokenApi
import app.auth.TokenApiImpl

import app.cash.sqldelight.EnumColumnAdapter
import app.cash.sqldelight.db.SqlDriver

import api.ApiConfig
import app.config.ApiConfigImpl
import api.EnvironmentUrlResolver
import app.config.EnvironmentUrlResolverImpl

import app.lantazo.AuditTrailEntityAdapter
import app.lantazo.BlocklistDataEntityAdapter
import app.lantazo.LantaZoDataEntityAdapter
import app.lantazo.DeviceRegistrationStateEntityAdapter
import app.lantazo.KeyPacketDataEntityAdapter
import app.lantazo.KeyPacketEntityAdapter
import app.lantazo.LockProgrammingDataEntityAdapter
import app.lantazo.PremisesUserRoleEntityAdapter
import app.lantazo.PremisesUsersEntityAdapter
import app.lantazo.RoleEntityAdapter
import app.lantazo.ShareableAccessRightsEntityAdapter
import app.lantazo.SharedAccessEntityAdapter

import app.network.createHttpClient

import app.platform.PlatformInfo
import app.platform.PlatformInfoImpl

import app.remote.AccessRightsRemoteDataSource
import app.remote.AccessRightsRemoteDataSourceImpl
import app.remote.AuditTrailRemoteDataSource
import app.remote.AuditTrailRemoteDataSourceImpl
import app.remote.BlocklistRemoteDataSource
import app.remote.BlocklistRemoteDataSourceImpl
import app.remote.LantaZoRemoteDataSource
import app.remote.LantaZoRemoteDataSourceImpl
import app.remote.DeviceRegistrationRemoteDataSource
import app.remote.DeviceRegistrationRemoteDataSourceImpl
import app.remote.KeyPacketRemoteDataSource
import app.remote.KeyPacketRemoteDataSourceImpl
import app.remote.LockProgrammingRemoteDataSource
import app.remote.LockProgrammingRemoteDataSourceImpl
import app.remote.PremisesUserRemoteDataSource
import app.remote.PremisesUserRemoteDataSourceImpl
import app.remote.RoleRemoteDataSource
import app.remote.RoleRemoteDataSourceImpl
import app.remote.SharedAccessRemoteDataSource
import app.remote.SharedAccessRemoteDataSourceImpl

import ui.AccessRightsRepository
import ui.AccessRightsRepositoryImpl
import app.repository.AuditTrailRepository
import app.repository.AuditTrailRepositoryImpl
import app.repository.BlocklistRepository
import ui.BlocklistRepositoryImpl
import ui.LantaZoRepository
import app.keys.LantaZoRepositoryImpl
import app.repository.DeviceRegistrationRepository
import ui.DeviceRegistrationRepositoryImpl
import app.repository.KeyRepository
import app.repository.KeyRepositoryImpl
import app.repository.LockProgrammingRepository
import ui.LockProgrammingRepositoryImpl
import app.repository.PremisesUserRepository
import app.repository.PremisesUserRepositoryImpl
import app.repository.RoleRepository
import app.repository.RoleRepositoryImpl
import app.repository.SharedAccessRepository
import app.repository.SharedAccessRepositoryImpl

import app.residential.AuditTrailDao
import app.residential.BlocklistDao
import app.residential.LantaZoDao
import app.residential.DeviceRegistrationDao
import app.residential.KeyPacketDao
import app.residential.LockProgrammingDao
import app.residential.PremisesUserDao
import app.residential.PremisesUserRoleDao
import app.residential.RegistrationState
import app.residential.ResidentialDatabase
import app.residential.RoleDao
import app.residential.ShareableAccessRightsDao
import app.residential.SharedAccessDao

import app.keys.AccessRightsService
import app.keys.AccessRightsServiceImpl
import app.service.AuditTrailService
import app.service.AuditTrailServiceImpl
import app.service.BlocklistService
import app.service.BlocklistServiceImpl
import app.keys.LantaZoService
import app.service.CustomerSystemServiceImpl
import app.service.DeviceRegistrationService
import app.keys.DeviceRegistrationServiceImpl
import app.service.KeyService
import app.service.KeyServiceImpl
import app.service.LockProgrammingService
import app.service.LockProgrammingServiceImpl
import app.service.PremisesUserService
import app.service.PremisesUserServiceImpl
import app.service.RoleService
import app.service.RoleServiceImpl
import app.service.SharedAccessService
import app.service.SharedAccessServiceImpl
import app.service.SyncService
import app.service.SyncServiceImpl

import app.session.CredentialStorage
import app.session.CredentialStorageImpl
import app.session.SessionService
import app.session.SessionServiceImpl
import app.session.SessionStorage
import app.session.SessionStorageImpl
import app.session.TokenProvider
import app.session.TokenProviderImpl

import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngine

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking

import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.singleOf
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

/**
 * Top-level Koin module for the application.
 * All singleton bindings and their dependencies are declared here.
 */
val appModule = module {

    // ── Core ────────────────────────────────────────────────────────────────

    single<CoroutineScope> {
        // SupervisorJob keeps a failing child coroutine from cancelling the scope or its siblings,
        // so one crashed job does not stop others launched on this shared scope.
        // Dispatchers.Default runs that work on the CPU-bound pool.
        CoroutineScope(SupervisorJob() + Dispatchers.Default)
    }

    // Components asking for a CoroutineDispatcher get Dispatchers.IO, suited to blocking network
    // and database work. Rebind this type to swap in a test dispatcher without touching those
    // classes.
    single<CoroutineDispatcher> { Dispatchers.IO }

    // ── Session ─────────────────────────────────────────────────────────────

    singleOf(::SessionStorageImpl) { bind<SessionStorage>() }
    // For constructor injection, Koin calls the constructor with get() for each parameter type.
    // bind adds CredentialStorage as a second key for the same instance, so asking for the
    // interface or for the Impl yields one object.
    singleOf(::CredentialStorageImpl) { bind<CredentialStorage>() }
    // Other classes should request SessionService, the interface key. A get<SessionServiceImpl>()
    // returns this same singleton, not a new copy.
    singleOf(::SessionServiceImpl) { bind<SessionService>() }

    // Built by hand rather than with singleOf, so the load step can run inside the factory before
    // any consumer receives the instance.
    single<TokenProvider> {
        // The explicit type arguments make get() look up the interface bindings of the two storage
        // singletons declared above, not their Impl classes.
        val tokenProvider = TokenProviderImpl(get<SessionStorage>(), get<CredentialStorage>())
        // Initialised synchronously before the provider is handed out.
        runBlocking { tokenProvider.load() }
        // runBlocking blocks whichever thread first resolves TokenProvider until load() returns,
        // and the HttpClient factory below is one such first caller. An exception from load()
        // escapes this factory and makes that resolution fail.
        tokenProvider
    }

    // ── Residential ─────────────────────────────────────────────────────────

    single<ResidentialDatabase> {
        // The driver is resolved with the database name as parameter.
        val driver = get<SqlDriver> { parametersOf("ResidentialDb") }
        // EnumColumnAdapter stores an enum by its constant name and decodes it with valueOf.
        // Renaming a constant in AuditType, RegistrationState or RoleTypeCode therefore leaves
        // stored rows that no longer decode. RoleTypeCode feeds both PremisesUserRoleEntityAdapter
        // and RoleEntityAdapter, so a change there affects both. The single SharedColumnAdapter
        // object is shared by four entity adapters.
        ResidentialDatabase(
            driver = driver,
            AuditTrailEntityAdapter = AuditTrailEntityAdapter(EnumColumnAdapter<AuditType>()),
            BlocklistDataEntityAdapter = BlocklistDataEntityAdapter(SharedColumnAdapter),
            DeviceRegistrationStateEntityAdapter = DeviceRegistrationStateEntityAdapter(EnumColumnAdapter<RegistrationState>()),
            KeyPacketDataEntityAdapter = KeyPacketDataEntityAdapter(),
            KeyPacketEntityAdapter = KeyPacketEntityAdapter(SharedColumnAdapter),
            LockProgrammingDataEntityAdapter = LockProgrammingDataEntityAdapter(SharedColumnAdapter),
            PremisesUserRoleEntityAdapter = PremisesUserRoleEntityAdapter(EnumColumnAdapter<RoleTypeCode>()),
            PremisesUsersEntityAdapter = PremisesUsersEntityAdapter(SharedColumnAdapter),
            RoleEntityAdapter = RoleEntityAdapter(EnumColumnAdapter<RoleTypeCode>()),
            ShareableAccessRightsEntityAdapter = ShareableAccessRightsEntityAdapter(),
            SharedAccessEntityAdapter = SharedAccessEntityAdapter(),
            lantaZoDataEntityAdapter = LantaZoDataEntityAdapter()
        )
    }

    // ── API ─────────────────────────────────────────────────────────────────

    single<HttpClient> {
        // The client is built once from the engine, ApiConfig and TokenProvider. Because of that,
        // the first request for HttpClient also triggers the blocking token load above, and every
        // class that receives HttpClient shares this instance.
        createHttpClient(get<HttpClientEngine>(), get<ApiConfig>(), get<TokenProvider>())
    }

    // ── Local data access ───────────────────────────────────────────────────

    single { KeyPacketDao(get<ResidentialDatabase>()) }
    // Every DAO receives the same ResidentialDatabase singleton, so all of them work over one
    // driver resolved with the parameter "ResidentialDb". The database is created on the first DAO
    // request, not when Koin starts.
    single { AuditTrailDao(get<ResidentialDatabase>()) }
    single { BlocklistDao(get<ResidentialDatabase>()) }
    single { LantaZoDao(get<ResidentialDatabase>()) }
    single { DeviceRegistrationDao(get<ResidentialDatabase>()) }
    single { LockProgrammingDao(get<ResidentialDatabase>()) }
    single { PremisesUserDao(get<ResidentialDatabase>()) }
    single { PremisesUserRoleDao(get<ResidentialDatabase>()) }
    single { RoleDao(get<ResidentialDatabase>()) }
    single { SharedAccessDao(get<ResidentialDatabase>()) }
    single { ShareableAccessRightsDao(get<ResidentialDatabase>()) }

    // ── Repositories ────────────────────────────────────────────────────────

    singleOf(::KeyRepositoryImpl) { bind<KeyRepository>() }
    // The repository implementations come from several packages (app.repository, ui and app.keys),
    // but each is keyed by its interface. Callers should request the interface, and it returns the
    // same singleton as the Impl key.
    singleOf(::AuditTrailRepositoryImpl) { bind<AuditTrailRepository>() }
    singleOf(::BlocklistRepositoryImpl) { bind<BlocklistRepository>() }
    // LantaZoRepositoryImpl from app.keys is registered under ui.LantaZoRepository, so
    // get<LantaZoRepository>() returns it.
    singleOf(::LantaZoRepositoryImpl) { bind<LantaZoRepository>() }
    singleOf(::DeviceRegistrationRepositoryImpl) { bind<DeviceRegistrationRepository>() }
    singleOf(::LockProgrammingRepositoryImpl) { bind<LockProgrammingRepository>() }
    singleOf(::PremisesUserRepositoryImpl) { bind<PremisesUserRepository>() }
    singleOf(::RoleRepositoryImpl) { bind<RoleRepository>() }
    singleOf(::SharedAccessRepositoryImpl) { bind<SharedAccessRepository>() }
    singleOf(::AccessRightsRepositoryImpl) { bind<AccessRightsRepository>() }

    // ── Services ────────────────────────────────────────────────────────────

    singleOf(::KeyServiceImpl) { bind<KeyService>() }
    // singleOf reads each service constructor at resolution time. Adding a parameter therefore
    // only needs a binding for that parameter's type somewhere in the container.
    singleOf(::AuditTrailServiceImpl) { bind<AuditTrailService>() }
    singleOf(::BlocklistServiceImpl) { bind<BlocklistService>() }
    // The implementation name differs from its interface: resolving LantaZoService returns a
    // CustomerSystemServiceImpl. No binding exists under any CustomerSystemService type.
    singleOf(::CustomerSystemServiceImpl) { bind<LantaZoService>() }
    singleOf(::DeviceRegistrationServiceImpl) { bind<DeviceRegistrationService>() }
    singleOf(::LockProgrammingServiceImpl) { bind<LockProgrammingService>() }
    singleOf(::PremisesUserServiceImpl) { bind<PremisesUserService>() }
    singleOf(::RoleServiceImpl) { bind<RoleService>() }
    singleOf(::SharedAccessServiceImpl) { bind<SharedAccessService>() }
    singleOf(::AccessRightsServiceImpl) { bind<AccessRightsService>() }
    // Like every other single here, SyncServiceImpl is built lazily on its first request. Its
    // constructor dependencies are resolved then, not at startup.
    singleOf(::SyncServiceImpl) { bind<SyncService>() }

    // ── Remote data sources ─────────────────────────────────────────────────

    singleOf(::KeyPacketRemoteDataSourceImpl) { bind<KeyPacketRemoteDataSource>() }
    // These bindings are declared after the services, but Koin resolves lazily, so a service whose
    // constructor takes one of these data sources still finds it.
    singleOf(::AuditTrailRemoteDataSourceImpl) { bind<AuditTrailRemoteDataSource>() }
    singleOf(::BlocklistRemoteDataSourceImpl) { bind<BlocklistRemoteDataSource>() }
    singleOf(::LantaZoRemoteDataSourceImpl) { bind<LantaZoRemoteDataSource>() }
    singleOf(::DeviceRegistrationRemoteDataSourceImpl) { bind<DeviceRegistrationRemoteDataSource>() }
    singleOf(::LockProgrammingRemoteDataSourceImpl) { bind<LockProgrammingRemoteDataSource>() }
    singleOf(::PremisesUserRemoteDataSourceImpl) { bind<PremisesUserRemoteDataSource>() }
    singleOf(::RoleRemoteDataSourceImpl) { bind<RoleRemoteDataSource>() }
    singleOf(::SharedAccessRemoteDataSourceImpl) { bind<SharedAccessRemoteDataSource>() }
    singleOf(::AccessRightsRemoteDataSourceImpl) { bind<AccessRightsRemoteDataSource>() }

    // ── Auth, platform and configuration ────────────────────────────────────

    singleOf(::AuthApiImpl) { bind<AuthApi>() }
    // AuthApiImpl and TokenApiImpl are resolved like the rest, so every constructor parameter they
    // declare needs a binding in the container.
    singleOf(::TokenApiImpl) { bind<TokenApi>() }
    singleOf(::PlatformInfoImpl) { bind<PlatformInfo>() }
    singleOf(::EnvironmentUrlResolverImpl) { bind<EnvironmentUrlResolver>() }
    // ApiConfigImpl is the instance handed to createHttpClient above under the api.ApiConfig key.
    // The ApiConfig and EnvironmentUrlResolver interfaces live in package api, while their Impls
    // live in app.config.
    singleOf(::ApiConfigImpl) { bind<ApiConfig>() }
}
