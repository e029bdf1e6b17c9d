/*
 * Error type that carries only a message, passed to Throwable.
 */
package app.error

class AppException(s: String) : Throwable(s)
