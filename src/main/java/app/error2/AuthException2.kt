package app.error2

/**
 * Carries only a message; this constructor offers no way to chain a cause.
 */
class AuthException2(msg: String) : Exception(msg)
