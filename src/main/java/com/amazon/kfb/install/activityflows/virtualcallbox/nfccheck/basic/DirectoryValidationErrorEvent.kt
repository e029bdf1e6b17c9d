/*
 * Turns a failed resident-directory validation into an NFC scan event whose createIntent picks the
 * second-check error screen matching the exception's error message. Each message value maps to
 * exactly one activity, so a caller can start the returned intent directly.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.basic

import android.content.Context
import android.content.Intent
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.NfcScanEvent
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.secondcheck.errors.SecondNfcApNotRecognizedActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.secondcheck.errors.SecondNfcSessionExpiredActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.secondcheck.errors.SecondNfcSwitchHasBeenTamperedErrorActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.secondcheck.errors.SecondNfcUnknownErrorActivity
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.ValidateResidentDirectoryErrorMessage
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.ValidateResidentDirectoryException

class DirectoryValidationErrorEvent(
    private val error: ValidateResidentDirectoryException
) : NfcScanEvent() {

    fun createIntent(context: Context): Intent {
        // Used as an expression without an else branch, so the when must cover every
        // ValidateResidentDirectoryErrorMessage value; adding a value requires choosing its screen
        // here.
        return when (error.errorMessage) {
            ValidateResidentDirectoryErrorMessage.TamperDetected ->
                SecondNfcSwitchHasBeenTamperedErrorActivity.createIntent(context)
            ValidateResidentDirectoryErrorMessage.TimestampOutOfBounds ->
                SecondNfcSessionExpiredActivity.createIntent(context)
            // Both URL problems share the generic screen, so an InvalidUrl message and an
            // OtherUrlVerificationError message both open SecondNfcUnknownErrorActivity.
            ValidateResidentDirectoryErrorMessage.InvalidUrl,
            ValidateResidentDirectoryErrorMessage.OtherUrlVerificationError ->
                SecondNfcUnknownErrorActivity.createIntent(context)
            ValidateResidentDirectoryErrorMessage.DeviceDisabled ->
                SecondNfcApNotRecognizedActivity.createIntent(context)
        }
    }
}
