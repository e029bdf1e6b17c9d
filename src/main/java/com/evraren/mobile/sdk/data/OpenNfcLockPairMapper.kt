/*
 * Maps each pair of progress source and lock info to an RxJava Single holding the legacy lock
 * opening result. Supported software versions run a LockOpeningSession and the others run an
 * NfcLockOpener. In both cases the coroutine flow's single LockOpenerResult goes through
 * lockOpenerResultToLegacyApiResult and is bridged to RxJava.
 */
package com.evraren.mobile.sdk.data

import com.evraren.mobile.sdk.data.IloqMobileApiResult.LockInfo
import com.evraren.mobile.sdk.data.nfc.KeyDataProvider
import com.evraren.mobile.sdk.data.nfc.LockOpenerResult
import com.evraren.mobile.sdk.data.nfc.lock.ProgressSource
import com.evraren.mobile.sdk.util.SwVersionCheck
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import kotlin.Pair
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx3.asObservable

/**
 * The key data provider, the API and the open time are fixed per instance, so every pair that
 * reaches apply is opened with the same values.
 */
internal class OpenNfcLockPairMapper(
    private val keyDataProvider: KeyDataProvider,
    private val apiImpl: IloqMobileApiImpl,
    private val openTimeInSeconds: Int,
) : Function<Pair<ProgressSource, LockInfo>, SingleSource<IloqMobileApiResult.LockOpeningResultData>> {
    // The lock's software version decides which opening implementation is used.
    override fun apply(
        progressSourceLockInfoPair: Pair<ProgressSource, LockInfo>,
    ): SingleSource<IloqMobileApiResult.LockOpeningResultData> = if (SwVersionCheck.isSupported(progressSourceLockInfoPair.second.swVersion)) {
        // The flow is cold, so the session starts only when the returned Single is subscribed, and
        // a second subscription runs it again.
        flow<Any?> {
            emitLockOpeningSession(keyDataProvider, progressSourceLockInfoPair, apiImpl, openTimeInSeconds)
        }
            .map { apiImpl.lockOpenerResultToLegacyApiResult(it as LockOpenerResult) }
            .asObservable()
            .firstOrError()
    } else {
        // firstOrError turns the single emitted value into the Single's success, and it signals an
        // error if the flow completes empty.
        flow<Any?> {
            emitNfcLockOpener(keyDataProvider, progressSourceLockInfoPair, apiImpl, openTimeInSeconds)
        }
            .map { apiImpl.lockOpenerResultToLegacyApiResult(it as LockOpenerResult) }
            .asObservable()
            .firstOrError()
    }
}
