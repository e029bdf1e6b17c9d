/*
 * Pairs a lock's SDK type with its eligibility as one value.
 */
package app.flow

import app.keypackage.LockEligibility
import com.evraren.sdk.plus.api.data.LockType

data class LockData(
    val type: LockType,
    val eligibility: LockEligibility,
)
