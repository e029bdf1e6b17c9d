package com.amazon.kfb.install.activityflows.jobs

import android.content.pm.PackageManager
import android.location.LocationManager
import android.nfc.NfcAdapter
import com.amazon.kfb.install.LeoAccessInstallationApplication
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.accesspoint.namelist.AccessPointNameListActivity
import com.amazon.kfb.install.activityflows.deviceslist.leo.DeviceListActivity
import com.amazon.kfb.install.activityflows.hub.LamsStandIn
import com.amazon.kfb.install.activityflows.hub.Phone
import com.amazon.kfb.install.activityflows.hub.Screens.settle
import com.amazon.kfb.install.activityflows.hub.Screens.shows
import com.amazon.kfb.install.activityflows.hub.Screens.waitFor
import com.amazon.kfb.install.activityflows.hub.SignedInInstaller
import com.amazon.kfb.install.activityflows.jobs.jobdetails.JobDetailActivity
import com.amazon.kfb.install.activityflows.jobs.propertytype.PropertyTypeActivity
import com.amazon.kfb.install.activityflows.lockbox.checklist.LockboxChecklistActivity
import com.amazon.kfb.install.activityflows.lockbox.errorscreens.LockboxNfcNotDetectedActivity
import com.amazon.kfb.install.activityflows.lockbox.service.selectoption.LockboxServiceSelectOptionActivity
import com.amazon.kfb.install.activityflows.settings.NavigateToSettingsActivity
import com.amazon.kfb.install.activityflows.sitesurvey.checklist.SiteSurveyCheckListActivity
import com.amazon.kfb.install.activityflows.sitesurvey.error.SiteSurveyUnableToStartJobCallSupportActivity
import com.amazon.kfb.install.activityflows.vcservice.deviceinfo.VcServiceDeviceInfoActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.accesspoint.VirtualCallboxAccessPointListActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.genericinfo.BasicNfcNotEnabledActivity
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.model.JobStatus
import com.amazon.kfb.install.data.proguardexempt.model.PropertyType
import com.amazon.kfb.install.persistence.LockboxProgressRepository
import com.amazon.kfb.install.persistence.proguardexempt.LockboxProgress
import com.amazon.kfb.install.service.preference.IPreferenceService
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNfcAdapter

/**
 * Job details against the LAMS stand-in: starting a job (the location check, the NFC check of the NFC job types) marks
 * it in progress at the server, stores its start time and opens the first screen of the flow its type routes to; an
 * untyped property is asked for its type first; a job with saved progress reopens where it was.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LeoAccessInstallationApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // job details show the access point's photo from its file
class JobDetailJobTest {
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
    private val phone = Phone()

    /** The installer's phone has location on and NFC on. */
    @Before
    fun locationAndNfcOn() {
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
    }

    @After
    fun stopApp() {
        phone.closeAll()
        stopKoin()
    }

    /** Opens the job's details as the job list does, lets its loads finish and taps "Start job". */
    private fun startJob(jobId: String) {
        phone.closeAll()
        val details = phone.open(JobDetailActivity.createIntent(app, lams.getJob(jobId).blockingGet())) as JobDetailActivity
        settle(details)
        phone.tap(app.getString(R.string.start_job))
    }

    private fun assertStartedAtTheServer(jobId: String) {
        assertEquals(JobStatus.IN_PROGRESS, lams.getJob(jobId).blockingGet().status)
        assertNotNull(GlobalContext.get().get<IPreferenceService>().getJobTimestamp(jobId))
    }

    /** The labels that the screen's layout states (its binding sets none of them) are shown. */
    private fun assertLabels(vararg labels: Int) = labels.map(app::getString).forEach { waitFor { shows(phone.current, it) } }

    @Test
    fun eachJobTypeOpensTheFirstScreenOfItsFlow() {
        val proceed = app.getString(R.string.proceed)
        val firstScreens = listOf(
            "job-install-1" to DeviceListActivity::class.java,
            "job-service-1" to DeviceListActivity::class.java,
            "job-lockbox-install-1" to AccessPointNameListActivity::class.java,
            "job-lockbox-service-1" to LockboxServiceSelectOptionActivity::class.java,
            "job-vc-install-1" to VirtualCallboxAccessPointListActivity::class.java,
            "job-vc-survey-1" to SiteSurveyCheckListActivity::class.java,
            // The Pictor installs' flags are off by default: job details offers call support instead.
            "job-pictor-mini-1" to SiteSurveyUnableToStartJobCallSupportActivity::class.java,
            "job-pictor-plus-1" to SiteSurveyUnableToStartJobCallSupportActivity::class.java,
        )
        for ((jobId, firstScreen) in firstScreens) {
            startJob(jobId)
            // "Please ensure you are at the location": the installer confirms.
            phone.tap(proceed)
            phone.waitForScreen(firstScreen)
            assertStartedAtTheServer(jobId)
            if (jobId == "job-install-1") assertLabels(R.string.add_new_device)
            if (jobId == "job-vc-survey-1") assertLabels(R.string.site_survey_check_list_complete_survey, R.string.complete_job, R.string.unable_to_complete)
        }

        // The VC service checks the installer's location: without the location permission, once the phone's prompt was
        // denied for good (debugLogging is the stored "asked before" flag), the settings prompt opens; declining it
        // leaves the location to the installer's word.
        GlobalContext.get().get<IPreferenceService>().debugLogging = true
        startJob("job-vc-service-1")
        phone.waitForScreen(NavigateToSettingsActivity::class.java)
        assertLabels(R.string.go_to_settings)
        phone.back()
        phone.tap(proceed)
        phone.waitForScreen(VcServiceDeviceInfoActivity::class.java)
        assertLabels(R.string.proceed, R.string.unable_to_complete)
        assertStartedAtTheServer("job-vc-service-1")
    }

    @Test
    fun theNfcJobTypesNeedTheReaderOn() {
        // A phone without NFC: the lockbox install says the reader is missing.
        ShadowNfcAdapter.setNfcHardwareExists(false)
        startJob("job-lockbox-install-1")
        phone.waitForScreen(LockboxNfcNotDetectedActivity::class.java)

        // A phone whose NFC is off is sent to turn it on; the job has not started.
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(false)
        startJob("job-vc-install-1")
        phone.waitForScreen(BasicNfcNotEnabledActivity::class.java)
        assertNull(GlobalContext.get().get<IPreferenceService>().getJobTimestamp("job-vc-install-1"))
    }

    @Test
    fun anUntypedPropertyIsAskedForItsTypeBeforeTheFlow() {
        startJob("job-install-2")
        phone.tap(app.getString(R.string.proceed))
        phone.waitForScreen(PropertyTypeActivity::class.java)
        phone.tap(app.getString(PropertyType.COMMUNITY.displayNameRes))
        phone.tap(app.getString(R.string.continue_))

        // Saved at the server, and the flow goes on to the install's device list.
        phone.waitForScreen(DeviceListActivity::class.java)
        assertEquals(PropertyType.COMMUNITY, lams.getJob("job-install-2").blockingGet().property?.propertyType)
    }

    @Test
    fun aJobWithSavedProgressReopensWhereItWas() {
        // The lockbox service had reached its checklist when the app was left.
        GlobalContext.get().get<LockboxProgressRepository>().run {
            createLockboxProgress("job-lockbox-service-1")
                .andThen(saveLockboxProgress(LockboxProgress("job-lockbox-service-1", isChecklistReached = true)))
                .subscribeOn(Schedulers.io()).blockingAwait()
        }
        startJob("job-lockbox-service-1")
        phone.tap(app.getString(R.string.proceed))
        phone.waitForScreen(LockboxChecklistActivity::class.java)
    }
}
