/*
 * Gives a signed token string its own type, separate from other strings.
 */
package app.access

@JvmInline
value class SignedToken(val value: String)
