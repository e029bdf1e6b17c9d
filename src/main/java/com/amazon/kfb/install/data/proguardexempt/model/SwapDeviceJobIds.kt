/*
 * Serializable holder of a mutable, duplicate-free set of job ids.
 */
package com.amazon.kfb.install.data.proguardexempt.model

import java.io.Serializable

data class SwapDeviceJobIds(val swapDeviceJobIds: MutableSet<String>) : Serializable
