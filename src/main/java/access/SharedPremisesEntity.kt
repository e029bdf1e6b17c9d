/*
 * Serializable id-and-name pair for premises.
 */
package access

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The explicit serial name keeps the encoded type name apart from the Kotlin package.
 */
@Serializable
@SerialName("com.evraren.sdk.plus.internal.database.SharedPremisesEntity")
data class SharedPremisesEntity(
    public val id: String,
    public val name: String
)
