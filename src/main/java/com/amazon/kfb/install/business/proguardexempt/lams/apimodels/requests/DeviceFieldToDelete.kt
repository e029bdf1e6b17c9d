/*
 * Names deletable device fields; name() returns each constant's exact spelling, including
 * lowercase callbox.
 */
package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests

enum class DeviceFieldToDelete {
    PUCK,
    LORA,
    SIM,
    callbox
}
