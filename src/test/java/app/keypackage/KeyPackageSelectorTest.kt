/*
 * Checks that selectKeyPackage chooses, for one lock, the key package that is valid at the given
 * instant and whose access times allow the lock's local weekday and time.
 */
package app.keypackage

import app.lantazo.KeyPacketDataEntity
import network.response.AccessTimes
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KeyPackageSelectorTest {
    /**
     * Gives lock 1000001 access from 11:30 to 12:30, with only the Thursday or Friday flag set as
     * requested.
     */
    private fun access(thu: Boolean, fri: Boolean) =
        AccessTimes(listOf(1000001), false, false, false, thu, fri, false, false, "11:30", "12:30")

    private fun keyPackage(id: String, from: String, to: String, vararg times: AccessTimes) =
        KeyPacketDataEntity(id, "k1", "packet-$id", listOf("1000001"), from, to, times.toList())

    @Test
    fun theLockGetsThePackageValidNowWhoseAccessTimeCoversItsLocalDayAndTime() {
        // This package ended before now and is rejected on validity. The friday package is valid
        // but fails on the weekday.
        val expired = keyPackage("expired", "2026-01-01T00:00:00Z", "2026-06-01T00:00:00Z")
        val thursday = keyPackage("thursday", "2026-12-01T00:00:00Z", "2027-01-01T00:00:00Z", access(thu = true, fri = false))
        val friday = keyPackage("friday", "2026-12-01T00:00:00Z", "2027-01-01T00:00:00Z", access(thu = false, fri = true))
        // Thursday 2026-12-17 10:00 UTC is 12:00 at the lock, whose local time is 8 quarter hours ahead of UTC.
        val now = kotlinx.datetime.Instant.parse("2026-12-17T10:00:00Z").epochSeconds

        // expired comes first in the list, so the test also shows that the result is not simply
        // the first element.
        assertEquals(thursday, listOf(expired, thursday, friday).selectKeyPackage(now, 8, "1000001"))
    }
}
