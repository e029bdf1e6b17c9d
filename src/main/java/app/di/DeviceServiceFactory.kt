/*
 * Assembles a LockProgrammingService from four unqualified bindings, resolved in the order
 * written: DeviceService, CsDataRepository, DeviceRepository and AuthTokenRepository. The first
 * missing one makes Koin throw, and nothing is built.
 */
package app.di

import app.keys.DeviceService
import app.keys.LockProgrammingService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ui.AuthTokenRepository
import ui.CsDataRepository
import ui.DeviceRepository

/**
 * Holds no fields, so every input comes from the Scope given to invoke.
 */
class DeviceServiceFactory : Function2<Scope, ParametersHolder, LockProgrammingService> {
    override fun invoke(scope: Scope, holder: ParametersHolder): LockProgrammingService {
        // The clazz argument picks the binding, not the parameter name: sdkApi gets the
        // DeviceService binding and filterService gets the AuthTokenRepository binding.
        return LockProgrammingService(
            sdkApi = scope.get(
                SingleDefinitionHelper.classOf(
                    scope,
                    "\$this\$single",
                    holder,
                    "it",
                    DeviceService::class.java
                ), parameters = null, qualifier = null
            ) as DeviceService,
            csDataRepository = scope.get(
                clazz = CsDataRepository::class,
                qualifier = null,
                parameters = null
            ) as CsDataRepository,
            lockRepository = scope.get(
                clazz = DeviceRepository::class,
                qualifier = null,
                parameters = null
            ) as DeviceRepository,
            filterService = scope.get(
                clazz = AuthTokenRepository::class,
                qualifier = null,
                parameters = null
            ) as AuthTokenRepository
        )
    }
}
