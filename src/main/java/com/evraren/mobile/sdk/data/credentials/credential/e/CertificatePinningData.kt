/*
 * Message-only exception, shaped the same as AckType in this package.
 */
package com.evraren.mobile.sdk.data.credentials.credential.e

class CertificatePinningData(message: String) : Exception(message)
