package com.amazon.kfb.install.activityflows.pocsignoff.signature

import android.net.Uri
import com.amazon.kfb.install.data.proguardexempt.event.EventType

/**
 * The events to be passed from the ViewModel to the Activity
 */
sealed class PocSignatureEvent : EventType {
    object CollectSignatureSkipped : PocSignatureEvent()
    data class PocSignatureImageSaved(val savedImageUri: Uri) : PocSignatureEvent()
    object ContinueButtonClicked : PocSignatureEvent()
    object ClearButtonClicked : PocSignatureEvent()
}
