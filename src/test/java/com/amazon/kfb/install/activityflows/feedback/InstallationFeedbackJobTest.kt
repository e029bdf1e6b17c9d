package com.amazon.kfb.install.activityflows.feedback

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.amazon.kfb.install.LeoAccessInstallationApplication
import com.amazon.kfb.install.R
import com.amazon.kfb.install.business.environment.EnvironmentManager
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.model.JobStatus
import com.amazon.kfb.install.databinding.ActivityInstallationFeedbackBinding
import com.amplifyframework.core.Amplify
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.sdk.keystore.AndroidKeyStoreStandIn
import java.util.concurrent.CountDownLatch

/**
 * The Leo install job's feedback through the real Application and its Koin graph, against the LAMS stand-in: five
 * stars are tapped on the feedback screen and sent, the job is complete on the server with that rating, and the
 * screen closes with RESULT_OK.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LeoAccessInstallationApplication::class)
class InstallationFeedbackJobTest {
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

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("timed out", condition())
    }

    private fun clickable(view: View): View? = if (view.hasOnClickListeners()) view
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { clickable(group.getChildAt(it)) } }

    @Test
    fun fiveStarFeedbackCompletesTheInstallJob() {
        val signedIn = CountDownLatch(1)
        Amplify.Auth.signIn("installer@example.com", "Install-2024", { signedIn.countDown() }, { signedIn.countDown() })
        signedIn.await()
        val lams: LamsRepository = GlobalContext.get().get()
        val job = lams.getJob("job-install-1").blockingGet()

        val intent = InstallationFeedbackActivity.newIntent(RuntimeEnvironment.getApplication(), job)
        val activity = Robolectric.buildActivity(InstallationFeedbackActivity::class.java, intent).setup().get()
        val binding: ActivityInstallationFeedbackBinding =
            DataBindingUtil.findBinding(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        binding.ratingView.findViewById<View>(R.id.fifthStar).performClick()
        waitFor { binding.stickyButton.isEnabled }
        clickable(binding.stickyButton)!!.performClick()

        waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val completed = lams.getJob(job.id).blockingGet()
        assertEquals(JobStatus.INSTALLATION_COMPLETE, completed.status)
        assertEquals("5", completed.feedback?.rating)
    }
}
