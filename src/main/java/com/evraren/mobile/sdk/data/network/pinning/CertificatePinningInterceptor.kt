package com.evraren.mobile.sdk.data.network.pinning

import androidx.annotation.VisibleForTesting
import com.evraren.mobile.sdk.data.credentials.credential.error.PinningException
import com.evraren.mobile.sdk.data.CertificatePinningData
import okhttp3.Interceptor
import okhttp3.Response

class CertificatePinningInterceptor @VisibleForTesting private constructor(
    private val pins: Set<String>
) : Interceptor {
    @Suppress("ConstPropertyName")
    companion object {
        /**
         * Only requests whose URL contains this path are checked. All other requests pass through
         * unchecked.
         */
        private const val mandatoryPinningPath = "deviceapi/v3/Phone/CREATESESSION"

        /**
         * Wildcard domains such as "*.example.com" become "example.com".
         */
        private fun defaultPins() = CertificatePinningData.entries
            .map { it.serverDomain.substringAfter("*.") }
            .toSet()
    }

    constructor() : this(defaultPins())

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val path = request.url.toString()
        if (path.contains(mandatoryPinningPath)) {
            val host = request.url.host

            // The host must be the pinned domain or one of its subdomains: host "api.example.com"
            // matches pin "example.com", "example.com.example.net" does not. If no pin matches,
            // PinningException is thrown before the request is sent.
            val pinSelected = pins.firstOrNull { host == it || host.endsWith(".$it") }

            pinSelected ?: throw PinningException("Pinning not enforced for Host: $host")
        }
        return chain.proceed(chain.request())
    }
}
