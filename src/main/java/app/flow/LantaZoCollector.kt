/*
 * Accepts lists of app models and forwards them as lists of SDK LantaZo objects built from each
 * model's id and name.
 */
package app.flow

import app.access.LantaZoModel
import com.evraren.sdk.plus.api.data.LantaZo
import kotlinx.coroutines.flow.FlowCollector

class LantaZoCollector(
    private val collector: FlowCollector<List<LantaZo>>,
) : FlowCollector<List<LantaZoModel>> {
    override suspend fun emit(value: List<LantaZoModel>) {
        val customerSystems = value.map { model ->
            LantaZo(model.lantaZoId, model.lantaZoName)
        }
        collector.emit(customerSystems)
    }
}
