/*
 * Two one-shot events the add-photo view model sends to its activity: edit image and continue.
 */
package com.amazon.kfb.install.activityflows.photo

import com.amazon.kfb.install.data.proguardexempt.event.EventType

sealed class AddPhotoEvent : EventType {
    object OnEditImageButtonClicked : AddPhotoEvent()
    object OnContinueButtonClicked : AddPhotoEvent()
}
