/*
 * Each value is a singleton except NavigateToVcSiteSurvey, so the receiver can match most events
 * by identity in an exhaustive when over the sealed type, with no else branch. The members fall
 * into three groups: navigation targets, two start errors, and two location requests.
 */
package com.amazon.kfb.install.activityflows.jobs.jobdetails

import com.amazon.kfb.install.data.proguardexempt.event.EventType
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPoint

/**
 * The events JobDetailViewModel posts to JobDetailActivity: where to go next, or which error to show.
 */
sealed class JobDetailEventType : EventType {
    /**
     * Data objects compare equal with == and print their own name, which keeps event logs and test
     * assertions readable.
     */
    data object NavigateToAccessPointList : JobDetailEventType()
    data object NavigateToDeviceList : JobDetailEventType()
    data object NavigateToPropertyType : JobDetailEventType()
    data object NavigateToNewAccessPointCreation : JobDetailEventType()
    data object NavigateToNfcNotEnabled : JobDetailEventType()
    data object NavigateToPleaseProvisionDeviceFirst : JobDetailEventType()
    data object NavigateToUnableToComplete : JobDetailEventType()
    data object NavigateToPictorMiniCds : JobDetailEventType()
    data object NavigateToPictorMiniCdsComplete : JobDetailEventType()
    data object NavigateToPictorMiniAccessPointPicker : JobDetailEventType()
    data object NavigateToPictorPlusCds : JobDetailEventType()
    data object NavigateToPictorPlusAccessPointPicker : JobDetailEventType()
    data object NavigateToInstallationLockboxCds : JobDetailEventType()
    data object NavigateToReplacementLockboxCds : JobDetailEventType()
    data object NavigateToTroubleshootLockboxCds : JobDetailEventType()
    data object NavigateToLockboxServiceSelectOption : JobDetailEventType()
    data object NavigateToLockboxChecklist : JobDetailEventType()
    data object NavigateToVcPlateCds : JobDetailEventType()
    data object NavigateToVcServiceDeviceInfo : JobDetailEventType()
    data object NavigateToNfcDoesNotExist : JobDetailEventType()
    /**
     * This is the only event that carries data, so the receiver must match it with is. Its access
     * point may be null. As a plain class it has no structural equality: two instances with the
     * same access point are not equal.
     */
    class NavigateToVcSiteSurvey(val accessPoint: AccessPoint?) : JobDetailEventType()
    data object NavigateToSecondNfcScan : JobDetailEventType()
    data object NavigateToStepAfterAvcPlateDsnScan : JobDetailEventType()
    /**
     * Both errors stop the job from being started, rather than leading to another screen.
     */
    data object ErrorOutOfAllowedStartTime : JobDetailEventType()
    data object ErrorUnableToStartJobCallSupport : JobDetailEventType()
    /**
     * These last two ask the activity to obtain or confirm the technician's position, rather than
     * move to another screen.
     */
    data object RequestTechCurrentLocation : JobDetailEventType()
    data object LocationConfirmationRequired : JobDetailEventType()
}
