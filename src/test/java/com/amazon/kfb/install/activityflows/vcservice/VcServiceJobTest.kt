package com.amazon.kfb.install.activityflows.vcservice

import android.Manifest
import android.app.Activity
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.nfc.NfcAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.LeoAccessInstallationApplication
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.feedback.base.JobCompletionSuccessActivity
import com.amazon.kfb.install.activityflows.feedback.pictor.service.PictorServiceFeedbackActivity
import com.amazon.kfb.install.activityflows.hub.LamsStandIn
import com.amazon.kfb.install.activityflows.hub.Screens
import com.amazon.kfb.install.activityflows.hub.Screens.waitFor
import com.amazon.kfb.install.activityflows.hub.SignedInInstaller
import com.amazon.kfb.install.activityflows.hub.Phone
import com.amazon.kfb.install.activityflows.unabletocomplete.UnableToCompleteActivity
import com.amazon.kfb.install.activityflows.vcservice.nfccheck.common.VcServiceNfcCheckInvalidTagInfoActivity
import com.amazon.kfb.install.activityflows.vcservice.nfccheck.first.VcServiceFirstNfcCheckActivity
import com.amazon.kfb.install.activityflows.vcservice.nfccheck.first.VcServiceFirstNfcCheckSignageUidMismatchInfoActivity
import com.amazon.kfb.install.activityflows.jobs.joblist.JobListActivity
import com.amazon.kfb.install.activityflows.jobs.jobdetails.JobDetailActivity
import com.amazon.kfb.install.activityflows.vcservice.nfccheck.last.VcServiceDirectoryValidationWithNfcActivity
import com.amazon.kfb.install.activityflows.vcservice.nfccheck.unabletoscan.VcServiceUnableToTapBarcodeCaptureActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.secondcheck.errors.SecondNfcApNotRecognizedActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.secondcheck.errors.SecondNfcSessionExpiredActivity
import com.amazon.kfb.install.data.proguardexempt.model.getFriendlyString
import com.amazon.kfb.install.activityflows.vcservice.accesspointlist.VcServiceAccessPointListActivity
import com.amazon.kfb.install.activityflows.vcservice.accesspointlist.VcServiceAccessPointListEvent
import com.amazon.kfb.install.activityflows.vcservice.accesspointlist.VcServiceAccessPointListViewModel
import com.amazon.kfb.install.activityflows.vcservice.deviceinfo.VcServiceDeviceInfoActivity
import com.amazon.kfb.install.activityflows.vcservice.deviceinfo.VcServiceDeviceInfoViewModel
import com.amazon.kfb.install.activityflows.vcservice.tapdevice.VcServiceSelectVerificationMethodActivity
import com.amazon.kfb.install.activityflows.vcservice.devicestatusreport.PictorDeviceDamageStatus
import com.amazon.kfb.install.activityflows.vcservice.devicestatusreport.VcServiceDeviceStatusReportActivity
import com.amazon.kfb.install.activityflows.vcservice.devicestatusreport.VcServiceDeviceStatusReportEventType
import com.amazon.kfb.install.activityflows.vcservice.devicestatusreport.VcServiceDeviceStatusReportViewModel
import com.amazon.kfb.install.activityflows.vcservice.nfccheck.first.VcServiceFirstNfcCheckViewModel
import com.amazon.kfb.install.activityflows.vcservice.nfccheck.first.VcServiceFirstNfcScanEvent
import com.amazon.kfb.install.activityflows.common.nfc.directoryvalidation.DirectoryValidationWithNfcViewModel
import com.amazon.kfb.install.activityflows.vcservice.addpreservicephoto.VcAddPreServiceJobCategoryImageActivity
import com.amazon.kfb.install.activityflows.vcservice.addpreservicephoto.VcAddPreServiceJobCategoryImageEvent
import com.amazon.kfb.install.activityflows.vcservice.addpreservicephoto.VcAddPreServiceJobCategoryImageViewModel
import com.amazon.kfb.install.activityflows.vcservice.nfccheck.last.VcServicePropertyInfoCheckActivity
import com.amazon.kfb.install.activityflows.vcservice.technicianissues.VcServiceSelectTechnicianIssuesActivity
import com.amazon.kfb.install.activityflows.vcservice.technicianissues.VcServiceSelectTechnicianIssuesEvent
import com.amazon.kfb.install.activityflows.vcservice.technicianissues.VcServiceSelectTechnicianIssuesViewModel
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.NfcScanEvent
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.JobStatus
import com.amazon.kfb.install.data.proguardexempt.model.JobType
import com.quarolor.android.safe.button.module.StickyButtonModule
import org.junit.ClassRule
import org.junit.Rule
import stubs.sdk.nfc.StandInNfcDevice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The VC service job from the job details' Start job, then through the view models that Koin builds for its screens,
 * against the LAMS stand-in: device info, the first NFC check (a tag whose UID does not match the job's device is refused), the pre-service
 * photo, the device status report (service mode on, damage status, back to production), directory validation and the
 * property info check, the technician issues sent to the job, and the service feedback screen, whose five stars
 * complete the job.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LeoAccessInstallationApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the pre-service photo screen shows the photo from its file
class VcServiceJobTest {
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
    fun serviceVcDeviceThroughNfcCheckStatusReportAndTechnicianIssues() {
        val lams: LamsRepository = GlobalContext.get().get()
        val job: Job = lams.getJob("job-vc-service-1").blockingGet()
        assertEquals(JobType.SERVICE_WALL_CALL_SIGN, job.type)

        // The job details, as the job list opens them: Start job, at the access point's GPS fix, opens the device info.
        val app = RuntimeEnvironment.getApplication()
        val gps = shadowOf(app.getSystemService(LocationManager::class.java))
        gps.setLocationEnabled(true)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        gps.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 47.6
            longitude = -122.3
            accuracy = 5f
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        val phone = Phone()
        try {
            Screens.settle(phone.open(JobDetailActivity.createIntent(app, job)) as JobDetailActivity)
            phone.tap(app.getString(R.string.start_job))
            phone.waitForScreen(VcServiceDeviceInfoActivity::class.java)
        } finally {
            phone.closeAll()
        }
        // The screens' starts stay in the app's record of started activities, which the steps below read.
        while (shadowOf(app).nextStartedActivity != null) Unit

        val info: VcServiceDeviceInfoViewModel = viewModel("job" to job)
        var serial: String? = null
        var apName: String? = null
        info.serialNumberText.observeForever { serial = it }
        info.accessPointNameText.observeForever { apName = it }
        info.loadAll()
        waitFor { serial != null && apName?.contains("Main Gate") == true }
        assertTrue(serial!!.contains("V0C0000000000010"))

        val nfc: VcServiceFirstNfcCheckViewModel = viewModel("job" to job)
        nfc.onNfcTagScanned(Uri.parse("https://vc.example.com/t?d=04FFFFFFFFFFFF"))
        waitFor { nfc.events.value?.peekContent() == VcServiceFirstNfcScanEvent.SignageUidMismatch }
        nfc.onNfcTagScanned(Uri.parse("https://vc.example.com/t?d=04a1b2c3d4e5f6"))
        waitFor { nfc.events.value?.peekContent() == NfcScanEvent.ScanSuccess }

        // The pre-service photo of the job's image category goes to S3 through the URL LAMS hands out.
        val photo: VcAddPreServiceJobCategoryImageViewModel = viewModel("job" to job)
        var instructions: String? = null
        photo.instructionsTitle.observeForever { instructions = it }
        photo.loadCategories()
        waitFor { instructions == "Before you start" }
        val png = generateSequence(File("").absoluteFile) { it.parentFile }.map { File(it, "stubs/core/photo.png") }.first { it.exists() }
        photo.selectImage(Uri.fromFile(png))
        waitFor { photo.imageUri.value != null }
        photo.submitPhoto()
        waitFor { photo.events.value?.peekContent() == VcAddPreServiceJobCategoryImageEvent.OnUploadImageComplete }

        val report: VcServiceDeviceStatusReportViewModel = viewModel("job" to job, "acu_id" to job.getFirstDeviceId())
        var submitEnabled = false
        report.isSubmitEnabled.observeForever { submitEnabled = it }
        report.refreshDeviceStatus()
        waitFor { report.events.value?.peekContent() is VcServiceDeviceStatusReportEventType.ShowLastStatusUpdateTwizzler }
        assertTrue(lams.getAvcDeviceState("vc-installed-1", job.id, job.type).blockingGet().isInServiceMode)
        report.updateDeviceSelectedStatus(PictorDeviceDamageStatus.NOT_DAMAGED)
        assertTrue(submitEnabled)
        report.submitSelected()
        waitFor { report.events.value?.peekContent() == VcServiceDeviceStatusReportEventType.SetPictorToProductionModeSuccess }

        // Directory validation: the plate's tag URL gives the property's address, which the property info check shows;
        // its confirmation opens the technician issues.
        val directory: DirectoryValidationWithNfcViewModel = viewModel("job" to job)
        directory.validateAddress("https://vc.example.com/t?d=04A1B2C3D4E5F6")
        waitFor { directory.events.value?.peekContent() == NfcScanEvent.ScanSuccess }
        val propertyInfo = Robolectric.buildActivity(VcServicePropertyInfoCheckActivity::class.java,
            VcServicePropertyInfoCheckActivity.createIntent(app, job, directory.getAddress()!!)).setup().get()
        val confirm = app.getString(R.string.virtual_callbox_property_info_check_primary_button_text).uppercase()
        val label = views(propertyInfo.window.decorView).first { (it as? TextView)?.text?.toString() == confirm }
        generateSequence(label) { it.parent as? View }.first { it.isClickable }.performClick()
        assertEquals(VcServiceSelectTechnicianIssuesActivity::class.java.name, shadowOf(propertyInfo).nextStartedActivity.component?.className)

        val issues: VcServiceSelectTechnicianIssuesViewModel = viewModel("job" to job)
        issues.loadTechnicianIssues()
        waitFor { issues.state.value.technicianIssues.isNotEmpty() }
        val wiring = issues.state.value.technicianIssues.first { it.technicianReportedIssue.code == "WIRING_DAMAGED" }
        issues.updateSelection(wiring.technicianReportedIssue, true)
        issues.submitIssues()
        waitFor { issues.events.value?.peekContent() == VcServiceSelectTechnicianIssuesEvent.JobUpdateComplete }

        // The service feedback screen that follows: five stars complete the job on the server.
        val feedback = Robolectric.buildActivity(PictorServiceFeedbackActivity::class.java,
            PictorServiceFeedbackActivity.newIntent(RuntimeEnvironment.getApplication(), job, true)).setup().get()
        feedback.findViewById<View>(R.id.fifthStar).performClick()
        val sticky = views(feedback.window.decorView).filterIsInstance<StickyButtonModule>().first()
        waitFor { sticky.isEnabled }
        views(sticky).first { it.hasOnClickListeners() }.performClick()
        waitFor { lams.getJob(job.id).blockingGet().status == JobStatus.INSTALLATION_COMPLETE }

        // The success screen follows; its Done goes back to the job list.
        val started = Screens.startedActivity(feedback)
        assertEquals(JobCompletionSuccessActivity::class.java.name, started.component?.className)
        val success = Robolectric.buildActivity(JobCompletionSuccessActivity::class.java, started).setup().get()
        val congrats = app.getString(R.string.congrat_job_completion_text, job.type.getFriendlyString(app))
        waitFor { texts(success).contains(congrats) }
        Screens.tapTag(success, "DoneButton")
        assertEquals(JobListActivity::class.java.name, shadowOf(success).nextStartedActivity.component?.className)
    }

    /**
     * From the device info: the property's access points are listed and one is test-unlocked at LAMS, Done goes back;
     * Proceed opens the choice of verification, whose tap to start opens the first NFC check. There a plate whose tag
     * UID is not the job device's opens the mismatch screen; its unable to complete opens that screen, its try again
     * goes back to the scan, where the job's plate passes and Continue opens the pre-service photo, whose Submit
     * uploads the gallery's photo and opens the device status report.
     */
    @Test
    fun firstNfcCheckShowsTheMismatchScreenForAnotherPlate() {
        val lams: LamsRepository = GlobalContext.get().get()
        val job: Job = lams.getJob("job-vc-service-1").blockingGet()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
        val phone = Phone()
        try {
            phone.open(VcServiceDeviceInfoActivity.createIntent(app, job))
            phone.tap(app.getString(R.string.unlock_access_points))
            val list = phone.waitForScreen(VcServiceAccessPointListActivity::class.java)
            phone.tap("Front Door")
            phone.tap(app.getString(R.string.cm_test_unlock_dialog_primary_button_text))
            val listModel = VcServiceAccessPointListActivity::class.java.getDeclaredMethod("getViewModel").apply { isAccessible = true }.invoke(list) as VcServiceAccessPointListViewModel
            waitFor { listModel.events.value?.peekContent() == VcServiceAccessPointListEvent.TestUnlockSuccessful }
            phone.tap(app.getString(R.string.done))
            phone.waitForScreen(VcServiceDeviceInfoActivity::class.java)
            phone.tap(app.getString(R.string.proceed))
            val verify = phone.waitForScreen(VcServiceSelectVerificationMethodActivity::class.java)
            waitFor { texts(verify).containsAll(listOf(app.getString(R.string.vc_service_select_verification_method_title), app.getString(R.string.vc_service_tap_to_start_title))) }
            Screens.tapTag(verify, "tapToStartCell")
            // A tag without the plate's UID in its URL: the invalid tag screen, whose Try again goes back to the scan.
            tapNfc(phone.waitForScreen(VcServiceFirstNfcCheckActivity::class.java), "https://vc.example.com/t")
            phone.waitForScreen(VcServiceNfcCheckInvalidTagInfoActivity::class.java)
            phone.tap(app.getString(R.string.try_again))
            tapNfc(phone.waitForScreen(VcServiceFirstNfcCheckActivity::class.java), "https://vc.example.com/t?d=04FFFFFFFFFFFF")
            val mismatch = phone.waitForScreen(VcServiceFirstNfcCheckSignageUidMismatchInfoActivity::class.java)
            assertTrue(Screens.shows(mismatch, app.getString(R.string.vc_service_nfc_check_signage_uid_mismatch_info_text)))
            phone.tap(app.getString(R.string.unable_to_complete))
            phone.waitForScreen(UnableToCompleteActivity::class.java)
            phone.back()
            phone.waitForScreen(VcServiceFirstNfcCheckSignageUidMismatchInfoActivity::class.java)
            phone.tap(app.getString(R.string.try_again))
            tapNfc(phone.waitForScreen(VcServiceFirstNfcCheckActivity::class.java), "https://vc.example.com/t?d=04a1b2c3d4e5f6")
            phone.tap(app.getString(R.string.continue_))

            // The pre-service photo from the gallery; its Submit uploads it and opens the device status report.
            val photo = phone.waitForScreen(VcAddPreServiceJobCategoryImageActivity::class.java)
            assertTrue(Screens.shows(photo, app.getString(R.string.unable_to_complete)))
            val addPhoto = { Screens.views(photo.findViewById(R.id.scrollView)).firstOrNull { it is ConstraintLayout && it.hasOnClickListeners() } }
            Screens.waitFor { addPhoto() != null }
            addPhoto()!!.performClick()
            phone.tap(app.getString(R.string.add_photo_photo_lib_action))
            val submit = app.getString(R.string.submit)
            Screens.waitFor { Screens.views(photo.window.decorView).any { it.isShown && it.isEnabled && (it as? TextView)?.text?.toString() == submit } }
            phone.tap(submit)
            val report = phone.waitForScreen(VcServiceDeviceStatusReportActivity::class.java)
            assertTrue(Screens.shows(report, submit) && Screens.shows(report, app.getString(R.string.unable_to_complete)))
        } finally {
            phone.closeAll()
        }
    }

    /**
     * A plate that does not answer the first NFC check (the scan gives up after 30 s): Unable to tap the panel opens the
     * plate's QR code scan, where the DSN of another plate is refused and the job device's opens the pre-service
     * photo.
     */
    @Test
    fun unableToTapThePlateChecksItsDsnInstead() {
        val job: Job = GlobalContext.get().get<LamsRepository>().getJob("job-vc-service-1").blockingGet()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
        val phone = Phone()
        try {
            val check = phone.open(VcServiceFirstNfcCheckActivity.createIntent(app, job))
            Screens.waitFor { Screens.shows(check, app.getString(R.string.nfc_pre_check_failure_text)) }
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
            phone.tap(app.getString(R.string.vc_service_unable_to_tap_panel))
            // The QR code as the camera reads it.
            val capture = phone.waitForScreen(VcServiceUnableToTapBarcodeCaptureActivity::class.java)
            Screens.scan(capture, "V0C0000000000020")
            phone.tap(app.getString(R.string.try_again))
            Screens.scan(capture, "V0C0000000000010")
            phone.waitForScreen(VcAddPreServiceJobCategoryImageActivity::class.java)
        } finally {
            phone.closeAll()
        }
    }

    /**
     * Directory validation refuses a tag the directory cannot vouch for: a URL the plate wrote over 5 minutes ago opens
     * the session expired screen, the tag of a plate that is no access point of the property (a spare) the access point
     * not recognised screen.
     */
    @Test
    fun directoryValidationRefusesAStaleUrlAndAPlateOfNoAccessPoint() {
        val job: Job = GlobalContext.get().get<LamsRepository>().getJob("job-vc-service-1").blockingGet()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
        val stale = System.currentTimeMillis() / 1000 - 600
        for ((url, screen) in listOf("https://vc.example.com/t?d=04A1B2C3D4E5F6&t=$stale" to SecondNfcSessionExpiredActivity::class.java,
                "https://vc.example.com/t?d=04B7B6B5B4B3B2" to SecondNfcApNotRecognizedActivity::class.java)) {
            val phone = Phone()
            try {
                tapNfc(phone.open(VcServiceDirectoryValidationWithNfcActivity.createIntent(app, job)), url)
                phone.waitForScreen(screen)
            } finally {
                phone.closeAll()
            }
        }
    }

    /** A search typed on the access point list before the list has come: the list comes filtered by it. */
    @Test
    fun accessPointSearchTypedBeforeTheListComesFiltersIt() {
        val job: Job = GlobalContext.get().get<LamsRepository>().getJob("job-vc-service-1").blockingGet()
        val list = viewModel<VcServiceAccessPointListViewModel>("job" to job)
        list.onQueryChanged("main")
        list.loadAccessPoints()
        waitFor { list.accessPoints.value != null }
        assertEquals(listOf("Main Gate"), list.accessPoints.value!!.map { it.accessPoint?.accessPointName })
    }

    /** Hands the screen a plate's NFC tag carrying [url], as the phone's NFC stack does. */
    private fun tapNfc(screen: Activity, url: String) {
        val intent = Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, StandInNfcDevice(url, 1000001L, 0x0102).tag())
        Activity::class.java.getDeclaredMethod("onNewIntent", Intent::class.java).apply { isAccessible = true }.invoke(screen, intent)
    }

    /** The texts of the screen's Compose nodes. */
    private fun texts(activity: android.app.Activity): List<String> = views(activity.window.decorView).filterIsInstance<ViewRootForTest>()
        .flatMap { root -> generateSequence(listOf(root.semanticsOwner.unmergedRootSemanticsNode)) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten() }
        .mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") }.toList()

    private fun views(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(views(view.getChildAt(i)))
    }
}
