/*
 * Fetches the location result from dataProvider and passes it to openLock.
 */
package com.evraren.lock.communication.sdk.a.e.b

import com.evraren.lock.communication.sdk.api.data.LocationResult

internal suspend fun NfcLockOpener.openLockCoroutine() {
    val locationResult: LocationResult = dataProvider.getLocationResult()
    openLock(locationResult)
}
