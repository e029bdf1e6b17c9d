/*
 * Error events sent to the sign-in activity: the two failure types carry the Throwable it logs or
 * shows, while the reset notice needs no data.
 */
package com.amazon.kfb.install.activityflows.login

import com.amazon.kfb.install.data.proguardexempt.event.EventType

sealed class AuthenticationEventType : EventType {
    data class WebSignInFailed(val error: Throwable) : AuthenticationEventType()
    data class GenericAuthenticationError(val error: Throwable) : AuthenticationEventType()
    object ResetPasswordRequired : AuthenticationEventType()
}
