/*
 * Models a serializable field job and decides whether it can start with the access point and
 * device the user picked. The start check combines the job type, limits on how many device and
 * access point IDs the job lists, whether a selection was made, and whether the chosen access
 * point belongs to the job's property. Getters flatten nested property, address and contact fields
 * and yield null when any link is missing.
 */
package com.amazon.kfb.install.data.proguardexempt.model

import android.content.Context
import com.amazon.kfb.install.R
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPoint
import com.amazon.kfb.install.logging.LogUtils
import java.io.Serializable

data class Job(
    val id: String,
    val status: JobStatus? = null,
    val scheduledStartTimeMillis: Long = 0L,
    val scheduledEndTimeMillis: Long = 0L,
    val type: JobType,
    val property: Property? = null,
    val address: Address? = null,
    val deviceIds: List<String>? = null,
    val statusReasonCode: String? = null,
    val placeId: String? = null,
    val actualStartTimeMillis: Long? = null,
    val actualEndTimeMillis: Long? = null,
    val statusDescription: String? = null,
    val pocContactInfo: ContactInfo? = null,
    val feedback: JobInstallationFeedback? = null,
    val notes: String? = null,
    val accessPointIds: List<String>? = null,
): Serializable {

    fun hasValidParametersToStartJob(selectedAccessPoint: AccessPoint? = null, selectedDevice: Device? = null): Boolean {
        // Null-safe on both sides: with no selection and a job whose property or property ID is
        // null, null equals null gives true.
        val selectedAccessPointExistInJob = selectedAccessPoint?.propertyId == property?.id
        val hasJobSpecifiedAccessPointId = getFirstAccessPointId() != null
        LogUtils.d(
            "Job",
            "isWithinMaxAllowableAccessPointIds: ${isWithinMaxAllowableAccessPointIds()}" +
                    "\nisWithinMaxAllowableDeviceIds: ${isWithinMaxAllowableDeviceIds()}" +
                    "\nhasJobSpecifiedAccessPointId: $hasJobSpecifiedAccessPointId" +
                    "\ndoesSelectedAccessPointExistInJobProperty: $selectedAccessPointExistInJob" +
                    "\nselectedAccessPoint is not null: ${selectedAccessPoint != null}" +
                    "\nselectedDevice is not null: ${selectedDevice != null}"
        )
        // Both service types need one device ID at most, one access point ID at most, both
        // selections made, and a matching property.
        return when (type) {
            JobType.SERVICE_WALL_CALL_SIGN -> isWithinMaxAllowableDeviceIds() && isWithinMaxAllowableAccessPointIds() && selectedAccessPoint != null && selectedDevice != null && selectedAccessPointExistInJob
            JobType.SERVICE_LOCKBOX -> isWithinMaxAllowableDeviceIds() && isWithinMaxAllowableAccessPointIds() && selectedAccessPoint != null && selectedDevice != null && selectedAccessPointExistInJob
            // If the job names an access point, a selection on the job's property is required;
            // otherwise no selection may be made. Only the property is compared, not the selected
            // access point's own ID.
            JobType.SURVEY_WALL_CALL_SIGN -> isWithinMaxAllowableAccessPointIds() && if (hasJobSpecifiedAccessPointId) selectedAccessPoint != null && selectedAccessPointExistInJob else selectedAccessPoint == null
            else -> true
        }
    }

    fun getFirstDeviceId(): String? = deviceIds?.firstOrNull()

    fun getFirstAccessPointId(): String? = accessPointIds?.firstOrNull()

    /**
     * A null list counts as zero, so it passes; two IDs give 2 <= 1, which fails.
     */
    fun isWithinMaxAllowableAccessPointIds() = (accessPointIds?.size ?: 0) <= MAXIMUM_ALLOWABLE_ACCESS_POINT_ID

    fun isWithinMaxAllowableDeviceIds() = (deviceIds?.size ?: 0) <= MAXIMUM_ALLOWABLE_DEVICE_ID

    fun getPropertyShortZip() = property?.address?.shortPostalCode

    fun getPropertyZip() = property?.address?.postalCode

    fun getPropertyState() = property?.address?.stateOrRegion

    fun getPropertyCity() = property?.address?.city

    fun getPropertyName() = property?.name

    fun getAddressLine1() = address?.addressLine1

    fun getPocName() = pocContactInfo?.name

    fun getPocPhone() = pocContactInfo?.phoneNumber

    fun getPocEmail() = pocContactInfo?.email

    fun requireSelectedDevice() = type == JobType.SERVICE_WALL_CALL_SIGN

    companion object {
        const val MAXIMUM_ALLOWABLE_DEVICE_ID = 1
        const val MAXIMUM_ALLOWABLE_ACCESS_POINT_ID = 1
    }
}

/**
 * The street line comes from the job's own address, while city, state and short zip come from the
 * property's address.
 */
fun Job.getTwoLineAddressText(context: Context): String =
    context.getString(
        R.string.job_two_line_address,
        getAddressLine1(),
        getPropertyCity(),
        getPropertyState(),
        getPropertyShortZip(),
    )
