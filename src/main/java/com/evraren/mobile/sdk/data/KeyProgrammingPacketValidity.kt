/*
 * Three outcomes of a key programming packet check: Unknown, or Valid and InvalidKeyPacket, each
 * carrying response data.
 */
package com.evraren.mobile.sdk.data

sealed interface KeyProgrammingPacketValidity {
    object Unknown : KeyProgrammingPacketValidity {
        /**
         * Equality depends only on type, so any Unknown matches.
         */
        override fun equals(other: Any?): Boolean = other is Unknown

        override fun hashCode(): Int = -993324427

        override fun toString(): String = "getEntries"
    }

    data class Valid(
        val responseData: String
    ) : KeyProgrammingPacketValidity

    data class InvalidKeyPacket(
        val responseData: String
    ) : KeyProgrammingPacketValidity
}
