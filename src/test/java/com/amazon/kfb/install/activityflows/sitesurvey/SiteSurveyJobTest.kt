package com.amazon.kfb.install.activityflows.sitesurvey

import android.net.Uri
import android.webkit.WebView
import android.widget.TextView
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.activityflows.hub.LamsStandIn
import com.amazon.kfb.install.activityflows.hub.Screens.waitFor
import com.amazon.kfb.install.activityflows.hub.SignedInInstaller
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.hub.Phone
import com.amazon.kfb.install.activityflows.hub.Screens
import com.amazon.kfb.install.activityflows.jobs.joblist.JobListActivity
import com.amazon.kfb.install.activityflows.sitesurvey.checklist.SiteSurveyCheckListActivity
import com.amazon.kfb.install.activityflows.sitesurvey.testunlock.SiteSurveyTestUnlockActivity
import com.amazon.kfb.install.activityflows.webview.GenericWebViewActivity
import com.amazon.kfb.install.data.proguardexempt.model.JobStatus
import org.robolectric.RuntimeEnvironment
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.model.JobType
import com.amazon.kfb.install.LeoAccessInstallationApplication
import org.junit.After
import org.junit.Assert.assertEquals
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
 * A site survey job through its screens, against the LAMS stand-in: the checklist's survey cell opens the web view on
 * the survey URL the server gives, the survey's completion page closes it and counts the survey done, the test unlock
 * unlocks the job's access point, and Complete job completes the job on the server.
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
        val app = RuntimeEnvironment.getApplication()
        val done = app.getString(R.string.site_survey_check_list_cell_done)
        val phone = Phone()
        try {
            val checklist = phone.open(SiteSurveyCheckListActivity.createIntent(app, job, null, accessPoint))

            // The survey cell opens the web view on the survey URL the server gives (asked for again while it is not in).
            Screens.waitFor {
                phone.tap(app.getString(R.string.site_survey_check_list_complete_survey))
                phone.current is GenericWebViewActivity
            }
            val web = phone.waitForScreen(GenericWebViewActivity::class.java)
            val webView = web.findViewById<WebView>(R.id.webView)
            val surveyUrl = Uri.parse(shadowOf(webView).lastLoadedUrl)
            assertEquals("survey.example.com", surveyUrl.host)
            assertEquals(job.id, surveyUrl.getQueryParameter("jobId"))
            // The survey site ends on its completion page: the web view closes with it and the checklist counts the survey done.
            shadowOf(webView).webViewClient.onPageFinished(webView, app.getString(R.string.site_survey_complete_url_prod) + "?jobId=" + job.id)
            phone.waitForScreen(SiteSurveyCheckListActivity::class.java)
            Screens.waitFor { Screens.shows(checklist, done) }

            // The test unlock of the job's access point, which the installer saw open.
            phone.tap(app.getString(R.string.site_survey_check_list_testunlock_button_title))
            phone.waitForScreen(SiteSurveyTestUnlockActivity::class.java)
            phone.tap(app.getString(R.string.site_survey_check_list_testunlock_button_title))
            phone.tap(app.getString(R.string.test_unlock_positive_button_label))
            phone.waitForScreen(SiteSurveyCheckListActivity::class.java)
            Screens.waitFor { Screens.views(checklist.window.decorView).count { it.isShown && (it as? TextView)?.text?.toString() == done } == 2 }

            // Complete job completes it on the server and opens the job list.
            phone.tap(app.getString(R.string.complete_job))
            phone.waitForScreen(JobListActivity::class.java)
            assertEquals(JobStatus.INSTALLATION_COMPLETE, lams.getJob(job.id).blockingGet().status)
        } finally {
            phone.closeAll()
        }
    }
}
