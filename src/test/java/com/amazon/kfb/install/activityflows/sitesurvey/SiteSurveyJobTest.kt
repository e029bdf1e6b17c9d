package com.amazon.kfb.install.activityflows.sitesurvey

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.sitesurvey.checklist.SiteSurveyCheckListActivity
import com.amazon.kfb.install.activityflows.webview.GenericWebViewActivity
import com.quarolor.android.safe.cell.IconValueCell
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.activityflows.sitesurvey.checklist.SiteSurveyCheckListEvent
import com.amazon.kfb.install.activityflows.sitesurvey.testunlock.SiteSurveyTestUnlockEvent
import com.amazon.kfb.install.activityflows.sitesurvey.testunlock.SiteSurveyTestUnlockViewModel
import com.amazon.kfb.install.business.environment.EnvironmentManager
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.model.JobType
import com.amplifyframework.core.Amplify
import lamsstub.LamsStandInServer
import com.amazon.kfb.install.LeoAccessInstallationApplication
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch

/**
 * A site survey job against the LAMS stand-in: the checklist screen's survey cell opens the web view on the survey URL
 * the server gives, the survey's completion URL counts it done, and the test unlock unlocks the
 * job's access point.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LeoAccessInstallationApplication::class)
class SiteSurveyJobTest {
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

    @Before
    fun signIn() {
        val done = CountDownLatch(1)
        Amplify.Auth.signIn("installer@example.com", "Install-2024", { done.countDown() }, { done.countDown() })
        done.await()
    }

    @After
    fun stopApp() = stopKoin()

    private inline fun <reified T : Any> viewModel(vararg extras: Pair<String, Any?>): T =
        GlobalContext.get().get { parametersOf(SavedStateHandle(mapOf(*extras))) }

    private fun views(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(views(view.getChildAt(i)))
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("timed out", condition())
    }

    @Test
    fun runSiteSurveyFromChecklistToTestUnlock() {
        val lams: LamsRepository = GlobalContext.get().get()
        val job = lams.getJob("job-vc-survey-1").blockingGet()
        assertEquals(JobType.SURVEY_WALL_CALL_SIGN, job.type)
        val accessPoint = lams.getAccessPointByIdSingle(job.getFirstAccessPointId()!!, false, job.id, job.type)
            .blockingGet().accessPointDTO

        // The checklist screen's survey cell opens the web view on the survey URL the server gives.
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(SiteSurveyCheckListActivity::class.java,
            SiteSurveyCheckListActivity.createIntent(app, job, null, accessPoint)).setup()
        val checklist = screen.get().viewModel
        var web: Intent? = null
        waitFor {
            val survey = app.getString(R.string.site_survey_check_list_complete_survey)
            views(screen.get().window.decorView).first { cell -> cell is IconValueCell && views(cell).any { (it as? TextView)?.text?.toString() == survey } }.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            web = shadowOf(screen.get()).nextStartedActivity
            web != null
        }
        assertEquals(GenericWebViewActivity::class.java.name, web!!.component?.className)
        val webView = Robolectric.buildActivity(GenericWebViewActivity::class.java, web).setup()
        assertTrue(shadowOf(webView.get().findViewById<WebView>(R.id.webView)).lastLoadedUrl.startsWith("https://survey.example.com/avc"))
        webView.pause().stop().destroy()
        checklist.checkCompletionUrl(checklist.getProdCompletionUrl())
        assertEquals(true, checklist.urlMatches.value)

        checklist.onTestUnlockClicked()
        assertEquals(SiteSurveyCheckListEvent.TestUnlockClicked, checklist.events.value?.peekContent())
        val unlock: SiteSurveyTestUnlockViewModel = viewModel("job" to job, "access_point" to accessPoint)
        unlock.performTestUnlock()
        waitFor { unlock.events.value?.peekContent() == SiteSurveyTestUnlockEvent.TestUnlockSentSuccessfully }
        unlock.setUnlockResult(true)
        checklist.setCheckResult(unlock.unlockResults.value!!)
        var ready = false
        checklist.ready.observeForever { ready = it }
        assertTrue(ready)
        screen.pause().stop().destroy()
    }
}
