package com.amazon.kfb.install.metrics.proguardexempt

/**
 * Enum for authentication event types.
 *
 * Each event type maps to a specific authentication action.
 * @property eventName The name of the event
 */
enum class AuthEventType(val eventName: String) {
    /**
     * The string, not the constant name, is reported as the event name; a sign-in failure reports
     * "auth.auth_fail".
     */
    AUTH_SIGN_IN_SUCCESS("auth.sign_in"),
    AUTH_SIGN_IN_FAIL("auth.auth_fail"),
    AUTH_SIGN_OUT("auth.sign_out"),
    AUTH_FORGET_PASSWORD("auth.forget_password"),
    AUTH_RESET_PASSWORD("auth.reset_password")
}
