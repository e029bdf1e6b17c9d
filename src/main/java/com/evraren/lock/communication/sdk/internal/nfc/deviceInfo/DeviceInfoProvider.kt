package com.evraren.lock.communication.sdk.internal.nfc.deviceInfo

import android.nfc.FormatException
import android.nfc.Tag
import android.nfc.tech.Ndef
import com.evraren.lock.communication.sdk.api.data.NfcDeviceInfo
import com.evraren.lock.communication.sdk.api.data.NfcDeviceInfoReadResult
import com.evraren.lock.communication.sdk.api.data.NfcDeviceType
import com.evraren.lock.communication.sdk.api.data.NfcProgrammingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import com.evraren.lock.communication.sdk.a.e.c.DeviceInfoReader
import com.evraren.lock.communication.sdk.a.e.c.DeviceResult
import com.evraren.lock.communication.sdk.a.e.c.DeviceState
import com.evraren.lock.communication.sdk.a.e.c.IloqDeviceType
import com.evraren.lock.communication.sdk.a.e.c.NfcReadResult

/**
 * Reads the NDEF message and the device info from the tag and maps them to a public-API result.
 *
 * - [NfcDeviceInfoReadResult.Success] — the tag is a recognized device and its info was read.
 * - [NfcDeviceInfoReadResult.NotSupportedIloqDevice] — the external record type has the expected
 *   prefix but names no known device kind.
 * - [NfcDeviceInfoReadResult.NotSupportedDevice] — not an NDEF tag, no NDEF message, or no
 *   matching external record.
 * - [NfcDeviceInfoReadResult.ReadError] — reading NDEF failed, the record type could not be
 *   decoded, or the device info could not be read.
 */
suspend fun provideDeviceInfo(tag: Tag): NfcDeviceInfoReadResult {
  val ndefResult = withContext(Dispatchers.IO) {
    val ndef = Ndef.get(tag) ?: return@withContext NfcReadResult.ReadInfo

    // The cached message was read when the tag was discovered, so returning it avoids connecting
    // to the tag again.
    val cached = ndef.cachedNdefMessage
    if (cached != null) return@withContext NfcReadResult.ReadSuccess(cached)

    try {
      // use closes the connection on every path, including when connect or the read throws.
      ndef.use {
        ndef.connect()
        val message = ndef.ndefMessage
        if (message != null) NfcReadResult.ReadSuccess(message) else NfcReadResult.Opening
      }
    } catch (error: FormatException) {
      NfcReadResult.ReadError(error)
    } catch (error: IOException) {
      NfcReadResult.ReadError(error)
    }
  }

  when (ndefResult) {
    NfcReadResult.Opening,
    NfcReadResult.ReadInfo,
    -> return NfcDeviceInfoReadResult.NotSupportedDevice
    is NfcReadResult.ReadError -> return NfcDeviceInfoReadResult.ReadError
    is NfcReadResult.ReadSuccess -> Unit
  }

  // The when above returns for every other case, so only Ok reaches this cast.
  val ndefMessage = (ndefResult as NfcReadResult.ReadSuccess).message
  val parsed = parseNdefMessage(ndefMessage)

  when (parsed) {
    is DeviceResult.DeviceFailure -> return NfcDeviceInfoReadResult.ReadError
    DeviceResult.NoDevice -> return NfcDeviceInfoReadResult.NotSupportedDevice
    is DeviceResult.UnknownIloqDevice -> return NfcDeviceInfoReadResult.NotSupportedIloqDevice
    is DeviceResult.KnownIloqDevice -> Unit
  }

  // Device info is read only after the NDEF record matched a known kind; null maps to ReadError.
  val deviceInfo = DeviceInfoReader.readNfcDeviceInfo(tag) ?: return NfcDeviceInfoReadResult.ReadError

  val nfcDeviceType = when (parsed.type) {
    IloqDeviceType.NFC_LOCK -> NfcDeviceType.NFC_LOCK
    IloqDeviceType.NFC_READER -> NfcDeviceType.NFC_READER
    IloqDeviceType.K5_KEY -> NfcDeviceType.K5_KEY
    IloqDeviceType.K55S_2_KEY -> NfcDeviceType.K55S_2_KEY
  }

  // Only locks report a programming state; the other kinds always get NOT_AVAILABLE.
  val programmingState = when (parsed.type) {
    IloqDeviceType.NFC_LOCK -> when (deviceInfo.programmedState) {
      DeviceState.FACTORY -> NfcProgrammingState.FACTORY
      DeviceState.PROGRAMMED -> NfcProgrammingState.PROGRAMMED
    }
    IloqDeviceType.NFC_READER,
    IloqDeviceType.K5_KEY,
    IloqDeviceType.K55S_2_KEY,
    -> NfcProgrammingState.NOT_AVAILABLE
  }

  return NfcDeviceInfoReadResult.Success(
    NfcDeviceInfo(
      nfcDeviceType,
      deviceInfo.serialNumber.toString(),
      deviceInfo.swVersion,
      programmingState,
    ),
  )
}
