/*
 * Turns the current Amplify auth session into AWS SDK credentials, blocking the caller through
 * runBlocking until Amplify's callback resumes a suspended coroutine. Signed-out or
 * credential-less sessions yield anonymous credentials, failures throw RuntimeException, and the
 * shared sessionExpiredHandler fires when the session is gone or an access token has expired.
 */
package com.amazon.kfb.install.util

import com.amazonaws.auth.AWSCredentials
import com.amazonaws.auth.AWSCredentialsProvider
import com.amazonaws.auth.AnonymousAWSCredentials
import com.amazonaws.auth.BasicSessionCredentials
import com.amplifyframework.auth.AWSTemporaryCredentials
import com.amplifyframework.auth.AuthException
import com.amplifyframework.auth.AuthSession
import com.amplifyframework.auth.cognito.AWSCognitoAuthSession
import com.amplifyframework.auth.options.AuthFetchSessionOptions
import com.amplifyframework.auth.result.AuthSessionResult
import com.amplifyframework.core.Amplify
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.runBlocking

class AmplifyCredentialsProvider : AWSCredentialsProvider {
  companion object {
    // Callback to handle session expiration
    @Volatile
    var sessionExpiredHandler: (() -> Unit)? = null
  }

  // Notifies the session expiration handler when the access token has expired
  private fun handleAuthError(error: AuthException?) {
    if (error != null) {
      val message = error.message
      // Matched case-insensitively on the message text, so other auth errors never fire the
      // handler.
      if (message != null && message.contains("Access Token has expired", true)) {
        sessionExpiredHandler?.invoke()
      }
    }
  }

  override fun getCredentials(): AWSCredentials = runBlocking {
    suspendCoroutine { cont ->
      Amplify.Auth.fetchAuthSession(
        { session: AuthSession ->
          val authSession = session as? AWSCognitoAuthSession
          // When signed out, fire the handler and return anonymous credentials instead of
          // throwing; the return keeps the continuation from being resumed a second time.
          if (!session.isSignedIn) {
            sessionExpiredHandler?.invoke()
            cont.resume(AnonymousAWSCredentials())
            return@fetchAuthSession
          }

          // Also null when the session isn't an AWSCognitoAuthSession, which falls back to
          // anonymous credentials.
          val result = authSession?.awsCredentialsResult
          if (result == null) {
            sessionExpiredHandler?.invoke()
            cont.resume(AnonymousAWSCredentials())
            return@fetchAuthSession
          }

          when (result.type) {
            AuthSessionResult.Type.SUCCESS -> {
              // A SUCCESS value of any other credential type ends in the "Credentials are null"
              // exception.
              val tempCreds = result.value as? AWSTemporaryCredentials
              val creds = tempCreds?.let {
                BasicSessionCredentials(
                  it.accessKeyId,
                  it.secretAccessKey,
                  it.sessionToken
                )
              }
              if (creds != null) {
                cont.resume(creds)
              } else {
                cont.resumeWithException(RuntimeException("Credentials are null"))
              }
            }
            AuthSessionResult.Type.FAILURE -> {
              val error = result.error
              handleAuthError(error)
              cont.resumeWithException(RuntimeException("Failed to get credentials: ${error?.message}", error))
            }
            else -> {
              cont.resumeWithException(RuntimeException("Invalid auth session or credentials result"))
            }
          }
        },
        { error ->
          handleAuthError(error)
          val msg = error.message
          // Only a missing identity pool gets a specific message; the original error stays
          // attached as the cause.
          val friendly = when {
            msg?.contains("Cognito Identity not configured", true) == true ->
              "Cognito Identity Pool not configured. AWS credentials unavailable."
            else -> "Failed to get credentials. See exception."
          }
          cont.resumeWithException(RuntimeException(friendly, error))
        })
    }
  }

  /**
   * Forces a session refresh and waits for it; both callbacks resume with Unit, so refresh returns
   * normally even when Amplify reports an error.
   */
  override fun refresh() {
    runBlocking {
      suspendCoroutine { cont ->
        Amplify.Auth.fetchAuthSession(
          AuthFetchSessionOptions.builder()
            .forceRefresh(true)
            .build(),
          {
            cont.resume(Unit)
          },
          {
            cont.resume(Unit)
          }
        )
      }
    }
  }
}
