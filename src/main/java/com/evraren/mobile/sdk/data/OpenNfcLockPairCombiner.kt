/*
 * A stateless RxJava BiFunction that zips a progress source and its lock info into one Kotlin
 * Pair, with the progress source first.
 */
package com.evraren.mobile.sdk.data

import com.evraren.mobile.sdk.data.IloqMobileApiResult.LockInfo
import com.evraren.mobile.sdk.data.nfc.lock.ProgressSource
import io.reactivex.rxjava3.functions.BiFunction
import kotlin.Pair

internal object OpenNfcLockPairCombiner : BiFunction<ProgressSource, LockInfo, Pair<ProgressSource, LockInfo>> {
    override fun apply(progressSource: ProgressSource, lockInfo: LockInfo): Pair<ProgressSource, LockInfo> =
        progressSource to lockInfo
}
