/*
 * Defines the two navigation events the damage-visible activity maps to destination screens.
 */
package com.amazon.kfb.install.activityflows.lockbox.service.damagevisible

sealed interface LockboxServiceDamageVisibleEvent {

    data object NavigateToTroubleshootChecklist : LockboxServiceDamageVisibleEvent

    data object NavigateToNeedsReplacement : LockboxServiceDamageVisibleEvent
}
