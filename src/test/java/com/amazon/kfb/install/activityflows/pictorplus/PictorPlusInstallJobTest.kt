package com.amazon.kfb.install.activityflows.pictorplus

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.amazon.kfb.install.LeoAccessInstallationApplication
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.feedback.base.JobCompletionSuccessActivity
import com.amazon.kfb.install.activityflows.feedback.pictorplus.install.PictorPlusInstallationFeedbackActivity
import com.amazon.kfb.install.activityflows.jobs.jobdetails.JobDetailActivity
import com.amazon.kfb.install.activityflows.jobs.propertytype.PropertyTypeActivity
import com.amazon.kfb.install.activityflows.pictormini.PictorJobScreens
import com.amazon.kfb.install.activityflows.pictorplus.accesspointpicker.PictorPlusAccessPointPickerActivity
import com.amazon.kfb.install.activityflows.pictorplus.checklist.PictorPlusChecklistActivity
import com.amazon.kfb.install.activityflows.pictorplus.completedevicesetup.PictorPlusCompleteDeviceSetupActivity
import com.amazon.kfb.install.activityflows.pictorplus.markjobcompleteinfo.PictorPlusPreInstallationFeedbackInfoActivity
import com.amazon.kfb.install.activityflows.pictorplus.mount.PictorPlusMountActivity
import com.amazon.kfb.install.activityflows.pictorplus.photos.PictorPlusInstallationPhotosActivity
import com.amazon.kfb.install.activityflows.pictorplus.scan.PictorPlusScanDeviceActivity
import com.amazon.kfb.install.activityflows.pictorplus.scan.PictorPlusScanErrorFragment
import com.amazon.kfb.install.business.environment.EnvironmentManager
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.model.DeviceStatus
import com.amazon.kfb.install.data.proguardexempt.model.JobStatus
import com.amazon.kfb.install.databinding.ActivityInstallationFeedbackBinding
import com.amazon.kfb.install.service.featureflags.weblab.WeblabFeature
import com.quarolor.android.safe.cell.ImageIconCell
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
import java.io.File

/**
 * A Pictor Plus install through its screens, from job details to the job's completion, against the LAMS stand-in: the
 * DSN is typed (an unknown one shows the scan error first), notes are added, and device setup creates the device and
 * stores its photos. The install flag is off by default, so the test turns it on for its user with a local override.
 */
@RunWith(RobolectricTestRunner::class)
// A tall screen, so every checklist and photo cell is laid out at once.
@Config(application = LeoAccessInstallationApplication::class, qualifiers = "h1600dp")
class PictorPlusInstallJobTest {
    companion object {
        private const val USER = "pictor-plus@example.com"
        private lateinit var server: LamsStandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = LamsStandInServer.start(0)
            System.setProperty(EnvironmentManager.LAMS_URL_SETTING, server.baseUrl())
            // A user of its own: the weblab client factory holds one live client per user in the JVM.
            val users = File.createTempFile("signin-users", ".txt").apply { writeText("$USER Pictor-2024\n"); deleteOnExit() }
            System.setProperty("kfb.signin.users", users.path)
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            System.clearProperty(EnvironmentManager.LAMS_URL_SETTING)
            System.clearProperty("kfb.signin.users")
            server.stop()
        }
    }

    @After
    fun stopApp() = stopKoin()

    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    @Test
    fun installPictorPlusFromJobDetailsToCompletion() {
        val screens = PictorJobScreens()
        screens.signInWith(USER, "Pictor-2024", WeblabFeature.PICTOR_PLUS_INSTALL_ENABLED)
        val lams: LamsRepository = GlobalContext.get().get()
        val job = lams.getJob("job-pictor-plus-1").blockingGet()

        screens.open(JobDetailActivity.createIntent(RuntimeEnvironment.getApplication(), job))
        screens.tapMainButton()
        screens.tap(text(R.string.proceed))
        // The property's type is one the app does not know, so the installer picks one.
        screens.screen<PropertyTypeActivity>()
        screens.tapFirst(ImageIconCell::class.java)
        screens.tapMainButton()

        screens.screen<PictorPlusAccessPointPickerActivity>()
        screens.tap("Visitor Gate")
        screens.tap(text(R.string.unlock_access_point))
        screens.tap(text(R.string.cm_test_unlock_success_confirmation_yes))

        screens.screen<PictorPlusChecklistActivity>()
        screens.tap("#item0")
        val scan = screens.screen<PictorPlusScanDeviceActivity>()
        screens.tap(text(R.string.pp_scan_area_button))
        screens.type("P1P0000000000999")
        screens.save()
        screens.waitFor { scan.supportFragmentManager.findFragmentById(R.id.frame_layout) is PictorPlusScanErrorFragment }
        // The error's main button goes back to the scanner, where the DSN is typed again.
        screens.tapFirstButtonIn(scan.supportFragmentManager.findFragmentById(R.id.frame_layout)!!.requireView())
        screens.tap(text(R.string.pp_scan_area_button))
        screens.type("P1P0000000000001")
        screens.save()
        screens.screen<PictorPlusChecklistActivity>()
        screens.tap("#item1")
        screens.screen<PictorPlusMountActivity>()
        screens.tap("#MountAndSetupDoneButton")
        screens.screen<PictorPlusChecklistActivity>()
        screens.tap("#item2")
        screens.screen<PictorPlusInstallationPhotosActivity>()
        screens.waitFor { screens.shows("#item0") }
        var photos = 0
        while (screens.shows("#item$photos")) {
            screens.tap("#item${photos++}")
            screens.waitFor { screens.count(text(R.string.complete)) == photos }
        }
        screens.tap("#DONE")
        screens.screen<PictorPlusChecklistActivity>()
        screens.tap("#item3")
        screens.type("Mounted left of the gate")
        screens.save()
        screens.screen<PictorPlusChecklistActivity>()
        screens.tap("#ProceedButton")

        screens.screen<PictorPlusCompleteDeviceSetupActivity>()
        screens.tap(text(R.string.proceed))
        screens.screen<PictorPlusPreInstallationFeedbackInfoActivity>()
        screens.tap("#ContinueButton")
        val feedback = screens.screen<PictorPlusInstallationFeedbackActivity>()
        val binding: ActivityInstallationFeedbackBinding =
            DataBindingUtil.findBinding(feedback.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        binding.ratingView.findViewById<View>(R.id.fifthStar).performClick()
        screens.waitFor { binding.stickyButton.isEnabled }
        screens.tapFirstButtonIn(binding.stickyButton)
        screens.screen<JobCompletionSuccessActivity>()

        assertEquals(JobStatus.INSTALLATION_COMPLETE, lams.getJob(job.id).blockingGet().status)
        val device = lams.getDeviceById("pictor-plus-new-1", job.id, job.type).blockingGet().device
        assertEquals(DeviceStatus.INSTALLED, device.status)
        assertEquals("prop-100", device.property?.id)
        assertEquals("Mounted left of the gate", device.installationDetailNotes)
        assertTrue(photos > 0)
        assertEquals(photos, device.images.orEmpty().size)
    }
}
