/*
 * Holds a new access point's ACU and port ids, name, status, and optional coordinates with
 * uncertainty.
 */
package com.amazon.kfb.install.data.proguardexempt.model.accesspoint

data class AccessPointToCreate(
    val acuId: String,
    val portId: String,
    val accessPointName: String,
    val latitude: Double?,
    val longitude: Double?,
    val uncertainty: Double?,
    val accessPointStatus: String
)
