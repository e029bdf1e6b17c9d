// Stand-in for Amplify Android's sign-in and reset-password steps. See stubs/core/README.md.
package com.amplifyframework.auth.result.step

enum class AuthSignInStep {
    CONFIRM_SIGN_IN_WITH_SMS_MFA_CODE,
    CONFIRM_SIGN_IN_WITH_TOTP_CODE,
    CONFIRM_SIGN_IN_WITH_NEW_PASSWORD,
    RESET_PASSWORD,
    DONE
}

enum class AuthResetPasswordStep {
    CONFIRM_RESET_PASSWORD_WITH_CODE,
    DONE
}
