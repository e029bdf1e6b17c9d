/*
 * Builds a lock opening entries reader for one key and lock, reads its entries and emits the
 * result as a single flow value.
 */
package com.evraren.mobile.sdk.data

import com.evraren.mobile.sdk.data.lock.KeyDataProvider
import com.evraren.mobile.sdk.data.lock.opening.LockKey
import com.evraren.mobile.sdk.data.lock.opening.LockOpeningEntriesReader
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any?>.emitLockOpeningEntries(
    keyDataProvider: KeyDataProvider,
    pair: Pair<LockKey, IloqMobileApiResult.LockInfo>,
    impl: IloqMobileApiImpl,
    openTimeInSeconds: Int
) {
    // The pair's first is the key and its second the lock info; readEntries has returned before
    // emit is called.
    emit(
        LockOpeningEntriesReader(
            keyDataProvider,
            pair.first,
            impl.context,
            openTimeInSeconds,
            pair.second
        ).readEntries()
    )
}
