/*
 * Enumerates device update states, from creation and progress through final outcomes.
 */
package com.amazon.kfb.install.business.proguardexempt.lams.apimodels

enum class DeviceUpdateStatus {
    CREATED,
    IN_PROGRESS,
    ALREADY_ON_LATEST,
    SUCCESS,
    FAILED,
    UPDATES_DISABLED
}
