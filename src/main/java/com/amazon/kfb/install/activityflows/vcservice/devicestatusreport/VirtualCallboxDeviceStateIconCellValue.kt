package com.amazon.kfb.install.activityflows.vcservice.devicestatusreport

/**
 * This is a collection of all the different values used for the rows in the device state icon cells
 */
data class VirtualCallboxDeviceStateIconCellValue(
    val icon: Icon? = null,
    val label: Text? = null,
    val subLabel: Text? = null
)
