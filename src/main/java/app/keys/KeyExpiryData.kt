/*
 * Pairs a key id with whether that key has expired.
 */
package app.keys

data class KeyExpiryData(
    val keyId: String,
    val isKeyExpired: Boolean)
