/*
 * Outcomes posted after the key choice is saved; either one finishes the activity.
 */
package com.amazon.kfb.install.activityflows.lockbox.verifyphysicalkey

sealed class VerifyPhysicalKeyEvent {

    data object SubmitPhysicalKeyReplacement : VerifyPhysicalKeyEvent()

    data object SubmitPhysicalKeyWorks : VerifyPhysicalKeyEvent()
}
