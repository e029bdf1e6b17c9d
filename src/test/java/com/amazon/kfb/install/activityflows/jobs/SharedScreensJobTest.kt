package com.amazon.kfb.install.activityflows.jobs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.webkit.WebView
import com.amazon.kfb.install.LeoAccessInstallationApplication
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.callsupport.GenericCallSupportActivity
import com.amazon.kfb.install.activityflows.hub.Screens.click
import com.amazon.kfb.install.activityflows.hub.Screens.freshProcess
import com.amazon.kfb.install.activityflows.hub.Screens.startedActivity
import com.amazon.kfb.install.activityflows.hub.Screens.tapText
import com.amazon.kfb.install.activityflows.hub.Screens.views
import com.amazon.kfb.install.activityflows.hub.Screens.waitFor
import com.amazon.kfb.install.activityflows.jobs.JobDetailJobTest.Companion.settle
import com.amazon.kfb.install.activityflows.jobs.jobdetails.JobDetailActivity
import com.amazon.kfb.install.activityflows.settings.NavigateToSettingsActivity
import com.amazon.kfb.install.activityflows.unabletocomplete.UnableToCompleteActivity
import com.amazon.kfb.install.activityflows.webview.GenericWebViewActivity
import com.amazon.kfb.install.business.environment.EnvironmentManager
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.model.JobStatus
import com.amplifyframework.core.Amplify
import com.quarolor.android.safe.button.module.StickyButtonModule
import com.quarolor.android.safe.button.module.VerticalButtonModule
import com.quarolor.android.safe.button.pill.PillButton
import com.quarolor.android.safe.cell.IconValueCell
import java.io.File
import java.util.concurrent.CountDownLatch
import lamsstub.LamsStandInServer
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.sdk.keystore.AndroidKeyStoreStandIn

/**
 * The screens every flow shares, reached as a user reaches them: a job is marked unable to complete with the stand-in's
 * reason codes and a photo, call support dials the support number, the help menu's wiring diagrams open in the web
 * view, and a VC service job's location check without the permission prompts to open the app's settings, then asks
 * the installer to confirm being at the property and goes on to the service flow.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LeoAccessInstallationApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SharedScreensJobTest {
    companion object {
        private lateinit var server: LamsStandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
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

    private val app get() = RuntimeEnvironment.getApplication()
    private val lams get() = GlobalContext.get().get<LamsRepository>()

    @Before
    fun signIn() {
        freshProcess()
        val done = CountDownLatch(1)
        Amplify.Auth.signIn("installer@example.com", "Install-2024", { done.countDown() }, { done.countDown() })
        done.await()
    }

    @After
    fun stopApp() = stopKoin()

    private fun openDetails(jobId: String): JobDetailActivity {
        val intent = JobDetailActivity.createIntent(app, lams.getJob(jobId).blockingGet())
        return Robolectric.buildActivity(JobDetailActivity::class.java, intent).setup().get().also { settle(it) }
    }

    private inline fun <reified V> Activity.all(): List<V> = views(window.decorView).filterIsInstance<V>().toList()

    @Test
    fun aJobMarkedUnableToCompleteWithAReasonAndAPhotoIsRecorded() {
        val details = openDetails("job-install-1")
        val buttons = details.all<VerticalButtonModule>().first()
        views(buttons).filter { it.hasOnClickListeners() }.last().performClick()
        tapText(details, app.getString(R.string.proceed))
        val utcIntent = startedActivity(details)
        assertEquals(UnableToCompleteActivity::class.java.name, utcIntent.component?.className)

        val utc = Robolectric.buildActivity(UnableToCompleteActivity::class.java, utcIntent).setup().get().also { settle(it) }
        click(utc.all<IconValueCell>()[0])
        tapText(utc, "Could not access the property")
        click(utc.all<IconValueCell>()[1])
        tapText(utc, "Gate was locked")

        click(utc.all<PillButton>().first())
        val photoRequest = startedActivity(utc)
        val photo = File(app.cacheDir, "utc.png").apply { writeBytes(File(projectDir(), "stubs/core/photo.png").readBytes()) }
        shadowOf(utc).receiveResult(photoRequest, Activity.RESULT_OK, Intent().putExtra("image_uri", Uri.fromFile(photo)))

        click(utc.all<StickyButtonModule>().first())
        waitFor { utc.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(utc).resultCode)
        assertEquals(JobStatus.NEED_RESCHEDULE, lams.getJob("job-install-1").blockingGet().status)

        shadowOf(details).receiveResult(utcIntent, Activity.RESULT_OK, null)
        assertEquals(JobListJobTest.JOB_LIST, startedActivity(details).component?.className)
    }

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
    fun aLocationCheckWithoutThePermissionPromptsForTheSettingsThenAsksToConfirmTheLocation() {
        val details = openDetails("job-vc-service-1")
        click(details.all<VerticalButtonModule>().first())
        val prompt = startedActivity(details)
        assertEquals(NavigateToSettingsActivity::class.java.name, prompt.component?.className)

        val settings = Robolectric.buildActivity(NavigateToSettingsActivity::class.java, prompt).setup().get()
        assertTrue(views(settings.window.decorView).any { (it as? android.widget.TextView)?.text == app.getString(R.string.enable_location_permission) })
        click(settings.all<StickyButtonModule>().first())
        waitFor { settings.isFinishing }
        shadowOf(details).receiveResult(prompt, shadowOf(settings).resultCode, shadowOf(settings).resultIntent)
        val appSettings = startedActivity(details)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, appSettings.action)

        // Back from the settings without the permission: the installer confirms being at the property instead.
        shadowOf(details).receiveResult(appSettings, Activity.RESULT_CANCELED, null)
        tapText(details, app.getString(R.string.proceed))
        assertEquals(
            "com.amazon.kfb.install.activityflows.vcservice.deviceinfo.VcServiceDeviceInfoActivity",
            startedActivity(details).component?.className
        )
    }

    private fun projectDir(): File =
        generateSequence(File(System.getProperty("user.dir")).absoluteFile) { it.parentFile }.first { File(it, "stubs/core/photo.png").isFile }
}
