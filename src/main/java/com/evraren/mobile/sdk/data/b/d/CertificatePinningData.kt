package com.evraren.mobile.sdk.data.b.d

/**
 * Exception variants; [Code] carries a numeric code.
 */
sealed class CertificatePinningData : Exception() {
    /**
     * Only Code carries a value; First and Second are singletons with no data.
     */
    class Code(val ackType: Int) : CertificatePinningData()
    object First : CertificatePinningData()
    object Second : CertificatePinningData()
}
