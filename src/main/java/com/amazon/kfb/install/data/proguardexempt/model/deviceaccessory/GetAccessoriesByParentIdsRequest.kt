/*
 * Requests the accessories of several parents in one call, scoped to one job id.
 */
package com.amazon.kfb.install.data.proguardexempt.model.deviceaccessory

data class GetAccessoriesByParentIdsRequest(
    val parentIds: List<String>,
    val jobId: String
)
