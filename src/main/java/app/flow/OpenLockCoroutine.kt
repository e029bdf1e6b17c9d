/*
 * Runs one lock-opening attempt for an NFC tag and streams its results to a collector. It first
 * asks the lock context for the lock type and eligibility, then reads the mobile client id. Only
 * when both checks pass does it start the SDK open call, using a key data provider built from the
 * context's services. Each early exit emits a single failure with a null key id and returns
 * without starting the open call.
 */
package app.flow

import android.content.Intent
import android.nfc.Tag
import app.datecache.MobileClientIdFlow
import app.keypackage.LockEligibility
import app.lock.keydata.LockKeyDataProvider
import com.evraren.sdk.plus.api.data.LockOpenFailureReason
import com.evraren.sdk.plus.api.data.LockOpenResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull

internal class OpenLockCoroutine(
    private val repository: LockContext,
    private val tag: Tag,
    private val intent: Intent,
    private val requestCode: Int,
    private val keyId: String
) {
    suspend operator fun invoke(collector: FlowCollector<LockOpenResult>) {
        val (lockType, eligibility) = repository.resolveLockType(tag)

        if (eligibility != LockEligibility.Supported) {
            val reason = when (eligibility) {
                LockEligibility.NotSupported -> LockOpenFailureReason.LockNotSupported
                LockEligibility.UnsupportedLockSwVersion -> LockOpenFailureReason.LockSwVersionNotSupported
                LockEligibility.EmptyLock -> LockOpenFailureReason.EmptyLock
                // Supported is listed only to keep the when exhaustive; it cannot occur inside
                // this branch, so reason is always non-null and exactly one failure is emitted.
                LockEligibility.Supported -> null
                LockEligibility.UpdateFailed -> LockOpenFailureReason.ConnectionFailure
            }
            if (reason != null) {
                collector.emit(LockOpenResult.Failed(lockType, null, reason))
            }
            return
        }
        // Only the first value of the client id flow is read. If the flow ends empty or that value
        // is null, NoAccess is emitted and the open is never started.
        val mobileClientId = MobileClientIdFlow(repository.mobileClientIdProvider.iosDataStore.data)
            .firstOrNull() ?: run {
            collector.emit(LockOpenResult.Failed(lockType, null, LockOpenFailureReason.NoAccess)); return
        }
        // emitAll suspends until LockFlow completes and forwards each of its results. keyId goes
        // both to the key data provider and to LockFlow, while lockType goes only to LockFlow.
        collector.emitAll(
            LockFlow(
                repository.iloqLockCommunicationSdkApi.openLock(
                    tag,
                    intent,
                    requestCode,
                    LockKeyDataProvider(
                        repository.lockService2,
                        repository.keysService2,
                        repository.blocklistService,
                        repository.lockProgrammingService,
                        repository.androidCryptographyProvider,
                        repository.trustedTimeService,
                        mobileClientId,
                        keyId,
                        repository.externalScope
                    )
                ),
                repository,
                lockType,
                keyId
            )
        )
    }
}
