/*
 * Koin definition that assembles DeviceRegistrationServiceImpl from four repositories and the
 * shared CoroutineScope, all looked up by type in the scope; the parameters holder is never read.
 */
package app.di

import kotlinx.coroutines.CoroutineScope
import ui.AssociationRepository
import ui.AuthTokenRepository
import ui.DeviceRegistrationRepository
import ui.KeysRepository
import app.keys.DeviceRegistrationServiceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DeviceRegistrationServiceDefinition : Function2<Scope, ParametersHolder, DeviceRegistrationServiceImpl> {
    /**
     * A type with no definition makes its scope.get throw; the CoroutineScope is the SupervisorJob
     * scope on Dispatchers.Default declared in createSdkModule.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = DeviceRegistrationServiceImpl(
        deviceRegistrationRepository = scope.get<DeviceRegistrationRepository>(),
        iloqAuthTokenRepository = scope.get<AuthTokenRepository>(),
        associationRepository = scope.get<AssociationRepository>(),
        keysRepository = scope.get<KeysRepository>(),
        externalScope = scope.get<CoroutineScope>()
    )
}
