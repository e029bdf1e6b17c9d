package com.evraren.lock.communication.sdk.internal.nfc.lock.legacy.session

import com.evraren.lock.communication.sdk.a.e.b.b.MutualDataRequest
import com.evraren.lock.communication.sdk.a.e.c.DeviceInfoModel
import com.evraren.lock.communication.sdk.api.data.KeyData
import com.evraren.lock.communication.sdk.internal.nfc.OpenResult
import com.evraren.lock.communication.sdk.internal.nfc.lock.data.KeyIdentity

/** State of one opening round with a legacy lock; the fields after lockToken fill in as it goes. */
internal class LockSession(
    val deviceInfo: DeviceInfoModel,
    val lockGroupIds: List<String>,
    val mobileClientId: String,
    val revision: Int,
    val lockToken: String,
) {
    var mutualData: MutualDataRequest? = null
    var keyIdentity: KeyIdentity? = null
    var keyData: KeyData? = null
    var keyId: String? = null
    var status: OpenResult = OpenResult.OpenFailed
    var logData: String? = null
}
