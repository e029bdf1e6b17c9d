package com.amazon.kfb.install.activityflows.sitesurvey

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.activityflows.hub.LamsStandIn
import com.amazon.kfb.install.activityflows.hub.Screens.waitFor
import com.amazon.kfb.install.activityflows.hub.SignedInInstaller
import com.amazon.kfb.install.activityflows.sitesurvey.checklist.SiteSurveyCheckListEvent
import com.amazon.kfb.install.activityflows.sitesurvey.checklist.SiteSurveyCheckListViewModel
import com.amazon.kfb.install.activityflows.sitesurvey.testunlock.SiteSurveyTestUnlockEvent
import com.amazon.kfb.install.activityflows.sitesurvey.testunlock.SiteSurveyTestUnlockViewModel
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.model.JobType
import com.amazon.kfb.install.LeoAccessInstallationApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/**
 * A site survey job through the view models Koin builds for its screens, against the LAMS stand-in: the checklist
 * opens the survey URL the server gives, the survey's completion URL counts it done, and the test unlock unlocks the
 * job's access point.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LeoAccessInstallationApplication::class)
class SiteSurveyJobTest {
    companion object {
        /** The key store and the LAMS stand-in for the class. */
        @ClassRule
        @JvmField
        val backEnd = LamsStandIn()
    }

    @get:Rule
    val signedIn = SignedInInstaller()


    @After
    fun stopApp() = stopKoin()

    private inline fun <reified T : Any> viewModel(vararg extras: Pair<String, Any?>): T =
        GlobalContext.get().get { parametersOf(SavedStateHandle(mapOf(*extras))) }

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
