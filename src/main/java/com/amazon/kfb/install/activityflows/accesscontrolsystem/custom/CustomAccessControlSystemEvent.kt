/*
 * Declares the single event the custom view model emits, carrying the make and model that were
 * saved.
 */
package com.amazon.kfb.install.activityflows.accesscontrolsystem.custom

import com.amazon.kfb.install.data.proguardexempt.event.EventType
import com.amazon.kfb.install.data.proguardexempt.model.AccessControlSystemTypeInfo

sealed class CustomAccessControlSystemEvent : EventType {
    data class SavedButtonClicked(val accessControlSystemTypeInfo: AccessControlSystemTypeInfo) : CustomAccessControlSystemEvent()
}
