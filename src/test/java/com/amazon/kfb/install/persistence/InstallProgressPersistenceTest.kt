package com.amazon.kfb.install.persistence

import com.amazon.kfb.install.data.proguardexempt.model.AcuType
import com.amazon.kfb.install.koin.getDatabaseModule
import com.amazon.kfb.install.persistence.proguardexempt.DeviceProgress
import com.amazon.kfb.install.util.MasterKeyFactory
import stubs.sdk.keystore.AndroidKeyStoreStandIn
import io.reactivex.schedulers.Schedulers.io
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class InstallProgressPersistenceTest {
    private fun startApp(): Koin = startKoin {
        androidContext(RuntimeEnvironment.getApplication())
        modules(getDatabaseModule(), module {
            single { MasterKeyFactory(androidApplication()) }
            single { InstallProgressRepository(get()) }
        })
    }.koin

    @After
    fun stop() = stopKoin()

    @Test
    fun progressStoredInTheDatabaseIsResumedAfterARestart() {
        AndroidKeyStoreStandIn.install()
        var koin = startApp()
        val repository = koin.get<InstallProgressRepository>()
        repository.createJobProgress("job-1").subscribeOn(io()).blockingAwait()
        val progress = repository.getJobProgress("job-1").subscribeOn(io()).blockingGet()
        progress.deviceProgressList.add(DeviceProgress("DSN-1", "acu-1", AcuType.LEGACY, deviceCreatedOnBackend = true))
        repository.saveJobProgress(progress).subscribeOn(io()).blockingAwait()

        koin.get<LeoAppDatabase>().close()
        stopKoin()
        koin = startApp()

        val resumed = koin.get<InstallProgressRepository>().getJobProgress("job-1").subscribeOn(io()).blockingGet()
        assertEquals(listOf("DSN-1"), resumed.deviceProgressList.map { it.deviceSerialNumber })
        assertTrue(resumed.deviceProgressList.single().deviceCreatedOnBackend)
    }
}
