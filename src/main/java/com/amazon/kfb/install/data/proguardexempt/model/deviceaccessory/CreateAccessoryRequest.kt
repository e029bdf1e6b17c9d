/*
 * Request to create one accessory, tagged with the job id it belongs to.
 */
package com.amazon.kfb.install.data.proguardexempt.model.deviceaccessory

data class CreateAccessoryRequest(
    val accessory: CreateAccessoryDTO,
    val jobId: String
)
