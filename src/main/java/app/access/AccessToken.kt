/*
 * Wraps one token string; as a data class it compares by that string.
 */
package app.access

data class AccessToken(val token: String)
