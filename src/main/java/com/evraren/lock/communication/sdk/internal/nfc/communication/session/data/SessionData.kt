/*
 * Holds the state of one session: inputs fixed at construction, plus mutable fields that start as
 * null (or OpenFailed) and get filled in as the exchange proceeds.
 */
package com.evraren.lock.communication.sdk.internal.nfc.communication.session.data

import com.evraren.lock.communication.sdk.api.data.KeyData
import com.evraren.lock.communication.sdk.internal.nfc.LockAnswer
import com.evraren.lock.communication.sdk.a.e.b.b.MutualDataRequest
import com.evraren.lock.communication.sdk.internal.nfc.communication.mutual.MutualDataResponse
import com.evraren.lock.communication.sdk.internal.nfc.deviceInfo.DeviceInfo

/**
 * Being a data class, copy() is shallow, so copies share the same keyIdList and current field
 * values; lockAnswer stays OpenFailed unless some step sets it.
 */
data class SessionData(
  val deviceInfo: DeviceInfo,
  val keyIdList: List<String>,
  val imeiCode: String,
  val openTime: Int,
  var symmetricEncryptionSeed: String,
  var mutualDataRequest: MutualDataRequest? = null,
  var mutualDataResponse: MutualDataResponse? = null,
  var keyId: String? = null,
  var keyData: KeyData? = null,
  var singleLogPacket: String? = null,
  var lockAnswer: LockAnswer = LockAnswer.OpenFailed,
)
