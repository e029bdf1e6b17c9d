/*
 * Builds an NfcLockOpener from the key data provider, the paired progress source and lock info,
 * the API context and the open time. It runs the opener and emits its result into the flow.
 */
package com.evraren.mobile.sdk.data

import com.evraren.mobile.sdk.data.IloqMobileApiResult.LockInfo
import com.evraren.mobile.sdk.data.nfc.KeyDataProvider
import com.evraren.mobile.sdk.data.nfc.lock.ProgressSource
import com.evraren.mobile.sdk.data.nfc.lock.opener.NfcLockOpener
import kotlin.Pair
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Any?>.emitNfcLockOpener(
    keyDataProvider: KeyDataProvider,
    progressSourceLockInfoPair: Pair<ProgressSource, LockInfo>,
    apiImpl: IloqMobileApiImpl,
    openTimeInSeconds: Int,
) {
    // A single value is emitted, and only after execute returns.
    emit(
        NfcLockOpener(
            keyDataProvider,
            progressSourceLockInfoPair.first,
            apiImpl.context,
            openTimeInSeconds,
            progressSourceLockInfoPair.second,
        ).execute(),
    )
}
