/*
 * Assembles an IloqSdkPlusApiImpl from eighteen unqualified Koin bindings. They cover lock
 * connection and scheduling, key storage, notifications, client auth and session, the lock
 * communication SDK, crypto, trusted time, lock, key updater, device and access-rights services,
 * WorkManager, a CoroutineScope, a CoroutineDispatcher and AppConfig. invoke fetches each one by
 * class in the order written and casts it, so the first unbound class throws and the later lookups
 * never run. Resolving this one definition therefore pulls in all eighteen bindings and, in turn,
 * whatever each of them needs.
 */
package app.di

import androidx.work.WorkManager
import api.ApiConfig
import app.datecache.AppConfig
import app.datecache.TrustedTimeService
import app.flow.IloqSdkPlusApiImpl
import app.keys.AccessRightsService
import app.keys.ClientAuthService
import app.keys.ClientSessionService
import app.keys.ConnectionManager
import app.keys.DeviceService
import app.keys.KeyRepository
import app.keys.LockScheduler
import app.keys.LockService
import app.keys.NotificationHandler
import com.evraren.lock.communication.sdk.api.IloqLockCommunicationSdkApi
import com.evraren.mobile.keyupdater.IloqMobileKeyUpdater
import crypto.CryptoManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class KeyUpdateUseCaseFactory : Function2<Scope, ParametersHolder, IloqSdkPlusApiImpl> {
    /**
     * holder is handed only to classOf, which returns ConnectionManager::class without reading it,
     * so parameters given at resolution never reach the constructed object.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): IloqSdkPlusApiImpl {
        // applicationScope and ioDispatcher are looked up as plain CoroutineScope and
        // CoroutineDispatcher with no qualifier, so each receives whichever single unqualified
        // binding of that class the scope resolves; a qualifier is the only way to tell a second
        // dispatcher apart, and these calls pass none. LockServiceFactory also resolves
        // ConnectionManager. LockServiceFactory's AccessRightsServiceImpl can back the
        // AccessRightsService slot only if it is bound under that class.
        return IloqSdkPlusApiImpl(
            connectionManager = scope.get(
                SingleDefinitionHelper.classOf(
                    scope,
                    "\$this\$single",
                    holder,
                    "it",
                    ConnectionManager::class.java
                ), parameters = null, qualifier = null
            ) as ConnectionManager,
            lockScheduler = scope.get(
                clazz = LockScheduler::class,
                qualifier = null,
                parameters = null
            ) as LockScheduler,
            keyRepository = scope.get(
                clazz = KeyRepository::class,
                qualifier = null,
                parameters = null
            ) as KeyRepository,
            notificationHandler = scope.get(
                clazz = NotificationHandler::class,
                qualifier = null,
                parameters = null
            ) as NotificationHandler,
            clientAuthService = scope.get(
                clazz = ClientAuthService::class,
                qualifier = null,
                parameters = null
            ) as ClientAuthService,
            clientSessionService = scope.get(
                clazz = ClientSessionService::class,
                qualifier = null,
                parameters = null
            ) as ClientSessionService,
            apiConfig = scope.get(
                clazz = ApiConfig::class,
                qualifier = null,
                parameters = null
            ) as ApiConfig,
            iloqLockCommunicationSdkApi = scope.get(
                clazz = IloqLockCommunicationSdkApi::class,
                qualifier = null,
                parameters = null
            ) as IloqLockCommunicationSdkApi,
            cryptoManager = scope.get(
                clazz = CryptoManager::class,
                qualifier = null,
                parameters = null
            ) as CryptoManager,
            trustedTimeService = scope.get(
                clazz = TrustedTimeService::class,
                qualifier = null,
                parameters = null
            ) as TrustedTimeService,
            lockService = scope.get(
                clazz = LockService::class,
                qualifier = null,
                parameters = null
            ) as LockService,
            keyUpdater = scope.get(
                clazz = IloqMobileKeyUpdater::class,
                qualifier = null,
                parameters = null
            ) as IloqMobileKeyUpdater,
            deviceService = scope.get(
                clazz = DeviceService::class,
                qualifier = null,
                parameters = null
            ) as DeviceService,
            accessRightsService = scope.get(
                clazz = AccessRightsService::class,
                qualifier = null,
                parameters = null
            ) as AccessRightsService,
            workManager = scope.get(
                clazz = WorkManager::class,
                qualifier = null,
                parameters = null
            ) as WorkManager,
            applicationScope = scope.get(
                clazz = CoroutineScope::class,
                qualifier = null,
                parameters = null
            ) as CoroutineScope,
            ioDispatcher = scope.get(
                clazz = CoroutineDispatcher::class,
                qualifier = null,
                parameters = null
            ) as CoroutineDispatcher,
            appConfig = scope.get(
                clazz = AppConfig::class,
                qualifier = null,
                parameters = null
            ) as AppConfig
        )
    }
}
