package app.di

import kotlinx.coroutines.CoroutineScope
import data.AssociationRepository
import ui.AuthTokenRepository
import ui.DeviceRegistrationRepository
import data.KeysRepository
import app.keys.DeviceRegistrationServiceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * A CoroutineScope must be registered in the loaded modules. Without it, scope.get throws when
 * this service is first resolved.
 */
class DeviceRegistrationServiceDefinition : Function2<Scope, ParametersHolder, DeviceRegistrationServiceImpl> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = DeviceRegistrationServiceImpl(
        deviceRegistrationRepository = scope.get<DeviceRegistrationRepository>(),
        authTokenRepository = scope.get<AuthTokenRepository>(),
        associationRepository = scope.get<AssociationRepository>(),
        keysRepository = scope.get<KeysRepository>(),
        coroutineScope = scope.get<CoroutineScope>()
    )
}
