package com.evraren.mobile.sdk.data.nfc.tech.session

import com.evraren.mobile.sdk.data.nfc.tech.session.connection.TagConnection

// Requests a location for the connection's key data and hands the result to the session.
internal suspend fun NfcSession.updateLocation(
    tagTechConnection: TagConnection
) {
    // keyData must already be set on the connection; when null, this throws NullPointerException.
    val result = locationProvider.requestLocation(tagTechConnection.keyData!!)
    onLocationResult(result)
}
