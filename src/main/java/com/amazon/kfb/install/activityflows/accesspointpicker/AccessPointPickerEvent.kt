/*
 * Lists the messages the access point view model sends to the picker activity; each one leads to a
 * dialog, a navigation step or an error screen there.
 */
package com.amazon.kfb.install.activityflows.accesspointpicker

import com.amazon.kfb.install.activityflows.unifiederror.data.UnifiedErrorItem
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPointWithNullableAcu

sealed class AccessPointPickerEvent {
    object GoToNextScreen : AccessPointPickerEvent()
    class RequestUnlockAccessPoint(val accessPoint: AccessPointWithNullableAcu) : AccessPointPickerEvent()
    /**
     * Its access point is private, so the activity can only react to the event's type, not to
     * which access point failed.
     */
    class UnlockFailed(private val testedApWithDevices: AccessPointWithDevices) : AccessPointPickerEvent()
    data object TechnicianConfirmedTestUnlockFailure : AccessPointPickerEvent()
    object ConfirmTestUnlockResult : AccessPointPickerEvent()
    /**
     * The activity wraps these items in a UnifiedErrorItemList for the error screen.
     */
    class ValidationError(val unifiedErrors: List<UnifiedErrorItem>) : AccessPointPickerEvent()
    data object AccessPointListEmptyError : AccessPointPickerEvent()
    data object GetAccessPointDeviceMappingsApiError : AccessPointPickerEvent()
}
