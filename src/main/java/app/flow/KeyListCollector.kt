/*
 * Adapts a collector of device registration states so it accepts token lists, converting each
 * token in list order and passing the converted list on as one emission.
 */
package app.flow

import app.access.Token
import com.evraren.sdk.plus.api.data.DeviceRegistrationState
import kotlinx.coroutines.flow.FlowCollector

internal class KeyListCollector(
    private val collector: FlowCollector<List<DeviceRegistrationState>>
) : FlowCollector<List<Token>> {
    override suspend fun emit(value: List<Token>) {
        collector.emit(value.map { it.toDeviceRegistrationState() })
    }
}
