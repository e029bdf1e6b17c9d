/*
 * Serializable single-flag response; isValid has no default, so decoding fails when the field is
 * absent.
 */
package network.response

import kotlinx.serialization.Serializable

@Serializable
data class ValidateKeyResponse(
    val isValid: Boolean
)
