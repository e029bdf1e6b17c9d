package app.error2

/**
 * The single argument becomes the exception message; no cause is attached.
 */
class StateException(s: String) : Exception(s)
