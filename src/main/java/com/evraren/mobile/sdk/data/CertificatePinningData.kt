/*
 * Holds one server domain together with its SHA-256 hash string.
 */
package com.evraren.mobile.sdk.data

data class CertificatePinningData(
    val serverDomain: String,
    val sha256Hash: String,
)
