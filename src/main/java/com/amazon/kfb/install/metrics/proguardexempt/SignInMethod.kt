package com.amazon.kfb.install.metrics.proguardexempt

/**
 * Enum for metrics reporting app's sign-in methods
 * Each entry carries the methodName reported for it
 */
enum class SignInMethod(val methodName: String) {
    /**
     * methodName repeats the constant name, so the reported text stays fixed if constants are
     * renamed.
     */
    COGNITO("COGNITO"),
    ID_PRISM("ID_PRISM")
}
