/*
 * Koin definition that builds LockSyncUseCase from the scope's Repository, AssociationRepository
 * and AuthTokenRepository; createSdkModule also constructs this class inline with positional get()
 * calls.
 */
package app.di

import data.AssociationRepository
import ui.AuthTokenRepository
import ui.Repository
import app.keys.LockSyncUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LockSyncUseCaseDefinition : Function2<Scope, ParametersHolder, LockSyncUseCase> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = LockSyncUseCase(
        repository = scope.get<Repository>(),
        associationRepository = scope.get<AssociationRepository>(),
        authTokenRepository = scope.get<AuthTokenRepository>()
    )
}
