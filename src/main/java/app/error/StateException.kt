/*
 * Exception type that carries only a message and no cause.
 */
package app.error

class StateException(s: String) : Exception(s)
