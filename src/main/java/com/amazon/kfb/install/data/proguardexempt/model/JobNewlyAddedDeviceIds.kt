package com.amazon.kfb.install.data.proguardexempt.model

import java.io.Serializable

/**
 * Map of job ID to newly added device IDs.
 */
data class JobNewlyAddedDeviceIds(
    val jobIdToNewlyAddedDeviceIdsMap: MutableMap<String, MutableSet<String>>
) : Serializable
