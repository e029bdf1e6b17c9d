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
    val ndef = Ndef.get(tag) ?: return@withContext NdefReadResult.UnsupportedTag

    // The cached message was read when the tag was discovered, so returning it avoids connecting
    // to the tag again.
    val cached = ndef.cachedNdefMessage
    if (cached != null) return@withContext NdefReadResult.Ok(cached)

    try {
      // use closes the connection on every path, including when connect or the read throws.
      ndef.use {
        ndef.connect()
        val message = ndef.ndefMessage
        if (message != null) NdefReadResult.Ok(message) else NdefReadResult.NoNdefMessage
      }
    } catch (error: FormatException) {
      NdefReadResult.Error(error)
    } catch (error: IOException) {
      NdefReadResult.Error(error)
    }
  }

  when (ndefResult) {
    NdefReadResult.NoNdefMessage,
    NdefReadResult.UnsupportedTag,
    -> return NfcDeviceInfoReadResult.NotSupportedDevice
    is NdefReadResult.Error -> return NfcDeviceInfoReadResult.ReadError
    is NdefReadResult.Ok -> Unit
  }

  // The when above returns for every other case, so only Ok reaches this cast.
  val ndefMessage = (ndefResult as NdefReadResult.Ok).message
  val parsed = parseNdefMessage(ndefMessage)

  when (parsed) {
    is NdefParseResult.DeviceFailure -> return NfcDeviceInfoReadResult.ReadError
    NdefParseResult.NoRecord -> return NfcDeviceInfoReadResult.NotSupportedDevice
    is NdefParseResult.Unrecognized -> return NfcDeviceInfoReadResult.NotSupportedIloqDevice
    is NdefParseResult.Device -> Unit
  }

  // Device info is read only after the NDEF record matched a known kind; null maps to ReadError.
  val deviceInfo = DeviceInfoReader.readNfcDeviceInfo(tag) ?: return NfcDeviceInfoReadResult.ReadError

  val nfcDeviceType = when (parsed.type) {
    DeviceKind.NFC_LOCK -> NfcDeviceType.NFC_LOCK
    DeviceKind.NFC_READER -> NfcDeviceType.NFC_READER
    DeviceKind.K5_KEY -> NfcDeviceType.K5_KEY
    DeviceKind.K55S_2_KEY -> NfcDeviceType.K55S_2_KEY
  }

  // Only locks report a programming state; the other kinds always get NOT_AVAILABLE.
  val programmingState = when (parsed.type) {
    DeviceKind.NFC_LOCK -> when (deviceInfo.programmingMode) {
      ProgrammingMode.FACTORY -> NfcProgrammingState.FACTORY
      ProgrammingMode.PROGRAMMED -> NfcProgrammingState.PROGRAMMED
    }
    DeviceKind.NFC_READER,
    DeviceKind.K5_KEY,
    DeviceKind.K55S_2_KEY,
    -> NfcProgrammingState.NOT_AVAILABLE
  }

  return NfcDeviceInfoReadResult.Success(
    NfcDeviceInfo(
      nfcDeviceType,
      deviceInfo.deviceId.toString(),
      deviceInfo.swVersion,
      programmingState,
    ),
  )
}
