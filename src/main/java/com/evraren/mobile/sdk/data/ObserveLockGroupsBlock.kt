/*
 * Builds one LockGroupEntity per lock group row, in input order, by matching entries in the other
 * lists on lock group id; each match is a linear scan that takes the first hit.
 */
package com.evraren.mobile.sdk.data

import com.evraren.mobile.sdk.data.database.entity.ConditionalOpeningData as ConditionalOpeningEntity
import com.evraren.mobile.sdk.data.database.entity.ConditionalOpeningRow
import com.evraren.mobile.sdk.data.database.entity.LockGroupHash
import com.evraren.mobile.sdk.data.database.entity.LockGroupRow
import com.evraren.mobile.sdk.data.database.entity.isValid

/**
 * Merges lock groups with conditional openings, hashes, key expiries and conditional opening rows
 */
class ObserveLockGroupsBlock {
    operator fun invoke(
        /*
         * Get lock groups
         */
        lockGroups: List<LockGroupRow>,
        /*
         * Get all conditional openings
         */
        conditionalOpenings: List<ConditionalOpeningEntity>,
        hashes: List<LockGroupHash>,
        keyExpiries: List<IloqMobileApiResult.KeyExpiryResult>,
        conditionalOpeningStates: List<ConditionalOpeningRow>
    ) = lockGroups.map { lockGroup ->
        // Falls back to a conditional opening without a lock group id
        val conditionalOpening = conditionalOpenings.firstOrNull {
            // The second search runs only when no opening has this group's id, and both searches
            // require the opening's answer to equal the group's conditionalId; for group A with
            // conditionalId 5 and only an opening (B, 5), nothing matches.
            it.lockGroupId == lockGroup.lockGroupId &&
                    lockGroup.conditionalId == it.answer
        } ?: conditionalOpenings.firstOrNull {
            "" == it.lockGroupId &&
                    lockGroup.conditionalId == it.answer
        }
        val keyExpiryResult = keyExpiries.firstOrNull { it.lockGroupId == lockGroup.lockGroupId }
        // Long.MIN_VALUE in validDue means no expiry data; otherwise a negative validDue marks the
        // key expired, so -1 gives keyExpired true and 0 gives false.
        val hasKeyExpiryData = keyExpiryResult != null && keyExpiryResult.validDue != Long.MIN_VALUE
        IloqMobileApiResult.LockGroupEntity(
            lockGroup,
            conditionalOpening = conditionalOpening != null,
            hasKeyExpiryData = hasKeyExpiryData,
            keyExpired = hasKeyExpiryData && keyExpiryResult != null && keyExpiryResult.validDue < 0,
            hasHash = (hashes.firstOrNull {
                it.lockGroupId == lockGroup.lockGroupId
            }
                    ?.isValid()) == true,
            isWriteAcknowledgePending = conditionalOpeningStates.any { it.lockGroupId == lockGroup.lockGroupId }
        )
    }
}
