package com.amazon.kfb.install.activityflows.pictorplus

import com.amazon.kfb.install.activityflows.hub.LamsStandIn
import com.amazon.kfb.install.activityflows.pictorplus.checklist.PictorPlusChecklistActivity
import com.amazon.kfb.install.activityflows.pictorplus.mount.PictorPlusMountActivity
import com.amazon.kfb.install.activityflows.pictorplus.photos.PictorPlusInstallationPhotosActivity
import com.amazon.kfb.install.activityflows.pictorplus.scan.PictorPlusScanDeviceActivity
import com.amazon.kfb.install.activityflows.pictorplus.scan.PictorPlusScanErrorFragment
import org.junit.Assert.assertTrue
import org.junit.Assert.assertEquals
import android.view.View
import com.amazon.kfb.install.activityflows.feedback.base.JobCompletionSuccessActivity
import com.amazon.kfb.install.activityflows.feedback.pictorplus.install.PictorPlusInstallationFeedbackActivity
import com.amazon.kfb.install.activityflows.pictorplus.completedevicesetup.PictorPlusCompleteDeviceSetupActivity
import com.amazon.kfb.install.activityflows.pictorplus.markjobcompleteinfo.PictorPlusPreInstallationFeedbackInfoActivity
import com.amazon.kfb.install.data.proguardexempt.model.DeviceStatus
import com.amazon.kfb.install.data.proguardexempt.model.JobStatus
import com.amazon.kfb.install.LeoAccessInstallationApplication
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.jobs.jobdetails.JobDetailActivity
import com.amazon.kfb.install.activityflows.sitesurvey.error.SiteSurveyUnableToStartJobCallSupportActivity
import com.amazon.kfb.install.activityflows.pictormini.PictorJobScreens
import com.amazon.kfb.install.activityflows.pictorplus.accesspointpicker.PictorPlusAccessPointPickerActivity
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.persistence.PictorPlusInstallProgressRepository
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * A Pictor install against the LAMS stand-in, through the real Application. The install flag's default (control) keeps
 * the flow off, so job details offers call support; the install starts where job details would take it with the flag
 * on (the access point picker, after starting the job's progress) and goes on through the screens (see the test for where it stops).
 */
@RunWith(RobolectricTestRunner::class)
// A tall screen, so every checklist and photo cell is laid out at once.
@Config(application = LeoAccessInstallationApplication::class, qualifiers = "h1600dp")
class PictorPlusInstallJobTest {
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
        val job = GlobalContext.get().get<LamsRepository>().getJob("job-pictor-plus-1").blockingGet()

        screens.open(JobDetailActivity.createIntent(RuntimeEnvironment.getApplication(), job))
        screens.tapMainButton()
        screens.tap(text(R.string.proceed))
        screens.screen<SiteSurveyUnableToStartJobCallSupportActivity>()
    }

    @Test
    fun installPictorPlus() {
        screens.signIn()
        val lams: LamsRepository = GlobalContext.get().get()
        val job = lams.getJob("job-pictor-plus-1").blockingGet()
        // As job details does before it opens the picker.
        GlobalContext.get().get<PictorPlusInstallProgressRepository>().start(job.id).subscribeOn(Schedulers.io()).blockingAwait()

        screens.open(PictorPlusAccessPointPickerActivity.createIntent(RuntimeEnvironment.getApplication(), job))
        screens.pickAndUnlock("Visitor Gate")
        screens.screen<PictorPlusChecklistActivity>()
        screens.tap("#item0")
        val scan = screens.screen<PictorPlusScanDeviceActivity>()
        scan.viewModel.onManualClicked()
        screens.type("P1P0000000000999")
        screens.save()
        screens.waitFor { scan.supportFragmentManager.findFragmentById(R.id.frame_layout) is PictorPlusScanErrorFragment }
        // The error offers to scan again or to type the DSN again.
        assertTrue(screens.shows(text(R.string.pictor_scan_error_scan_again)))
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
        val photos = screens.photographEachCategory()
        screens.screen<PictorPlusChecklistActivity>()
        screens.tap("#item3")
        screens.type("Mounted left of the gate")
        screens.save()
        screens.screen<PictorPlusChecklistActivity>()
        // Every step done: the device setup, then the feedback.
        screens.waitFor { screens.shows("#ProceedButton") }
        assertTrue(photos > 0)
        screens.tap("#ProceedButton")
        screens.screen<PictorPlusCompleteDeviceSetupActivity>()
        screens.tap(text(R.string.proceed))
        screens.screen<PictorPlusPreInstallationFeedbackInfoActivity>()
        screens.tap("#ContinueButton")
        screens.screen<PictorPlusInstallationFeedbackActivity>().findViewById<View>(R.id.fifthStar).performClick()
        screens.tapMainButton()
        screens.screen<JobCompletionSuccessActivity>()

        // The server holds the job complete, the device installed at the property with the notes, and every photo.
        assertEquals(JobStatus.INSTALLATION_COMPLETE, lams.getJob(job.id).blockingGet().status)
        val device = lams.getDeviceById("pictor-plus-new-1", job.id, job.type).blockingGet().device
        assertEquals(DeviceStatus.INSTALLED, device.status)
        assertEquals("prop-100", device.property?.id)
        assertEquals("Mounted left of the gate", device.installationDetailNotes)
        val accessories = lams.getAccessoriesByParentId(job.id, job.type, device.id).blockingGet().parentIdGroups.flatMap { it.accessories }
        assertEquals(photos, device.images.orEmpty().size + accessories.sumOf { it.images.orEmpty().size })
    }
}
