/*
 * Exception type that carries only a message and no cause.
 */
package app.error

class ValidationException(msg: String) : Exception(msg)
