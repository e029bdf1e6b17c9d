package com.amazon.kfb.install.activityflows.lockbox

import com.amazon.kfb.install.LeoAccessInstallationApplication
import com.amazon.kfb.install.activityflows.accesspoint.namelist.AccessPointNameListActivity
import com.amazon.kfb.install.activityflows.lockbox.checklist.LockboxChecklistActivity
import com.amazon.kfb.install.activityflows.lockbox.mounting.details.LockboxMountingMethodDetailsActivity
import com.amazon.kfb.install.activityflows.lockbox.mounting.selection.LockboxMountingMethodSelectionActivity
import com.amazon.kfb.install.activityflows.lockbox.placephysicalkey.PlacePhysicalKeyActivity
import com.amazon.kfb.install.business.environment.EnvironmentManager
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.persistence.LockboxProgressRepository
import com.amplifyframework.core.Amplify
import io.reactivex.schedulers.Schedulers
import lamsstub.LamsStandInServer
import org.junit.After
import org.junit.AfterClass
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
import stubs.sdk.keystore.AndroidKeyStoreStandIn
import java.util.concurrent.CountDownLatch

/**
 * The lockbox install job through its screens and the real Application, against the LAMS stand-in: the access
 * point name is chosen from the LAMS list and the checklist comes next; the wall mount is chosen from the LAMS
 * mount types; the physical key is placed. Each step is kept in the job's lockbox progress.
 * (The checklist and its NFC steps need the lock SDK wrapper, which is not in Koin yet.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LeoAccessInstallationApplication::class)
class LockboxInstallJobTest {
    companion object {
        private lateinit var server: LamsStandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // The Application opens the encrypted database with a key from the Android key store.
            AndroidKeyStoreStandIn.install()
            server = LamsStandInServer.start(0)
            System.setProperty(EnvironmentManager.LAMS_URL_SETTING, server.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            System.clearProperty(EnvironmentManager.LAMS_URL_SETTING)
            server.stop()
        }
    }

    @After
    fun stopApp() = stopKoin()

    @Test
    fun installLockbox() {
        val signedIn = CountDownLatch(1)
        Amplify.Auth.signIn("installer@example.com", "Install-2024", { signedIn.countDown() }, { signedIn.countDown() })
        signedIn.await()
        val app = RuntimeEnvironment.getApplication()
        val job: Job = GlobalContext.get().get<LamsRepository>().getJob("job-lockbox-install-1").blockingGet()
        val progress: LockboxProgressRepository = GlobalContext.get().get()
        // As the job details screen does before it opens the name list.
        progress.createLockboxProgress(job.id).subscribeOn(Schedulers.io()).blockingAwait()
        fun saved() = progress.getLockboxProgress(job.id).subscribeOn(Schedulers.io()).blockingGet()
        val screens = ScreenDriver()

        screens.open(AccessPointNameListActivity.createIntent(app, job))
        screens.tap("Garage")
        screens.tap("#SubmitButton")
        screens.started(LockboxChecklistActivity::class.java)
        assertEquals("Garage", saved().selectedAccessPointName)

        screens.open(LockboxMountingMethodSelectionActivity.createIntent(app, job))
        screens.tap("Wall mount")
        screens.next(LockboxMountingMethodDetailsActivity::class.java)
        screens.tap("#ProceedButton")
        screens.started(LockboxChecklistActivity::class.java)
        assertEquals("WALL_MOUNT", saved().mountingMethod)

        screens.open(PlacePhysicalKeyActivity.createIntent(app, job))
        screens.tap("#SubmitButton")
        screens.finished()
        assertTrue(saved().isPhysicalKeyInLockbox)
    }
}
