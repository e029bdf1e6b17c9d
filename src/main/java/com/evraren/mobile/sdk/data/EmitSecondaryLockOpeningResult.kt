/*
 * Opens a secondary lock for one key and lock through a newly built opener and emits what open
 * returns as a single flow value.
 */
package com.evraren.mobile.sdk.data

import com.evraren.mobile.sdk.data.lock.KeyDataProvider
import com.evraren.mobile.sdk.data.lock.opening.LockKey
import com.evraren.mobile.sdk.data.lock.opening.secondary.SecondaryLockOpener
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any?>.emitSecondaryLockOpeningResult(
    keyDataProvider: KeyDataProvider,
    pair: Pair<LockKey, IloqMobileApiResult.LockInfo>,
    impl: IloqMobileApiImpl,
    openTimeInSeconds: Int
) {
    // A new opener is built on each call, so no opener state carries over between calls.
    emit(
        SecondaryLockOpener(
            keyDataProvider,
            pair.first,
            impl.context,
            openTimeInSeconds,
            pair.second
        ).open()
    )
}
