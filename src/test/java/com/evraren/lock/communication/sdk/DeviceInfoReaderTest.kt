/*
 * Calls DeviceInfoReader.readDeviceInfo directly on tags from StandInNfcDevice and compares the
 * whole result. It expects a lock to report its type, serial as a decimal string, software version
 * and programming state, and a reader to report NOT_AVAILABLE for its state. Devices with an
 * unknown type name should come back as NotSupportedIloqDevice or NotSupportedDevice.
 */
package com.evraren.lock.communication.sdk

import com.evraren.lock.communication.sdk.a.e.c.DeviceInfoReader
import com.evraren.lock.communication.sdk.api.data.NfcDeviceInfo
import com.evraren.lock.communication.sdk.api.data.NfcDeviceInfoReadResult
import com.evraren.lock.communication.sdk.api.data.NfcDeviceType
import com.evraren.lock.communication.sdk.api.data.NfcProgrammingState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.sdk.nfc.StandInNfcDevice

@RunWith(RobolectricTestRunner::class)
class DeviceInfoReaderTest {

    @Test
    fun readsSerialVersionAndStateOfALockOverNfc() = runBlocking {
        // Serial 305419896 is expected back as the string 305419896, and programmedState 0x82 as
        // NfcProgrammingState.FACTORY.
        val lock = StandInNfcDevice("com.evraren:nfclock", serialNumber = 305419896L, swVersion = 2150, programmedState = 0x82)

        val result = DeviceInfoReader.readDeviceInfo(lock.tag())

        assertEquals(NfcDeviceInfoReadResult.Success(NfcDeviceInfo(NfcDeviceType.NFC_LOCK, "305419896", 2150, NfcProgrammingState.FACTORY)), result)
    }

    @Test
    fun otherDevicesHaveNoProgrammingStateAndUnknownOnesAreNotSupported() = runBlocking {
        val reader = StandInNfcDevice("com.evraren:nfcreader", serialNumber = 7, swVersion = 3100)
        val unknown = StandInNfcDevice("com.evraren:gadget", serialNumber = 8, swVersion = 1)
        val foreign = StandInNfcDevice("com.example:thing", serialNumber = 9, swVersion = 1)

        assertEquals(
            NfcDeviceInfoReadResult.Success(NfcDeviceInfo(NfcDeviceType.NFC_READER, "7", 3100, NfcProgrammingState.NOT_AVAILABLE)),
            DeviceInfoReader.readDeviceInfo(reader.tag()),
        )
        // Same vendor prefix as the lock, but an unrecognised device name.
        assertEquals(NfcDeviceInfoReadResult.NotSupportedIloqDevice, DeviceInfoReader.readDeviceInfo(unknown.tag()))
        // A different vendor prefix gives the general NotSupportedDevice result instead of the
        // iLOQ-specific one.
        assertEquals(NfcDeviceInfoReadResult.NotSupportedDevice, DeviceInfoReader.readDeviceInfo(foreign.tag()))
    }
}
