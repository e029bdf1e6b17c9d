/*
 * Koin definition that wires LantaZoService from eight scope lookups: repositories for
 * associations, auth tokens, CsDataRepository and the blocklist, plus notification, lock, client
 * session and scheduling collaborators.
 */
package app.di

import data.AssociationRepository
import ui.AuthTokenRepository
import data.BlocklistRepository
import ui.CsDataRepository
import app.keys.ClientSessionService
import app.keys.LantaZoService
import app.keys.LockScheduler
import app.keys.LockService
import app.keys.NotificationHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LantaZoServiceDefinition : Function2<Scope, ParametersHolder, LantaZoService> {
    /**
     * LockService here is app.keys.LockService, which createSdkModule maps to StoredLockService;
     * app.remote.LockService is a separate type with its own binding.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = LantaZoService(
        associationRepository = scope.get<AssociationRepository>(),
        authTokenRepository = scope.get<AuthTokenRepository>(),
        notificationHandler = scope.get<NotificationHandler>(),
        csDataRepository = scope.get<CsDataRepository>(),
        lockService = scope.get<LockService>(),
        blocklistRepository = scope.get<BlocklistRepository>(),
        clientSessionService = scope.get<ClientSessionService>(),
        lockScheduler = scope.get<LockScheduler>()
    )
}
