package com.amazon.kfb.install.persistence

import com.amazon.kfb.install.LeoAccessInstallationApplication
import stubs.sdk.keystore.AndroidKeyStoreStandIn
import io.reactivex.schedulers.Schedulers.io
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit.SECONDS
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Two step saves of the lockbox progress in flight at once (e.g. a checklist photo and the access point location). */
@RunWith(RobolectricTestRunner::class)
@Config(application = LeoAccessInstallationApplication::class)
class LockboxProgressUpdateTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun installKeyStore() = AndroidKeyStoreStandIn.install()
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun concurrentUpdatesOfDifferentFieldsBothSurvive() {
        val repository = GlobalContext.get().get<LockboxProgressRepository>()
        repository.createLockboxProgress("job-1").subscribeOn(io()).blockingAwait()

        // The second update starts once the first has read the row; the first holds its write until
        // the second has read too (or, when the second waits for the first, a few seconds have passed).
        val firstRead = CountDownLatch(1)
        val secondRead = CountDownLatch(1)
        val first = repository.updateLockboxProgress("job-1") {
            firstRead.countDown()
            secondRead.await(3, SECONDS)
            it.copy(mountingMethod = "SCREWS")
        }.subscribeOn(io()).test()
        firstRead.await(60, SECONDS)
        val second = repository.updateLockboxProgress("job-1") {
            secondRead.countDown()
            it.copy(accessPointImageUriString = "content://photo")
        }.subscribeOn(io()).test()
        first.awaitTerminalEvent(60, SECONDS)
        second.awaitTerminalEvent(60, SECONDS)
        first.assertComplete()
        second.assertComplete()

        val stored = repository.getLockboxProgress("job-1").subscribeOn(io()).blockingGet()
        assertEquals("SCREWS", stored.mountingMethod)
        assertEquals("content://photo", stored.accessPointImageUriString)
    }
}
