/*
 * Holds the fields sent to change a job. Only id is required and every other property defaults to
 * null, so a caller can build one by passing the id plus whichever fields it names.
 */
package com.amazon.kfb.install.data.proguardexempt.model

/**
 * Being a data class, two instances with the same id and field values compare equal and print
 * alike, and copy can derive a variant with a few fields changed.
 */
data class JobToUpdate(
    val id: String,
    val status: JobStatus? = null,
    val scheduledStartTimeMillis: Long? = null,
    val scheduledEndTimeMillis: Long? = null,
    val type: JobType? = null,
    val property: Property? = null,
    val address: Address? = null,
    val deviceIds: List<String>? = null,
    val statusReasonCode: String? = null,
    val placeId: String? = null,
    val actualStartTimeMillis: Long? = null,
    val actualEndTimeMillis: Long? = null,
    val statusDescription: String? = null,
    val pocContactInfo: ContactInfo? = null,
    val approverContactInfo: ContactInfo? = null,
    val feedback: JobInstallationFeedback? = null,
    val unableToScanExistingDeviceForSwapReasonCode: String? = null,
    val technicianReportedIssues: List<JobTechnicianReportedIssue>? = null,
    val accessControlReplacementStatus: AccessControlReplacementStatus? = null
)
