/*
 * Keeps a token's plain form beside its signed form as two strings.
 */
package app.access

data class IloqToken(
    val plainToken: String,
    val signedToken: String
)
