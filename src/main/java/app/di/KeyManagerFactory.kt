/*
 * Builds a DeviceRegistrationRepositoryImpl from nine unqualified Koin bindings: a remote API, a
 * record updater, two Iloq signer providers, a device details provider, two time sources, a
 * KeysRepository and an AppConfig. Each dependency is fetched by class, with null qualifier and
 * null parameters, and then cast to that class. AppConfig fills the slot named
 * mobileClientIdProvider. SyncServiceFactory constructs a KeysRepository. If that is the binding
 * used here, resolving this definition also resolves the RecordStore, SyncApi, SessionStore and
 * TrustedTimeService it needs.
 */
package app.di

import app.datecache.AppConfig
import app.datecache.TimeProvider
import app.datecache.TrustedTimeService
import app.remote.DeviceRegistrationApi
import app.residential.RecordUpdater
import device.DeviceDetailsProvider
import deviceregistration.IloqAuthTokenSignerProvider
import deviceregistration.IloqPublicKeyChallengeSignerProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ui.DeviceRegistrationRepositoryImpl
import ui.KeysRepository

/**
 * Has no fields, so one instance can serve every resolution; all inputs come from the Scope
 * argument.
 */
class KeyManagerFactory : Function2<Scope, ParametersHolder, DeviceRegistrationRepositoryImpl> {
    /**
     * holder is passed only to classOf for the first lookup and is otherwise unused. Parameters
     * supplied through get or inject for this type therefore have no effect on what is built.
     */
    override fun invoke(
        scope: Scope,
        holder: ParametersHolder
    ): DeviceRegistrationRepositoryImpl {
        // TimeProvider and TrustedTimeService are requested as separate bindings, so both must be
        // registered. localDataSource comes from RecordUpdater and keysRepository from
        // KeysRepository. Lookups run top to bottom starting with DeviceRegistrationApi, and
        // the first missing binding aborts construction.
        return DeviceRegistrationRepositoryImpl(
            remoteDataSource = scope.get(
                SingleDefinitionHelper.classOf(
                    scope,
                    "\$this\$single",
                    holder,
                    "it",
                    DeviceRegistrationApi::class.java
                ), parameters = null, qualifier = null
            ) as DeviceRegistrationApi,
            localDataSource = scope.get(
                clazz = RecordUpdater::class,
                qualifier = null,
                parameters = null
            ) as RecordUpdater,
            iloqAuthTokenSignerProvider = scope.get(
                clazz = IloqAuthTokenSignerProvider::class,
                qualifier = null,
                parameters = null
            ) as IloqAuthTokenSignerProvider,
            deviceDetailsProvider = scope.get(
                clazz = DeviceDetailsProvider::class,
                qualifier = null,
                parameters = null
            ) as DeviceDetailsProvider,
            timeProvider = scope.get(
                clazz = TimeProvider::class,
                qualifier = null,
                parameters = null
            ) as TimeProvider,
            iloqPublicKeyChallengeSignerProvider = scope.get(
                clazz = IloqPublicKeyChallengeSignerProvider::class,
                qualifier = null,
                parameters = null
            ) as IloqPublicKeyChallengeSignerProvider,
            keysRepository = scope.get(
                clazz = KeysRepository::class,
                qualifier = null,
                parameters = null
            ) as KeysRepository,
            trustedTimeService = scope.get(
                clazz = TrustedTimeService::class,
                qualifier = null,
                parameters = null
            ) as TrustedTimeService,
            mobileClientIdProvider = scope.get(
                clazz = AppConfig::class,
                qualifier = null,
                parameters = null
            ) as AppConfig
        )
    }
}
