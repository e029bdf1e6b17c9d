/*
 * Serializable wrapper that carries a list of AssociationCsData items in a single data field.
 */
package network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.evraren.sdk.plus.internal.network.response.AssociationDataResponse")
internal data class AssociationDataResponse(val data: List<AssociationCsData>)
