package com.amazon.kfb.install.activityflows.sitesurvey

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.activityflows.sitesurvey.checklist.SiteSurveyCheckListEvent
import com.amazon.kfb.install.activityflows.sitesurvey.checklist.SiteSurveyCheckListViewModel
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
 * A site survey job through the view models Koin builds for its screens, against the LAMS stand-in: the checklist
 * opens the survey URL the server gives, the survey's completion URL counts it done, and the test unlock unlocks the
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

        val checklist: SiteSurveyCheckListViewModel = viewModel("job" to job, "access_point" to accessPoint)
        var surveyUrl: String? = null
        waitFor {
            checklist.onCompleteSurveyClicked()
            shadowOf(Looper.getMainLooper()).idle()
            surveyUrl = (checklist.events.value?.peekContent() as? SiteSurveyCheckListEvent.CompleteSiteSurveyClicked)?.siteSurveyUrl
            surveyUrl != null
        }
        assertTrue(surveyUrl!!.startsWith("https://survey.example.com/avc"))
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
    }
}
