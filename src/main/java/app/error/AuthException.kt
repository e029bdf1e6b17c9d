/*
 * Exception type that carries only a message and no cause.
 */
package app.error

class AuthException(msg: String) : Exception(msg)
