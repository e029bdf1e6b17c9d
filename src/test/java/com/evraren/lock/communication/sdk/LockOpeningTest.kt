/*
 * Opens a StandInNfcDevice lock through getIloqLockCommunicationSdkInstance().openLock, with the
 * Keys class supplying key data, secrets, time and log handling. open() wraps the lock's tag and
 * NDEF message in an intent and collects every status until the flow completes. Each test builds a
 * key packet with StandInNfcDevice.keyPacket, either under the lock's group secret or under
 * another secret, and checks the last status, the openings the lock recorded and, for success, the
 * audit log handed to onSingleLog.
 */
package com.evraren.lock.communication.sdk

import android.content.Intent
import android.nfc.NfcAdapter
import com.evraren.lock.communication.sdk.api.getIloqLockCommunicationSdkInstance
import com.evraren.lock.communication.sdk.api.data.KeyData
import com.evraren.lock.communication.sdk.api.data.KeyDataProvider
import com.evraren.lock.communication.sdk.api.data.KeyProgrammingPacketValidity
import com.evraren.lock.communication.sdk.api.data.LocationInfo
import com.evraren.lock.communication.sdk.api.data.LocationResult
import com.evraren.lock.communication.sdk.api.data.LockOpenFailureReason
import com.evraren.lock.communication.sdk.api.data.LockOpenStatus
import com.evraren.lock.communication.sdk.api.data.LockProgrammingTask
import com.evraren.lock.communication.sdk.api.data.LogType
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.sdk.nfc.StandInNfcDevice

@RunWith(RobolectricTestRunner::class)
class LockOpeningTest {
    private val lockGroup = "6f1c2a9e-3b47-4d2a-9c1e-0a5b7d3e8f21"
    /**
     * Bytes it*7+3 for 0 to 15 give 3 through 108; the lock and the Keys secrets are both built
     * from this array, so they match.
     */
    private val groupSecret = ByteArray(16) { (it * 7 + 3).toByte() }
    /**
     * Read once per test instance; it centres the packet windows and is also returned as the
     * trusted time, so the two agree.
     */
    private val now = System.currentTimeMillis()
    /**
     * One lock per test instance, so openings holds only that test's attempts.
     */
    private val lock = StandInNfcDevice("com.evraren:nfclock", 1000001L, 2150, 0x86, lockGroup, groupSecret)

    @Test
    fun opensALockWithAValidKeyAndStoresItsAuditTrail() = runBlocking {
        // The packet is valid from 3600 lock-time units before now to 3600 after, which covers the
        // trusted time now.
        val keyPacket = StandInNfcDevice.keyPacket(groupSecret, lockGroup, lockGroup, lockTime(now) - 3600, lockTime(now) + 3600)
        val keys = Keys(keyPacket)

        val statuses = open(keys)

        assertEquals(LockOpenStatus.Successful(lockGroup), statuses.last())
        assertEquals(listOf(StandInNfcDevice.Opening(lockGroup, 0)), lock.openings)
        // One SINGLE_AUDIT_TRAIL entry with serial 1000001 means onSingleLog was called exactly
        // once, for this lock.
        assertEquals(listOf(LogType.SINGLE_AUDIT_TRAIL to "1000001"), keys.logs)
    }

    @Test
    fun aKeyIssuedUnderAnotherSecretIsRefusedByTheLock() = runBlocking {
        // Same group and window, but signed under a different 16-byte secret from the one the lock
        // holds.
        val keyPacket = StandInNfcDevice.keyPacket(ByteArray(16), lockGroup, lockGroup, lockTime(now) - 3600, lockTime(now) + 3600)

        val statuses = open(Keys(keyPacket))

        assertEquals(LockOpenStatus.Failed(lockGroup, LockOpenFailureReason.KeyNotValid), statuses.last())
        // The lock still records an attempt for the group, with status 76 instead of 0.
        assertEquals(listOf(StandInNfcDevice.Opening(lockGroup, 76)), lock.openings)
    }

    private suspend fun open(keys: KeyDataProvider): List<LockOpenStatus> {
        val tag = lock.tag()
        val intent = Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
            .putExtra(NfcAdapter.EXTRA_TAG, tag)
            .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, arrayOf(lock.ndefMessage))
        // toList() waits for the flow to complete; withTimeout throws if that takes more than 20
        // seconds.
        return withTimeout(20_000) { getIloqLockCommunicationSdkInstance().openLock(tag, intent, 5, keys).toList() }
    }

    /**
     * Delegates to StandInNfcDevice.lockTime, so packet windows use the same conversion as the
     * lock.
     */
    private fun lockTime(millis: Long) = StandInNfcDevice.lockTime(millis)

    /** The phone's key for the lock group, as the SDK plus layer hands it over. */
    private inner class Keys(private val keyPacket: String) : KeyDataProvider {
        // Filled by onSingleLog in call order, so a test can check both the count and the order of
        // logs.
        val logs = mutableListOf<Pair<LogType, String>>()
        // The group secret as an AES key, returned both as the derive secret and as the CMAC
        // secret.
        private val secret: SecretKey = SecretKeySpec(groupSecret, "AES")

        override suspend fun getFnKeyId(keyId: String): String? = null
        // Returns key data only for lockGroup, and null for any other keyId, whatever the time
        // offset or serial.
        override suspend fun onKeyIdIdentified(keyId: String, lockLocalTimeOffset: Int, lockSerialNumber: String) =
            if (keyId == lockGroup) KeyData(keyPacket, keyId, keyId, isKeyExpired = false, isLocationEnabled = false) else null
        override suspend fun shouldFetchAuditTrail(serialNumber: String, keyId: String) = false
        override suspend fun onKeyIdNotFoundInPrimaryList(keyId: String): Unit? = Unit
        override suspend fun isKeyProgrammingPacketValid(logicalKeyId: String, keyId: String) = KeyProgrammingPacketValidity.InvalidOnlineCheckFailed
        // Null for every key id other than lockGroup.
        override suspend fun getClientDeriveSecret(keyId: String) = secret.takeIf { keyId == lockGroup }
        override suspend fun getClientCMACSecret(keyId: String) = secret.takeIf { keyId == lockGroup }
        // Returns the same now the key packets were built around, so the trusted time always lies
        // inside a packet's window.
        override suspend fun getTrustedTime() = now
        override suspend fun isTimeDiffOk(keyId: String) = true
        // The group is the only id the phone offers to the lock.
        override suspend fun getIdList() = listOf(lockGroup)
        override suspend fun getBlockListProgrammingTasks(keyId: String, deviceZoneId: Int, blockListVersionInLock: Int, lockingSystemType: Int) = emptyList<String>()
        override suspend fun getLockToken() = "lock-token"
        override suspend fun getLockProgrammingTask(serialNumber: String, keyId: String): LockProgrammingTask? = null
        override suspend fun getLogReadProgrammingTask(keyId: String): String? = null
        override suspend fun onSingleLog(logPacket: String, keyId: String, type: LogType, serialNumber: String, locationResult: LocationResult?): Unit? {
            // The log packet itself is dropped; only its type and the lock serial are kept for the
            // assertions.
            logs += type to serialNumber
            // Returns a non-null Unit for every call.
            return Unit
        }
        override fun onLockProgrammingStarted(logicalLockId: String, serialNumber: String) = Unit
        // Location is reported as disabled, consistent with the key data's isLocationEnabled =
        // false.
        override suspend fun getLocationResult() = LocationResult.create(LocationInfo.LOCATION_DISABLED)
        override fun getMobileClientId() = "mobile-client-1"
        // No confirmation step is required, so an opening goes ahead without asking the user.
        override suspend fun isLockOpenConfirmationRequired(serialNumber: String, keyId: String) = false
    }
}
