package com.amazon.kfb.install.activityflows.lockbox

import com.amazon.kfb.install.LeoAccessInstallationApplication
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.lockbox.service.damagevisible.LockboxServiceDamageVisibleActivity
import com.amazon.kfb.install.activityflows.lockbox.service.needsreplacement.LockboxServiceNeedsReplacementActivity
import com.amazon.kfb.install.activityflows.lockbox.service.nfccheck.LockboxServiceNfcCheckActivity
import com.amazon.kfb.install.activityflows.lockbox.service.selectoption.LockboxServiceSelectOptionActivity
import com.amazon.kfb.install.activityflows.photo.compose.AddPhotoComposeActivity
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
import org.junit.Assert.assertFalse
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
 * The lockbox service job through its screens and the real Application, against the LAMS stand-in: the lockbox
 * is there and goes to the NFC check; it is damaged and needs replacement, and the photo of the damage is asked
 * for under the LAMS category for it.
 * (The NFC check and the checklist need the lock SDK wrapper, which is not in Koin yet.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LeoAccessInstallationApplication::class)
class LockboxServiceJobTest {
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
    fun serviceLockbox() {
        val signedIn = CountDownLatch(1)
        Amplify.Auth.signIn("installer@example.com", "Install-2024", { signedIn.countDown() }, { signedIn.countDown() })
        signedIn.await()
        val app = RuntimeEnvironment.getApplication()
        val lams: LamsRepository = GlobalContext.get().get()
        val job: Job = lams.getJob("job-lockbox-service-1").blockingGet()
        val progress: LockboxProgressRepository = GlobalContext.get().get()
        // As the job details screen does before it opens the service options.
        progress.createLockboxProgress(job.id).subscribeOn(Schedulers.io()).blockingAwait()
        fun saved() = progress.getLockboxProgress(job.id).subscribeOn(Schedulers.io()).blockingGet()
        val screens = ScreenDriver()

        screens.open(LockboxServiceSelectOptionActivity.createIntent(app, job))
        screens.tap("#nfcTapCell")
        screens.started(LockboxServiceNfcCheckActivity::class.java)
        assertFalse(saved().isLockboxMissed)

        screens.open(LockboxServiceDamageVisibleActivity.createIntent(app, job))
        screens.tap(app.getString(R.string.lockbox_service_yes_lockbox_damaged))
        screens.next(LockboxServiceNeedsReplacementActivity::class.java)
        screens.tap("#NeedsReplacementButton")
        val photo = screens.started(AddPhotoComposeActivity::class.java)
        assertEquals("SERVICE_DAMAGED_ILOQ_LOCKBOX", photo.getSerializableExtra("payload"))
        assertTrue(saved().isLockboxDamaged)
        assertTrue(saved().isLockboxReplacementNeeded)
    }
}
