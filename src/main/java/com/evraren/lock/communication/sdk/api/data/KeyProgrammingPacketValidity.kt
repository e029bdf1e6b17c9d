/*
 * Models key packet validation outcomes as a sealed set, so a when over them needs no else branch.
 */
package com.evraren.lock.communication.sdk.api.data

/** Used for key packet validation results  */
sealed interface KeyProgrammingPacketValidity {
    data class Valid(val responseData: String): KeyProgrammingPacketValidity
    data class InvalidKeyPacket(val responseData: String): KeyProgrammingPacketValidity
    /**
     * Carries no response data, unlike the two outcomes above.
     */
    data object InvalidOnlineCheckFailed: KeyProgrammingPacketValidity
}
