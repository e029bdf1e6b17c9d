/*
 * Forwards every progress value from the pair's progress source to the Rx subject. It suspends
 * until that progress flow completes.
 */
package com.evraren.mobile.sdk.data

import com.evraren.mobile.sdk.data.IloqMobileApiResult.LockInfo
import com.evraren.mobile.sdk.data.nfc.lock.ProgressSource
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlin.Pair

internal suspend fun publishLockOpenProgress(
    progressSourceLockInfoPair: Pair<ProgressSource, LockInfo>,
    publisher: PublishSubject<Int>,
) {
    progressSourceLockInfoPair.first.progress().collect { progress -> publisher.onNext(progress) }
}
