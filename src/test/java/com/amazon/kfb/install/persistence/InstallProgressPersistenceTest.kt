/*
 * Checks that job progress written through InstallProgressRepository survives the Application
 * being rebuilt on the same files. The test saves a job with one device entry, then closes the
 * database and stops Koin. It makes a new LeoAccessInstallationApplication, attaches it to the
 * sandbox's base context and calls onCreate so that a fresh graph is built, and then reads the job
 * back. The key store is installed in @BeforeClass so it is present before any Application is
 * created.
 */
package com.amazon.kfb.install.persistence

import android.content.Context
import com.amazon.kfb.install.LeoAccessInstallationApplication
import com.amazon.kfb.install.data.proguardexempt.model.AcuType
import com.amazon.kfb.install.persistence.proguardexempt.DeviceProgress
import stubs.sdk.keystore.AndroidKeyStoreStandIn
import io.reactivex.schedulers.Schedulers.io
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** Install progress stored in the encrypted database by one run of the Application is read back by the next. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LeoAccessInstallationApplication::class)
class InstallProgressPersistenceTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun installKeyStore() = AndroidKeyStoreStandIn.install()
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun progressStoredInTheDatabaseIsResumedAfterARestart() {
        var repository = GlobalContext.get().get<InstallProgressRepository>()
        // Each call is subscribed on the io scheduler and blocked on. The job is created first so
        // that getJobProgress has a row to return.
        repository.createJobProgress("job-1").subscribeOn(io()).blockingAwait()
        val progress = repository.getJobProgress("job-1").subscribeOn(io()).blockingGet()
        // The device is added only to the copy that was read, and it reaches the database only
        // when that copy is saved back.
        progress.deviceProgressList.add(DeviceProgress("DSN-1", "acu-1", AcuType.LEGACY, deviceCreatedOnBackend = true))
        repository.saveJobProgress(progress).subscribeOn(io()).blockingAwait()

        // The process ends (the database closes with it) and the Application starts again on the same files.
        GlobalContext.get().get<LeoAppDatabase>().close()
        // Koin is stopped so that the new Application's onCreate can start its own graph, because
        // starting Koin while it is already running throws.
        stopKoin()
        val restarted = LeoAccessInstallationApplication()
        // attach is not public, so it is called by reflection. This gives the new Application the
        // sandbox application's base context, and with it the same files.
        ReflectionHelpers.callInstanceMethod<Any>(restarted, "attach",
            ClassParameter.from(Context::class.java, RuntimeEnvironment.getApplication().baseContext))
        restarted.onCreate()

        repository = GlobalContext.get().get()
        val resumed = repository.getJobProgress("job-1").subscribeOn(io()).blockingGet()
        // Only the one saved device is expected, with its serial number and the
        // deviceCreatedOnBackend flag both kept.
        assertEquals(listOf("DSN-1"), resumed.deviceProgressList.map { it.deviceSerialNumber })
        assertTrue(resumed.deviceProgressList.single().deviceCreatedOnBackend)
    }
}
