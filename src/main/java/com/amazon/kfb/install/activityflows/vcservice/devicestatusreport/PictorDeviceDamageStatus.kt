/*
 * Lists device damage states, each carrying a string code; DAMAGED's code differs from its
 * constant name.
 */
package com.amazon.kfb.install.activityflows.vcservice.devicestatusreport

enum class PictorDeviceDamageStatus(val status: String) {
    NOT_DAMAGED("NOT_DAMAGED"),
    DAMAGED("DEVICE_DAMAGED"),
    FACEPLATE_DAMAGED("FACEPLATE_DAMAGED"),
    FACEPLATE_DAMAGED_AND_REPLACED("FACEPLATE_DAMAGED_AND_REPLACED"),
    UNKNOWN("UNKNOWN"),
}
