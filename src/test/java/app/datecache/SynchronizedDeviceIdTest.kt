/*
 * Checks that SynchronizedDeviceId produces a single mobile client id under concurrent calls, that
 * the id is twelve digits, that the key flow exposes it and that clearKey removes it.
 */
package app.datecache

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SynchronizedDeviceIdTest {
    @Test
    fun theMobileClientIdIsGeneratedOnceAsTwelveDigitsKeptAndClearedWithItsKey() = runBlocking {
        val ids: AppConfig = SynchronizedDeviceId(ContextPreferencesStores.createContextStore(RuntimeEnvironment.getApplication()))
        // Four parallel calls on Dispatchers.Default must all return the same id, so the set holds
        // exactly one element.
        val first = (1..4).map { async(Dispatchers.Default) { ids.loadOrGenerateId() } }.awaitAll().toSet()
        val id = first.single()!!
        assertTrue(id, id.matches(Regex("[0-9]{12}")))
        assertEquals(id, ids.key.first())

        ids.clearKey()
        // After clearKey the flow's next value is null.
        assertNull(ids.key.first())
    }
}
