/*
 * Pairs an access point id with an acuId and an optional portId.
 */
package com.amazon.kfb.install.data.proguardexempt.model.accesspoint

data class AccessPointDeviceMapping(val accessPointId: String, val acuId: String, val portId: String?)
