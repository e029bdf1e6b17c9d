/*
 * Routes device accessory progress reads and writes to a repository chosen by job type. The job
 * type is looked up in a fixed map. The call goes to that repository with the job and accessory
 * ids. A type with no entry yields an error stream instead of a thrown exception.
 */
package com.amazon.kfb.install.persistence

import com.amazon.kfb.install.data.proguardexempt.model.JobType
import com.amazon.kfb.install.persistence.proguardexempt.DeviceAccessoryInfoGatheringProgress

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Both repositories are kept only in helpersByJobType.
 */
class DeviceAccessoryProgressHelperRepository(
    private val installProgressRepository: InstallProgressRepository,
    private val virtualCallboxSignInstallProgressRepository: VirtualCallboxSignInstallProgressRepository,
) {
    /**
     * Holds only INSTALL and INSTALL_WALL_CALL_SIGN; every other JobType falls through to the
     * error paths.
     */
    private val helpersByJobType = mapOf(
        JobType.INSTALL to installProgressRepository,
        JobType.INSTALL_WALL_CALL_SIGN to virtualCallboxSignInstallProgressRepository
    )

    /**
     * An unsupported type gives a Single that fails with IllegalArgumentException when subscribed
     * to; nothing is thrown at call time.
     */
    fun getDeviceAccessoryProgress(jobId: String, jobType: JobType, acuId: String) =
        helpersByJobType[jobType]?.getDeviceAccessoryProgress(jobId, acuId) ?: Single.error(
            IllegalArgumentException("JobType $jobType is not supported")
        )

    /**
     * An unsupported type gives a Completable that fails with IllegalArgumentException; the
     * progress object is not used.
     */
    fun updateDeviceAccessoryProgress(
        jobId: String,
        jobType: JobType,
        acuId: String,
        deviceAccessoryInfoGatheringProgress: DeviceAccessoryInfoGatheringProgress
    ) = helpersByJobType[jobType]?.updateDeviceAccessoryProgress(
        jobId,
        acuId,
        deviceAccessoryInfoGatheringProgress
    ) ?: Completable.error(
        IllegalArgumentException("JobType $jobType is not supported")
    )
}
