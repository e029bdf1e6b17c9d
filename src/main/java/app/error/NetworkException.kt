/*
 * Exception type that carries only a message and no cause.
 */
package app.error

class NetworkException(msg: String) : Exception(msg)
