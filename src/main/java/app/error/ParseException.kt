/*
 * Exception type that carries only a message and no cause.
 */
package app.error

class ParseException(msg: String) : Exception(msg)
