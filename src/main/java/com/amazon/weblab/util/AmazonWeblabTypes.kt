package com.amazon.weblab.util

import com.amazon.weblab.AmazonWeblabLogLevel

/** The weblab domain the core serves allocations of. */
enum class AmazonWeblabDomain { PILOT, TEST, PROD }

/** The kinds of visitor id a treatment can be assigned by. */
enum class AmazonWeblabVisitorIdType { SESSION_ID, DIRECTED_CUSTOMER_ID }

/** One log line of the weblab client. */
class AmazonWeblabLog(val level: AmazonWeblabLogLevel, val message: String)

/**
 * Outcome of a core call: hasError with a message and a status code (0 when all went well).
 */
class AmazonWeblabResult(val hasError: Boolean, val errorMessage: String?, val statusCode: Int)

/**
 * A treatment read without recording a trigger. treatment is numeric (0 = C, n = Tn, negative =
 * none); the token is what a later recordTrigger hands back to the core.
 */
class AmazonWeblabTreatmentNoTriggerResult(
    val result: AmazonWeblabResult?,
    val treatment: Int,
    val tokenDoNotUse: ByteArray?
) {
    override fun toString(): String = "treatment=$treatment, hasError=${result?.hasError}"
}

/** A treatment read with its trigger recorded. */
class AmazonWeblabTreatmentResult(val result: AmazonWeblabResult, val treatment: Int, val triggerRecorded: Boolean)

/** Whether a weblab has a local override on this device. */
class AmazonWeblabHasLocalOverrideResult(val result: AmazonWeblabResult, val hasLocalOverride: Boolean)
