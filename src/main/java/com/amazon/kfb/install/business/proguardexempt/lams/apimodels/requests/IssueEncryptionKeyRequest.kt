/*
 * Names the device and job for a key request. When idempotencyToken is left out, each constructor
 * call gets a fresh random UUID, while copy() keeps the existing token.
 */
package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests

import java.util.UUID

data class IssueEncryptionKeyRequest(
    val deviceId: String,
    val jobId: String,
    val idempotencyToken: String = generateIdempotencyToken()
) {
    companion object {
        /**
         * A random UUID in its string form.
         */
        fun generateIdempotencyToken(): String = UUID.randomUUID().toString()
    }
}
