package com.amazon.kfb.install.activityflows.jobs

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import com.amazon.kfb.install.LeoAccessInstallationApplication
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.basiclonglistpicker.BasicLongListPickerActivity
import com.amazon.kfb.install.activityflows.basiclonglistpicker.BasicLongListPickerViewModel
import com.amazon.kfb.install.activityflows.callsupport.GenericCallSupportActivity
import com.amazon.kfb.install.activityflows.hub.LamsStandIn
import com.amazon.kfb.install.activityflows.feedback.InstallationFeedbackActivity
import com.amazon.kfb.install.activityflows.feedback.service.ServiceCallFeedbackActivity
import com.amazon.kfb.install.activityflows.feedback.service.ServiceCallFeedbackAdditionalDetailsFragment
import com.amazon.kfb.install.activityflows.hub.Screens.click
import com.amazon.kfb.install.activityflows.hub.Screens.startedActivity
import com.amazon.kfb.install.activityflows.hub.Screens.tapText
import com.amazon.kfb.install.activityflows.hub.Screens.views
import com.amazon.kfb.install.activityflows.hub.Screens.settle
import com.amazon.kfb.install.activityflows.hub.SignedInInstaller
import com.amazon.kfb.install.activityflows.hub.Screens.shows
import com.amazon.kfb.install.activityflows.hub.Screens.waitFor
import com.amazon.kfb.install.activityflows.jobs.jobdetails.JobDetailActivity
import com.amazon.kfb.install.activityflows.webview.GenericWebViewActivity
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Screens every flow shares: call support dials the support number, the help menu's wiring diagrams open in the
 * web view, and the shared screens' buttons show the labels their layouts state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LeoAccessInstallationApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // job details show the access point's photo from its file
class SharedScreensJobTest {
    companion object {
        /** The key store and the LAMS stand-in for the class. */
        @ClassRule
        @JvmField
        val backEnd = LamsStandIn()
    }

    @get:Rule
    val signedIn = SignedInInstaller()

    private val app get() = RuntimeEnvironment.getApplication()
    private val lams get() = GlobalContext.get().get<LamsRepository>()


    @After
    fun stopApp() = stopKoin()

    private fun openDetails(jobId: String): JobDetailActivity {
        val intent = JobDetailActivity.createIntent(app, lams.getJob(jobId).blockingGet())
        return Robolectric.buildActivity(JobDetailActivity::class.java, intent).setup().get().also { settle(it) }
    }

    private inline fun <reified V> Activity.all(): List<V> = views(window.decorView).filterIsInstance<V>().toList()

    @Test
    fun callSupportDialsAndTheHelpMenuOpensTheWebView() {
        val job = lams.getJob("job-service-1").blockingGet()
        val support = Robolectric.buildActivity(GenericCallSupportActivity::class.java, GenericCallSupportActivity.createIntent(app, job)).setup().get()
        click(support.findViewById(R.id.textButton))
        val dial = startedActivity(support)
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel", dial.data?.scheme)
        assertTrue(dial.data!!.schemeSpecificPart.isNotBlank())

        val details = openDetails("job-service-1")
        shadowOf(details).clickMenuItem(R.id.action_menu)
        tapText(details, app.getString(R.string.view_wiring_diagrams))
        val webIntent = startedActivity(details)
        val web = Robolectric.buildActivity(GenericWebViewActivity::class.java, webIntent).setup().get()
        assertEquals(app.getString(R.string.wiring_diagrams_url), shadowOf(web.all<WebView>().first()).lastLoadedUrl)
    }

    @Test
    fun theSharedScreensShowTheButtonLabelsTheirLayoutsState() {
        // The long-list picker's continue button (when asked for) and the install feedback's send button.
        val items = listOf(BasicLongListPickerViewModel.PickerItem("Brick"))
        val picker = Robolectric.buildActivity(BasicLongListPickerActivity::class.java,
            BasicLongListPickerActivity.createIntent(app, "Surface", items, showContinueButton = true)).setup().get()
        waitFor { shows(picker, app.getString(R.string.continue_)) }
        val feedback = Robolectric.buildActivity(InstallationFeedbackActivity::class.java,
            InstallationFeedbackActivity.newIntent(app, lams.getJob("job-install-1").blockingGet())).setup().get()
        waitFor { shows(feedback, app.getString(R.string.submit)) }

        // The service call feedback's additional details (after its reason and resolution): its send button.
        val service = Robolectric.buildActivity(ServiceCallFeedbackActivity::class.java,
            ServiceCallFeedbackActivity.createIntent(app, lams.getJob("job-service-1").blockingGet())).setup().get()
        tapText(service, "Wiring repaired")
        tapText(service, "Repaired wiring")
        waitFor { service.supportFragmentManager.fragments.any { it is ServiceCallFeedbackAdditionalDetailsFragment && it.isResumed } }
        waitFor { shows(service, app.getString(R.string.submit)) }
    }
}
