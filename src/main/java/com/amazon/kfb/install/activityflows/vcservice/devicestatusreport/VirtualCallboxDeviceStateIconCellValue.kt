package com.amazon.kfb.install.activityflows.vcservice.devicestatusreport

/**
 * This is a collection of all the different values used for the rows in the device state icon cells
 */
data class VirtualCallboxDeviceStateIconCellValue(
    val icon: Icon? = null,
    val text: Text? = null,
    val subText: Text? = null
)
