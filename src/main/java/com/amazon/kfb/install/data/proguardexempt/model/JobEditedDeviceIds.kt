/*
 * Serializable wrapper holding the list of device ids that were edited.
 */
package com.amazon.kfb.install.data.proguardexempt.model

import java.io.Serializable

data class JobEditedDeviceIds(
    val editedDeviceIds: List<String>
) : Serializable
