/*
 * The three outcomes of an online check are success, an invalid key packet or a connection
 * failure.
 */
package com.evraren.lock.communication.sdk.internal.model

enum class OnlineCheckResult {
    ONLINE_CHECK_OK,
    ONLINE_CHECK_FAILED_INVALID_KEY_PACKET,
    ONLINE_CHECK_FAILED_CONNECTION_FAILURE
}
