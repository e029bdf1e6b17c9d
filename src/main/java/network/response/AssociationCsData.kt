/*
 * Internal serializable holder for four strings: lantaZoId, lantaZoName, userId and region.
 */
package network.response

import kotlinx.serialization.Serializable

@Serializable
internal data class AssociationCsData(
    val lantaZoId: String,
    val lantaZoName: String,
    val userId: String,
    val region: String
)
