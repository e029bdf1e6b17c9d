/*
 * Serializable wrapper that carries a list of DevicePort entries as one object.
 */
package com.amazon.kfb.install.data.proguardexempt.model

import java.io.Serializable

data class DevicePortList(
    val devicePortList: List<DevicePort>
) : Serializable
