/*
 * Outcomes the upload view model posts to its activity; only a failure carries the image URI,
 * which is passed to the error screen.
 */
package com.amazon.kfb.install.activityflows.pocsignoff.upload.base

import android.net.Uri
import com.amazon.kfb.install.data.proguardexempt.event.EventType

sealed class PocUploadEvent : EventType {
    object SignatureImageUploadSkipped : PocUploadEvent()
    object SignatureImageUploadSuccess : PocUploadEvent()
    data class SignatureImageUploadFailed(val signatureImageUri: Uri) : PocUploadEvent()
}
