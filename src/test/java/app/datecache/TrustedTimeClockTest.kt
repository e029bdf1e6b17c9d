/*
 * Checks that TrustedTimeClock turns a saved HTTP date into trusted time that advances with the
 * elapsed clock, and checks the input range of toIloqTime.
 */
package app.datecache

import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock

@RunWith(RobolectricTestRunner::class)
class TrustedTimeClockTest {
    @Test
    fun trustedTimeIsTheServersDateCountedOnByTheElapsedClockAndIloqTimeCountsFrom2007() = runBlocking<Unit> {
        val clock = TrustedTimeClock(PreferencesHolder(ContextPreferencesStores.createContextStore(RuntimeEnvironment.getApplication()))) { 0L }
        clock.saveDeviceTime("Tue, 15 Nov 1994 08:12:31 GMT")
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        // 784887151000 is the saved date in epoch milliseconds, and the 5 s advance of the shadow
        // clock adds 5000.
        assertEquals(784887151000L + 5000L, clock.fetchTrustedTime())

        // 1167609601500 is 1.5 s after 1167609600000 and yields 1, so toIloqTime counts whole
        // seconds and drops the fraction.
        assertEquals(1L, TrustedTimeClock.toIloqTime(1_167_609_601_500))
        assertThrows(IllegalArgumentException::class.java) { TrustedTimeClock.toIloqTime(-1) }
        // This input is one second before the 2007 start and throws IllegalStateException, while
        // the negative input above throws IllegalArgumentException.
        assertThrows(IllegalStateException::class.java) { TrustedTimeClock.toIloqTime(1_167_609_599_000) }
    }
}
