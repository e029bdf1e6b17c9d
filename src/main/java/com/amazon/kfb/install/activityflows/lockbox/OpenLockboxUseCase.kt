/*
 * Turns an NFC intent and an optional access-point configuration into one OpeningResult by running
 * the iLOQ SDK open-lock flow on the injected dispatcher. invoke delegates to openLockInternal,
 * which checks both inputs, reads the SDK flow up to its first finished state and maps that state
 * to Success or Error. Thrown exceptions and an empty flow become internal failures, and every
 * Error result is logged as the call returns.
 */
package com.amazon.kfb.install.activityflows.lockbox

import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import androidx.core.content.IntentCompat
import com.amazon.kfb.install.activityflows.lockbox.initialisation.IloqAccessPointConfiguration
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.service.iloqsdk.IloqLockOpenResult
import com.amazon.kfb.install.service.iloqsdk.IloqSdkWrapper
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

/**
 * Opens the lockbox lock.
 */
class OpenLockboxUseCase(
    private val sdkWrapper: IloqSdkWrapper,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {

    companion object

    /**
     * A null accessPointConfiguration is accepted here and turned into a recoverable Error later,
     * not an exception.
     */
    data class Input(
        val intent: Intent,
        val accessPointConfiguration: IloqAccessPointConfiguration?,
    )

    sealed interface OpeningResult {
        data object Success : OpeningResult

        /**
         * @param message a human-readable message that describes the error.
         * @param recoverable a flag to indicate if the error is recoverable.
         */
        data class Error(val message: String, val recoverable: Boolean): OpeningResult
    }

    /**
     * The result starts as a non-recoverable placeholder, so if openLockInternal throws, the
     * finally block logs that placeholder. Cancellation is rethrown, but its message is recorded
     * first so the log shows it.
     */
    suspend operator fun invoke(input: Input): OpeningResult = withContext(dispatcher) {
        val intent = input.intent
        var openingResult: OpeningResult = OpeningResult.Error("INTERNAL ERROR: result not set", false)
        try {
            openingResult = openLockInternal(input, intent)
            openingResult
        } catch (e: CancellationException) {
            openingResult = OpeningResult.Error("INTERNAL ERROR: CancellationException - ${e.message}", recoverable = true)
            throw e
        } finally {
            // Any error result, including the one left when an exception escapes, is logged
            (openingResult as? OpeningResult.Error)?.message?.let {
                LogUtils.instance.logError("iLOQ open lock failed: $it")
            }
        }
    }

    /**
     * The result is recoverable only when the exception message exactly equals the NFC-reader
     * text, so any other message, or a null one, gives a non-recoverable failure.
     */
    private fun Flow<IloqLockOpenResult>.catchInternalErrors(): Flow<IloqLockOpenResult> =
        catch { e ->
            emit(
                IloqLockOpenResult.FailedInternal(
                    reason = "Unexpected exception in #openLock: ${e.message}",
                    recoverable = "Nfc reader cannot be created." == e.message
                )
            )
        }

    private suspend fun openLockInternal(input: Input, intent: Intent): OpeningResult {
        val accessPointConfig =
            input.accessPointConfiguration
                ?: return OpeningResult.Error("INTERNAL ERROR: accessPointConfiguration is null", true)
        // A missing tag extra means no tag was delivered, so this returns a recoverable Error
        // instead of calling the SDK.
        val tag: Tag = (IntentCompat.getParcelableExtra(intent, NfcAdapter.EXTRA_TAG, Tag::class.java))
            ?: return OpeningResult.Error("INTERNAL ERROR: NFC Tag is null", true)

        // The first finished state decides the outcome
        val iloqEvent = sdkWrapper.openLock(
            tag,
            intent,
            10,
            accessPointConfig.accessToken
        ).onEach {
            LogUtils.instance.logInfo("iLOQ open lock operation in state: $it")
        }.filter {
            // firstOrNull stops collection after the first finished state, so later SDK states are
            // never read.
            it.isFinished
        }.catchInternalErrors()
            .firstOrNull()
            ?: IloqLockOpenResult.FailedInternal(reason = "Empty flow from #openLock")

        // Success and the confirmation-required state both count as opened. Any other finished
        // state falls to else as a non-recoverable Error.
        return when (iloqEvent) {
            IloqLockOpenResult.Successful, IloqLockOpenResult.SuccessfulRequiresConfirmation -> {
                OpeningResult.Success
            }
            is IloqLockOpenResult.FailedInternal -> {
                OpeningResult.Error("INTERNAL ERROR: ${iloqEvent.reason}", iloqEvent.recoverable)
            }
            is IloqLockOpenResult.Failed -> {
                OpeningResult.Error("iLOQ Failed: ${iloqEvent.reason}", iloqEvent.recoverable)
            }
            IloqLockOpenResult.Cancelled -> {
                OpeningResult.Error("iLOQ Cancelled", true)
            }
            else -> OpeningResult.Error("INTERNAL ERROR: unexpected terminal state", false)
        }
    }

}
