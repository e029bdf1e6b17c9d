package com.amazon.kfb.install.activityflows.pictormini

import com.amazon.kfb.install.activityflows.common.testunlock.TestUnlockErrorActivity
import com.amazon.kfb.install.activityflows.hub.LamsStandIn
import com.amazon.kfb.install.activityflows.pictormini.checklist.PictorMiniChecklistActivity
import com.amazon.kfb.install.activityflows.pictormini.confirmleoliteincallbox.PictorMiniConfirmLeoliteInCallboxActivity
import com.amazon.kfb.install.activityflows.pictormini.mount.PictorMiniMountDeviceActivity
import com.amazon.kfb.install.activityflows.pictormini.photos.PictorMiniInstallationPhotosActivity
import com.amazon.kfb.install.activityflows.pictormini.power.PictorMiniPowerDeviceActivity
import com.amazon.kfb.install.activityflows.pictormini.scan.PictorMiniScanDeviceActivity
import com.amazon.kfb.install.activityflows.pictormini.scan.PictorMiniScanErrorFragment
import com.amazon.kfb.install.activityflows.pictormini.testunlock.PictorMiniAccessPointTestUnlockActivity
import org.junit.Assert.assertTrue
import android.Manifest
import android.view.View
import com.amazon.kfb.install.activityflows.hub.Screens
import com.amazon.kfb.install.activityflows.feedback.base.JobCompletionSuccessActivity
import com.amazon.kfb.install.activityflows.feedback.pictormini.install.PictorMiniInstallationFeedbackActivity
import com.amazon.kfb.install.activityflows.pictormini.completedevicesetup.PictorMiniCompleteDeviceSetupActivity
import com.amazon.kfb.install.activityflows.pictormini.markjobcompleteinfo.PictorMiniPreInstallationFeedbackInfoActivity
import com.amazon.kfb.install.data.proguardexempt.model.JobStatus
import com.amazon.kfb.install.LeoAccessInstallationApplication
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.jobs.jobdetails.JobDetailActivity
import com.amazon.kfb.install.activityflows.sitesurvey.error.SiteSurveyUnableToStartJobCallSupportActivity
import com.amazon.kfb.install.activityflows.pictormini.accesspointpicker.PictorMiniAccessPointPickerActivity
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.persistence.PictorMiniInstallProgressRepository
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A Pictor install against the LAMS stand-in, through the real Application. The install flag's default (control) keeps
 * the flow off, so job details offers call support; the install starts where job details would take it with the flag
 * on (the access point picker, after starting the job's progress) and goes on through the screens (see the test for where it stops).
 */
@RunWith(RobolectricTestRunner::class)
// A tall screen, so every checklist and photo cell is laid out at once.
@Config(application = LeoAccessInstallationApplication::class, qualifiers = "h1600dp")
class PictorMiniInstallJobTest {
    companion object {
        /** The key store and the LAMS stand-in for the class. */
        @ClassRule
        @JvmField
        val backEnd = LamsStandIn()
    }

    private val screens = PictorJobScreens()

    @After
    fun stopApp() {
        screens.closeAll()
        stopKoin()
    }

    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    @Test
    fun jobDetailsOffersCallSupportWhileTheFlagIsAtItsDefault() {
        screens.signIn()
        val job = GlobalContext.get().get<LamsRepository>().getJob("job-pictor-mini-1").blockingGet()

        screens.open(JobDetailActivity.createIntent(RuntimeEnvironment.getApplication(), job))
        screens.tapMainButton()
        screens.tap(text(R.string.proceed))
        screens.screen<SiteSurveyUnableToStartJobCallSupportActivity>()
    }

    @Test
    fun pickerSendsAnUnlockTheInstallerDidNotSeeToTheTestUnlockError() {
        screens.signIn()
        val job = GlobalContext.get().get<LamsRepository>().getJob("job-pictor-mini-1").blockingGet()

        screens.open(PictorMiniAccessPointPickerActivity.createIntent(RuntimeEnvironment.getApplication(), job))
        screens.tap("Visitor Gate")
        screens.tap(text(R.string.unlock_access_point))
        screens.tap(text(R.string.cm_test_unlock_success_confirmation_no))
        screens.screen<TestUnlockErrorActivity>()
    }

    @Test
    fun installPictorMini() {
        screens.signIn()
        val lams: LamsRepository = GlobalContext.get().get()
        val job = lams.getJob("job-pictor-mini-1").blockingGet()
        // As job details does before it opens the picker.
        GlobalContext.get().get<PictorMiniInstallProgressRepository>().createPictorMiniInstallProgress(job.id)
            .subscribeOn(Schedulers.io()).blockingAwait()

        screens.open(PictorMiniAccessPointPickerActivity.createIntent(RuntimeEnvironment.getApplication(), job))
        screens.pickAndUnlock("Visitor Gate")
        screens.screen<PictorMiniConfirmLeoliteInCallboxActivity>()
        screens.tap("#YES")

        screens.screen<PictorMiniChecklistActivity>()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        screens.tap("#item0")
        // A code that is no MAC address is refused: the scan error offers to try again or to scan again.
        val scan = screens.screen<PictorMiniScanDeviceActivity>()
        Screens.scan(scan, "P1M0000000000001")
        screens.waitFor { scan.supportFragmentManager.findFragmentById(R.id.frame_layout) is PictorMiniScanErrorFragment }
        assertTrue(screens.shows(text(R.string.try_again)))
        screens.tap(text(R.string.pictor_scan_error_scan_again))
        // The camera reads the device's QR code (its MAC address); no accessory holds it yet.
        Screens.scan(scan, "0A:1B:2C:3D:4E:5F")
        screens.screen<PictorMiniChecklistActivity>()
        screens.tap("#item1")
        screens.screen<PictorMiniMountDeviceActivity>()
        screens.tap("#callbox")
        screens.screen<PictorMiniChecklistActivity>()
        screens.tap("#item2")
        screens.screen<PictorMiniPowerDeviceActivity>()
        screens.tap(text(R.string.pm_power_primary_button_text))
        screens.screen<PictorMiniChecklistActivity>()
        screens.tap("#item3")
        screens.screen<PictorMiniAccessPointTestUnlockActivity>()
        screens.tapMainButton()
        screens.tap(text(R.string.cm_test_unlock_success_confirmation_yes))
        screens.screen<PictorMiniChecklistActivity>()
        screens.tap("#item4")
        screens.screen<PictorMiniInstallationPhotosActivity>()
        val photos = screens.photographEachCategory()
        screens.screen<PictorMiniChecklistActivity>()
        // Every step done: the device setup, then (directory validation at its default, off) the feedback.
        screens.tap("#ProceedButton")
        screens.screen<PictorMiniCompleteDeviceSetupActivity>()
        screens.tap(text(R.string.proceed))
        screens.screen<PictorMiniPreInstallationFeedbackInfoActivity>()
        screens.tap("#ContinueButton")
        screens.screen<PictorMiniInstallationFeedbackActivity>().findViewById<View>(R.id.fifthStar).performClick()
        screens.tapMainButton()
        screens.screen<JobCompletionSuccessActivity>()

        // The server holds the job complete, the Pictor Mini as the scanned accessory of the gate's Leo and every photo.
        assertEquals(JobStatus.INSTALLATION_COMPLETE, lams.getJob(job.id).blockingGet().status)
        val accessories = lams.getAccessoriesByParentId(job.id, job.type, "acu-installed-100").blockingGet().parentIdGroups.flatMap { it.accessories }
        assertTrue(accessories.any { it.serialNumber == "0A:1B:2C:3D:4E:5F" })
        assertEquals(photos, accessories.sumOf { it.images.orEmpty().size })
    }
}
