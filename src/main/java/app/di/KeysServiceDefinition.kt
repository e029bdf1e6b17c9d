/*
 * Koin definition that constructs domain.KeysService from six scope lookups covering keys, auth
 * tokens, CsDataRepository, trusted time, locks and devices; lookup parameters are ignored.
 */
package app.di

import app.datecache.TrustedTimeService
import ui.AuthTokenRepository
import ui.CsDataRepository
import data.KeysRepository
import app.keys.DeviceService
import domain.KeysService
import app.keys.LockService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class KeysServiceDefinition : Function2<Scope, ParametersHolder, KeysService> {
    /**
     * In createSdkModule, TrustedTimeService resolves to the TrustedTimeClock singleton, which is
     * registered under both types.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = KeysService(
        keysRepository = scope.get<KeysRepository>(),
        authTokenRepository = scope.get<AuthTokenRepository>(),
        csDataRepository = scope.get<CsDataRepository>(),
        trustedTimeService = scope.get<TrustedTimeService>(),
        lockService = scope.get<LockService>(),
        deviceService = scope.get<DeviceService>()
    )
}
