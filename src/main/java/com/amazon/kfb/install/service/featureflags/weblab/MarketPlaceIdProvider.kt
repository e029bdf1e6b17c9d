/*
 * Maps upper-case two-letter country codes to marketplace ids for the weblab client, and several
 * countries share the same id.
 */
package com.amazon.kfb.install.service.featureflags.weblab

object MarketPlaceIdProvider {
    private val marketplaceIdsByCountry = hashMapOf(
        "AE" to "A2VIGQ35RCS4UG",
        "AT" to "AIWYGD29LFNKX",
        "AU" to "A39IBJ37TRP1C6",
        "BR" to "A2Q3Y263D00KWC",
        "CA" to "A2EUQ1WTGCTBG2",
        "DE" to "A1PA6795UKMFR9",
        "ES" to "A1RKKUPIHCS9HS",
        "FR" to "A13V1IB3VIYZZH",
        "GB" to "A1F83G8C2ARO7P",
        "IE" to "A1LB6U1LDV9TGM",
        "IN" to "A21TJRUUN4KGV",
        "IT" to "APJ6JRA9NG5V4",
        "JP" to "A1VC38T7YXB528",
        "MX" to "A1AM78C64UM0Y8",
        "NL" to "A1805IZSGTT6HS",
        "SA" to "A17E79C6D8DWNP",
        "SG" to "AUK5T4I7X4ZCF",
        "US" to "ATVPDKIKX0DER",
        "IE" to "A1LB6U1LDV9TGM",
        "PL" to "A1C3SOZRARQ6R3",
        "TR" to "A33AVAJ2PDY3EV",
        "CZ" to "A1C3SOZRARQ6R3",
        "SK" to "A1C3SOZRARQ6R3",
    )

    /**
     * The lookup is an exact, case-sensitive key match, so lower-case codes or countries not in
     * the table give null.
     */
    fun getMarketplaceId(countryCode: String): String? {
        return marketplaceIdsByCountry.get(countryCode)
    }
}
