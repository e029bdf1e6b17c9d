// Stand-in for the Cognito auth plugin's service exceptions: only those the app tests for. See stubs/core/README.md.
package com.amplifyframework.auth.cognito.exceptions.service

import com.amplifyframework.auth.AuthException

class UserNotFoundException : AuthException("User does not exist.", null, "Check the user name")
class UserNotConfirmedException : AuthException("User is not confirmed.", null, "Confirm the user first")
class PasswordResetRequiredException : AuthException("Password reset required for the user.", null, "Reset the password")
class LimitExceededException : AuthException("Attempt limit exceeded, please try after some time.", null, "Wait and retry")
class UserCancelledException : AuthException("The user cancelled the sign-in.", null, "Sign in again")
class CodeMismatchException : AuthException("Invalid verification code provided, please try again.", null, "Check the code")
