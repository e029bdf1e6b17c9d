// Stand-in for Amplify Android (com.amplifyframework), whose Cognito auth plugin is not served on Maven
// Central: only the members the app calls. See stubs/core/README.md.
package com.amplifyframework

open class AmplifyException(
    message: String,
    cause: Throwable? = null,
    val recoverySuggestion: String = ""
) : Exception(message, cause)
