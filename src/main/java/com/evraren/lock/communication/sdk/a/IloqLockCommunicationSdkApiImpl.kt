/*
 * Implements the SDK's public API for NFC locks: it classifies a scanned device from its intent,
 * reads device info from a tag, and runs a lock opening as a Flow of LockOpenStatus values. For a
 * direct NFC lock, openLock connects to the tag. It then merges the connection's integer progress
 * updates, wrapped by ProgressMappingFlow, with one final result, and closes the connection when
 * the result flow ends. Internal LockOpenResult values are translated one-to-one into public
 * statuses. The constructor is private, so the only instance is the one the companion object
 * creates lazily.
 */
package com.evraren.lock.communication.sdk.a

import android.content.Intent
import android.nfc.Tag
import android.nfc.tech.NfcA

import com.evraren.lock.communication.sdk.internal.utils.NfcDeviceSupport
import com.evraren.lock.communication.sdk.a.e.LockConnector
import com.evraren.lock.communication.sdk.a.e.LockOpenResult
import com.evraren.lock.communication.sdk.a.e.NfcDeviceKind
import com.evraren.lock.communication.sdk.a.e.NfcDeviceKindReader
import com.evraren.lock.communication.sdk.a.e.b.LockTagConnection
import com.evraren.lock.communication.sdk.internal.nfc.lock.NfcLockOpener
import com.evraren.lock.communication.sdk.internal.nfc.device.NfcDeviceInfoProvider
import com.evraren.lock.communication.sdk.crypto.LegacyNfcLockOpener
import com.evraren.lock.communication.sdk.a.e.c.DeviceInfoReader
import com.evraren.lock.communication.sdk.internal.nfc.reader.NfcReaderOpener
import com.evraren.lock.communication.sdk.internal.nfc.reader.command.NfcaReaderCommandImpl
import com.evraren.lock.communication.sdk.api.IloqLockCommunicationSdkApi
import com.evraren.lock.communication.sdk.api.data.KeyDataProvider
import com.evraren.lock.communication.sdk.api.data.LockOpenFailureReason
import com.evraren.lock.communication.sdk.api.data.LockOpenStatus
import com.evraren.lock.communication.sdk.api.data.NfcDeviceInfoReadResult
import com.evraren.lock.communication.sdk.api.data.NfcDeviceType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

internal class IloqLockCommunicationSdkApiImpl private constructor() : IloqLockCommunicationSdkApi {

    /**
     * Maps the internal device kind onto the public enum one-to-one, and returns null whenever
     * readDeviceKind returns null.
     */
    override fun getNfcDeviceType(intent: Intent): NfcDeviceType? {
        return NfcDeviceKindReader.readDeviceKind(intent)?.let {
            when (it) {
                NfcDeviceKind.NFC_LOCK -> NfcDeviceType.NFC_LOCK
                NfcDeviceKind.NFC_READER -> NfcDeviceType.NFC_READER
                NfcDeviceKind.K5_KEY -> NfcDeviceType.K5_KEY
                NfcDeviceKind.K55S_2_KEY -> NfcDeviceType.K55S_2_KEY
            }
        }
    }

    override fun openLock(
        tag: Tag,
        intent: Intent,
        openTime: Int,
        dataProvider: KeyDataProvider,
    ): Flow<LockOpenStatus> {
        // openTime is checked before any flow is built, so a value such as 1 or 16 throws
        // IllegalArgumentException to the caller at once rather than being emitted as a Failed
        // status.
        require(openTime in 2..15) { "Open time must be in the range 2 seconds to 15 seconds, but was $openTime" }
        // The kind comes from the intent, not the tag; K5_KEY, K55S_2_KEY and a null kind all fall
        // to the else branch and yield a single LockNotSupported failure.
        return when (NfcDeviceKindReader.readDeviceKind(intent)) {
            NfcDeviceKind.NFC_LOCK -> flow {
                // Connecting happens inside the flow builder, so nothing touches the tag until the
                // returned flow is collected; a connect exception is turned into ConnectionFailure
                // by the catch below.
                val connection = LockConnector(tag).connect()
                val openProgress = connection.progressUpdates()
                val mainOperationFlow = flow {
                    // The final result is emitted exactly once; onCompletion closes the connection
                    // whether this inner flow finishes normally, throws or is cancelled.
                    emit(openLockInternal(tag, connection, openTime, dataProvider).toLockOpenStatus())
                }.onCompletion { connection.close() }
                // merge collects both flows concurrently, so progress statuses and the final
                // status interleave as they arrive; the merged flow completes only after both
                // sources complete.
                emitAll(merge(ProgressMappingFlow(openProgress), mainOperationFlow))
            }.onStart {
                // onStart runs before the upstream block, so collectors see a 0 progress status
                // before the connection attempt begins.
                emit(LockOpenStatus.InProgress(null, 0))
            }.catch {
                // Any upstream exception from connecting, progress or opening becomes one
                // ConnectionFailure with no key id; exceptions thrown by the downstream collector
                // are not caught here.
                emit(LockOpenStatus.Failed(null, LockOpenFailureReason.ConnectionFailure))
            }.flowOn(Dispatchers.Default)

            // The reader path has no progress stream: it emits 0, then the single converted
            // result, and it has no catch operator.
            NfcDeviceKind.NFC_READER -> flow {
                emit(LockOpenStatus.InProgress(null, 0))
                emit(openWithReader(tag, dataProvider).toLockOpenStatus())
            }.flowOn(Dispatchers.Default)

            else -> {
                flowOf(LockOpenStatus.Failed(null, LockOpenFailureReason.LockNotSupported))
            }
        }
    }

    /**
     * Delegates directly and, unlike openLock, does not switch dispatchers, so it runs in the
     * caller's coroutine context.
     */
    override suspend fun readNfcDeviceInfo(tag: Tag): NfcDeviceInfoReadResult {
        return DeviceInfoReader.readDeviceInfo(tag)
    }

    // Opens through an NFC reader session.
    private suspend fun openWithReader(tag: Tag, dataProvider: KeyDataProvider): LockOpenResult {
        // Builds a reader opener around the tag's NfcA technology and runs one session; the caller
        // converts the returned LockOpenResult.
        return NfcReaderOpener(dataProvider, NfcaReaderCommandImpl(NfcA.get(tag))).openSession()
    }

    /**
     * The when is used as an expression with no else, so the compiler requires every
     * LockOpenResult subtype to be mapped here. Failed statuses carry the key id reported by the
     * opener.
     */
    private fun LockOpenResult.toLockOpenStatus(): LockOpenStatus {
        return when (this) {
            is LockOpenResult.Successful -> LockOpenStatus.Successful(
                keyId = keyId,
            )

            is LockOpenResult.SuccessfulRequiresConfirmation -> LockOpenStatus.SuccessfulRequiresConfirmation(
                keyId,
                openId,
                systemLockNodeId,
                displayPin
            )

            is LockOpenResult.ConnectionFailed -> LockOpenStatus.Failed(keyId, LockOpenFailureReason.ConnectionFailure)
            is LockOpenResult.KeyExpired -> LockOpenStatus.Failed(keyId, LockOpenFailureReason.KeyExpired)
            is LockOpenResult.LockGroupChanged -> LockOpenStatus.Failed(keyId, LockOpenFailureReason.LockGroupChanged)
            is LockOpenResult.OnlineCheckFailed -> LockOpenStatus.Failed(keyId, LockOpenFailureReason.OnlineCheckFailedConnectionFailure)
            is LockOpenResult.InvalidKeyPacket -> LockOpenStatus.Failed(keyId, LockOpenFailureReason.OnlineCheckFailedInvalidKeyPacket)
            is LockOpenResult.TimeRestrictionsExceeded -> LockOpenStatus.Failed(
                keyId,
                LockOpenFailureReason.TimeRestrictionsExceeded
            )

            is LockOpenResult.NoAccess -> LockOpenStatus.Failed(keyId, LockOpenFailureReason.NoAccess)
            is LockOpenResult.NoKeys -> LockOpenStatus.Failed(keyId, LockOpenFailureReason.NoKeys)
            is LockOpenResult.GeneralFailure -> LockOpenStatus.Failed(keyId, LockOpenFailureReason.GeneralFailure)
            is LockOpenResult.ReaderStatusNotAvailable -> LockOpenStatus.Failed(keyId, LockOpenFailureReason.ReaderStatusNotAvailable)
            is LockOpenResult.ReaderPinRequired -> LockOpenStatus.Failed(keyId, LockOpenFailureReason.ReaderPinRequired)
            is LockOpenResult.TimeChanged -> LockOpenStatus.Failed(keyId, LockOpenFailureReason.TimeChanged)
            is LockOpenResult.EmptyLock -> LockOpenStatus.Failed(keyId, LockOpenFailureReason.EmptyLock)
            is LockOpenResult.KeyGroupNotAllowed -> LockOpenStatus.Failed(keyId, LockOpenFailureReason.KeyGroupNotAllowed)
            is LockOpenResult.KeyInBlockList -> LockOpenStatus.Failed(keyId, LockOpenFailureReason.KeyInBlockList)
            is LockOpenResult.KeyNotValid -> LockOpenStatus.Failed(keyId, LockOpenFailureReason.KeyNotValid)
            is LockOpenResult.NoValidAccessRights -> LockOpenStatus.Failed(keyId, LockOpenFailureReason.NoValidAccessRights)
            is LockOpenResult.TimeRestrictionsStartOrEndTimeNotValid -> LockOpenStatus.Failed(keyId, LockOpenFailureReason.TimeRestrictionsExceedStartOrEndTimeNotValid)
            is LockOpenResult.WeekCalendarNoLongerValid -> LockOpenStatus.Failed(keyId, LockOpenFailureReason.WeekCalendarNotAnymoreValid)
            is LockOpenResult.WeekCalendarNotYetValid -> LockOpenStatus.Failed(keyId, LockOpenFailureReason.WeekCalendarNotYetValid)
        }
    }

    /**
     * Reads device info on the tag first; a null result returns ConnectionFailed before either
     * opener runs. The software version then chooses between NfcLockOpener and
     * LegacyNfcLockOpener, and both use the already-open connection.
     */
    private suspend fun openLockInternal(
        tag: Tag,
        connection: LockTagConnection,
        openTime: Int,
        dataProvider: KeyDataProvider,
    ): LockOpenResult {
        val nfcDeviceInfoResult = DeviceInfoReader.readNfcDeviceInfo(tag = tag)
            ?: return LockOpenResult.ConnectionFailed(keyId = null)
        return if (NfcDeviceSupport.isSupportedDeviceType(nfcDeviceInfoResult.swVersion)) {
            NfcLockOpener(
                provider = dataProvider,
                lockConnection = connection,
                openTime = openTime,
                deviceInfoProvider = NfcDeviceInfoProvider(nfcDeviceInfoResult)
            ).openLock()
        } else {
            // The legacy opener receives openTime as its revision argument, and the raw device
            // info instead of a provider wrapper.
            LegacyNfcLockOpener(
                keyDataProvider = dataProvider,
                transceiver = connection,
                revision = openTime,
                deviceInfo = nfcDeviceInfoResult
            ).openLock()
        }
    }

    companion object {
        @Volatile
        private var instance: IloqLockCommunicationSdkApiImpl? = null

        fun getInstance(): IloqLockCommunicationSdkApiImpl {
            return instance ?: synchronized(this) {
                instance ?: IloqLockCommunicationSdkApiImpl().also { instance = it }
            }
        }
    }
}
