/*
 * Builds a LockOpeningSession from the key data provider, the paired progress source and lock
 * info, the API context and the open time. It runs the session and emits its result into the flow.
 */
package com.evraren.mobile.sdk.data

import com.evraren.mobile.sdk.data.IloqMobileApiResult.LockInfo
import com.evraren.mobile.sdk.data.nfc.KeyDataProvider
import com.evraren.mobile.sdk.data.nfc.lock.LockOpeningSession
import com.evraren.mobile.sdk.data.nfc.lock.ProgressSource
import kotlin.Pair
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Any?>.emitLockOpeningSession(
    keyDataProvider: KeyDataProvider,
    progressSourceLockInfoPair: Pair<ProgressSource, LockInfo>,
    apiImpl: IloqMobileApiImpl,
    openTimeInSeconds: Int,
) {
    // The arguments are passed in the same order as for NfcLockOpener, so both branches of the
    // pair mapper use the same inputs.
    emit(
        LockOpeningSession(
            keyDataProvider,
            progressSourceLockInfoPair.first,
            apiImpl.context,
            openTimeInSeconds,
            progressSourceLockInfoPair.second,
        ).execute(),
    )
}
