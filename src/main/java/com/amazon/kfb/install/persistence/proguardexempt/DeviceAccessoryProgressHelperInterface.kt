package com.amazon.kfb.install.persistence.proguardexempt

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Helper methods for adding and updating [DeviceAccessoryInfoGatheringProgress]
 */
interface DeviceAccessoryProgressHelperInterface {
  /**
   * a shim to make accessing [DeviceAccessoryInfoGatheringProgress]s from [LockboxInstallProgress]s
   * easier
   */
  fun getDeviceAccessoryProgress(jobId: String, acuId: String): Single<DeviceAccessoryInfoGatheringProgress>

  /**
   * a shim to make updating [DeviceAccessoryInfoGatheringProgress]s from [LockboxInstallProgress]s
   * easier
   */
  fun updateDeviceAccessoryProgress(
    jobId: String,
    acuId: String,
    deviceAccessoryInfoGatheringProgress: DeviceAccessoryInfoGatheringProgress
  ): Completable

  /**
   * a shim to make updating [DeviceAccessoryInfoGatheringProgress]s in [LockboxInstallProgress]s
   * easier
   */
  fun transformDeviceAccessoryProgress(
    jobId: String,
    acuId: String,
    transformation: (DeviceAccessoryInfoGatheringProgress) -> DeviceAccessoryInfoGatheringProgress
  ): Completable =
    getDeviceAccessoryProgress(jobId, acuId)
      .flatMapCompletable { updateDeviceAccessoryProgress(jobId, acuId, transformation(it)) }
}
