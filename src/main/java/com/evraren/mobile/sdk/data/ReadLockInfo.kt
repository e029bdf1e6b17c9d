/*
 * Reads lock info from the given reader and returns it as is.
 */
package com.evraren.mobile.sdk.data

import com.evraren.mobile.sdk.data.lock.CertificatePinningData

suspend fun readLockInfo(lockInfoReader: CertificatePinningData): IloqMobileApiResult.LockInfo =
    lockInfoReader.read()
