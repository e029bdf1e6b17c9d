/*
 * Holds an existing access point's id plus replacement ACU, port, name and optional coordinates,
 * with no status field.
 */
package com.amazon.kfb.install.data.proguardexempt.model.accesspoint

data class AccessPointToUpdate(
    val accessPointId: String,
    val acuId: String,
    val portId: String,
    val accessPointName: String,
    val latitude: Double?,
    val longitude: Double?,
    val uncertainty: Double?,
)
