/*
 * Holds a postal address from AVC, with only name and shortPostalCode allowed to be null, and
 * implements Serializable so the whole address can go through Java serialization.
 */
package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses

import java.io.Serializable

data class AvcAddress(
    val name: String?,
    val countryCode: String,
    val stateOrRegion: String,
    val city: String,
    val addressLine1: String,
    val postalCode: String,
    val shortPostalCode: String?
): Serializable {
    companion object {
        /**
         * This is a getter, not a stored value, so each read builds a new address with fixed
         * placeholder fields.
         */
        val mock: AvcAddress
            get() = AvcAddress(
                name = "Mock Name",
                countryCode = "MOCK",
                stateOrRegion = "MOCK",
                city = "Mock",
                addressLine1 = "123 Mock St",
                postalCode = "11111",
                shortPostalCode = "11111"
            )
    }
}
