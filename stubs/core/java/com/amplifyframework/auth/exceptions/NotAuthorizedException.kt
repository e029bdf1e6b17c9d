// Stand-in for Amplify Android's auth exceptions: only those the app tests for. See stubs/core/README.md.
package com.amplifyframework.auth.exceptions

import com.amplifyframework.auth.AuthException

class NotAuthorizedException(message: String = "Incorrect username or password.") :
    AuthException(message, null, "Check the user name and password")

class SignedOutException : AuthException("There is no user signed in", null, "Sign in first")
