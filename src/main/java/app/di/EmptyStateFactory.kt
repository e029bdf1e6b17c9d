package app.di

import device.DeviceDetails
import device.DeviceDetailsProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EmptyStateFactory : Function2<Scope, ParametersHolder, DeviceDetails> {
    override fun invoke(scope: Scope, holder: ParametersHolder): DeviceDetails {
        // This takes nothing from the scope or the holder, and each call constructs a fresh
        // DeviceDetailsProvider.
        return DeviceDetailsProvider()
    }
}
