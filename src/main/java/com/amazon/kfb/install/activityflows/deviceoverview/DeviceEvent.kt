/*
 * This marker interface is shared by the connectivity and OTA event families.
 */
package com.amazon.kfb.install.activityflows.deviceoverview

interface DeviceEvent
