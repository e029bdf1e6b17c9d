/*
 * Combines a lock key with its lock info into one Pair, key first and info second, as a stateless
 * RxJava BiFunction.
 */
package com.evraren.mobile.sdk.data

import com.evraren.mobile.sdk.data.lock.opening.LockKey
import io.reactivex.rxjava3.functions.BiFunction

object PairKeyWithLockInfo : BiFunction<LockKey, IloqMobileApiResult.LockInfo, Pair<LockKey, IloqMobileApiResult.LockInfo>> {
    override fun apply(key: LockKey, lockInfo: IloqMobileApiResult.LockInfo): Pair<LockKey, IloqMobileApiResult.LockInfo> =
        Pair(key, lockInfo)
}
