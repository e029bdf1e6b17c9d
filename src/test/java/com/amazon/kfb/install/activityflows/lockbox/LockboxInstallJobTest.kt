package com.amazon.kfb.install.activityflows.lockbox

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.LeoAccessInstallationApplication
import com.amazon.kfb.install.activityflows.accesspoint.namelist.AccessPointNameListEvent
import com.amazon.kfb.install.activityflows.accesspoint.namelist.AccessPointNameListViewModel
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
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.CountDownLatch

/**
 * The lockbox install job's first screen through the view model Koin builds for it, against the LAMS stand-in: the
 * access point name is chosen from the LAMS list, saved in the job's lockbox progress, and the checklist comes next.
 * (The checklist and the NFC assignment need the lock SDK wrapper, which is not in Koin yet.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LeoAccessInstallationApplication::class)
class LockboxInstallJobTest {
    companion object {
        private lateinit var server: LamsStandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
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

    private inline fun <reified T : Any> viewModel(job: Job): T =
        GlobalContext.get().get { parametersOf(SavedStateHandle(mapOf("job" to job))) }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("timed out", condition())
    }

    @Test
    fun installLockboxNamesTheAccessPoint() {
        val signedIn = CountDownLatch(1)
        Amplify.Auth.signIn("installer@example.com", "Install-2024", { signedIn.countDown() }, { signedIn.countDown() })
        signedIn.await()
        val job: Job = GlobalContext.get().get<LamsRepository>().getJob("job-lockbox-install-1").blockingGet()
        val progress: LockboxProgressRepository = GlobalContext.get().get()
        progress.createLockboxProgress(job.id).subscribeOn(Schedulers.io()).blockingAwait()

        val names: AccessPointNameListViewModel = viewModel(job)
        names.loadNames()
        waitFor { names.state.value.stateItems.isNotEmpty() }
        names.onItemClicked(names.state.value.stateItems.first { it.itemText == "Garage" })
        names.saveName()
        waitFor { names.event.value?.peekContent() == AccessPointNameListEvent.NavigateToChecklistScreen }

        assertEquals("Garage", progress.getLockboxProgress(job.id).subscribeOn(Schedulers.io()).blockingGet().selectedAccessPointName)
    }
}
