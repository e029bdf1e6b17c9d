package com.amazon.kfb.install.persistence.proguardexempt

import com.amazon.kfb.install.data.proguardexempt.model.AccessControlReplacementStatus
import java.io.Serializable

/**
 * This data class outlines the information gathered for the accessory and image capture process.
 */
data class DeviceAccessoryInfoGatheringProgress(
  val localAccessoryInfoProgressList: List<LocalAccessoryInfoProgress> = mutableListOf(),
  val hasMadeAccessorySelection: Boolean = false,
  val powerSourceInfoProgress: PowerSourceInfoProgress? = null,
  val selectedInstallationType: AccessControlReplacementStatus? = null
) : Serializable
