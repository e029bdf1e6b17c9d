/*
 * Sorts an NDEF message into a DeviceResult by the type name of its first external-type record,
 * for the caller to map to a public-API result.
 */
package com.evraren.lock.communication.sdk.internal.nfc.deviceInfo

import android.nfc.NdefMessage
import android.nfc.NdefRecord
import com.evraren.lock.communication.sdk.a.e.c.DeviceResult
import com.evraren.lock.communication.sdk.a.e.c.IloqDeviceType

/**
 * Never throws: a message without an external record yields NoDevice, and a decoding exception
 * yields DeviceFailure.
 */
internal fun parseNdefMessage(message: NdefMessage): DeviceResult {
  // Only the first external-type record is inspected; its type holds the package-style device name.
  val externalRecord = message.records.firstOrNull { it.tnf == NdefRecord.TNF_EXTERNAL_TYPE }
    ?: return DeviceResult.NoDevice

  // runCatching turns any exception from decoding the type bytes into DeviceFailure instead of
  // propagating it.
  return runCatching { String(externalRecord.type, Charsets.UTF_8) }
    .fold(
      onSuccess = { packageName ->
        when {
          // The prefix match ignores case, so "COM.EVRAREN:..." also passes; any other name means
          // the tag is not treated as one of these devices.
          !packageName.startsWith("com.evraren:", ignoreCase = true) ->
            DeviceResult.NoDevice
          else -> {
            val kind = IloqDeviceType.fromPackageName(packageName)
            // A matching prefix with an unrecognized name keeps the raw type string in
            // UnknownIloqDevice.
            if (kind != null) DeviceResult.KnownIloqDevice(kind)
            else DeviceResult.UnknownIloqDevice(packageName)
          }
        }
      },
      onFailure = { throwable -> DeviceResult.DeviceFailure(throwable) },
    )
}
