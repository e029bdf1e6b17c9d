/*
 * Adapts a collector of SDK registration states to accept app tokens, converting each token before
 * forwarding it downstream.
 */
package app.flow

import app.access.Token
import com.evraren.sdk.plus.api.data.DeviceRegistrationState
import kotlinx.coroutines.flow.FlowCollector

class DeviceStateCollector(private val collector: FlowCollector<DeviceRegistrationState>): FlowCollector<Token> {
    override suspend fun emit(value: Token) {
        collector.emit(value.toDeviceRegistrationState())
    }
}
