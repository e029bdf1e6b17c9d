/*
 * Holds the two hex-string secrets derived for one session.
 */
package com.evraren.lock.communication.sdk.internal.utils.symmetricencryption

data class SessionSecret(
    val sessionCmacSecret: String,
    val sessionAesSecret: String,
)
