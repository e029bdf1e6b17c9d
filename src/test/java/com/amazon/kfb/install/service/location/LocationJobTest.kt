package com.amazon.kfb.install.service.location

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import com.amazon.kfb.install.LeoAccessInstallationApplication
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.hub.LamsStandIn
import com.amazon.kfb.install.activityflows.hub.Phone
import com.amazon.kfb.install.activityflows.hub.Screens
import com.amazon.kfb.install.activityflows.hub.SignedInInstaller
import com.amazon.kfb.install.activityflows.jobs.jobdetails.JobDetailActivity
import com.amazon.kfb.install.activityflows.settings.NavigateToSettingsActivity
import com.amazon.kfb.install.activityflows.vcservice.deviceinfo.VcServiceDeviceInfoActivity
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.model.JobStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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

/**
 * The VC service's location check on job details, with the phone's GPS fix served through Play services' location
 * (stubs/core/test/locationstub): far from the job's access point the installer is asked to confirm the location; at
 * it the job starts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LeoAccessInstallationApplication::class)
class LocationJobTest {
    companion object {
        /** The key store and the LAMS stand-in for the class. */
        @ClassRule
        @JvmField
        val backEnd = LamsStandIn()
    }

    @get:Rule
    val signedIn = SignedInInstaller()

    private val app get() = RuntimeEnvironment.getApplication()
    private val phone = Phone()

    @After
    fun stopApp() {
        phone.closeAll()
        stopKoin()
    }

    private fun gpsFix(latitude: Double, longitude: Double) =
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            accuracy = 5f
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })

    @Test
    fun theLocationCheckStartsTheJobAtItsAccessPointOnly() {
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val lams = GlobalContext.get().get<LamsRepository>()
        val job = lams.getJob("job-vc-service-1").blockingGet()
        val details = phone.open(JobDetailActivity.createIntent(app, job)) as JobDetailActivity
        Screens.settle(details)

        // About 11 km north of the seed's access point (47.6, -122.3): asked to confirm, not started.
        gpsFix(47.7, -122.3)
        phone.tap(app.getString(R.string.start_job))
        Screens.waitFor { Screens.shows(details, app.getString(R.string.please_ensure_at_location)) }
        phone.tap(app.getString(R.string.cancel))
        assertEquals(JobStatus.NOT_STARTED, lams.getJob(job.id).blockingGet().status)

        // At the access point: the job starts without asking.
        gpsFix(47.6, -122.3)
        phone.tap(app.getString(R.string.start_job))
        phone.waitForScreen(VcServiceDeviceInfoActivity::class.java)
        assertFalse(Screens.shows(details, app.getString(R.string.please_ensure_at_location)))
        assertEquals(JobStatus.IN_PROGRESS, lams.getJob(job.id).blockingGet().status)
    }

    @Test
    fun theFirstAskIsThePhonesPromptAndAFinalNoOpensTheSettingsPrompt() {
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        val job = GlobalContext.get().get<LamsRepository>().getJob("job-vc-service-1").blockingGet()
        val details = phone.open(JobDetailActivity.createIntent(app, job)) as JobDetailActivity
        Screens.settle(details)

        // Never asked before: the phone's own prompt. Denied, the installer is asked to confirm the location.
        phone.tap(app.getString(R.string.start_job))
        val prompt = shadowOf(details).lastRequestedPermission
        assertNotNull(prompt)
        details.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        Screens.waitFor { Screens.shows(details, app.getString(R.string.please_ensure_at_location)) }
        phone.tap(app.getString(R.string.cancel))

        // Denied for good (the phone gives no rationale): the next start opens the settings prompt.
        phone.tap(app.getString(R.string.start_job))
        phone.waitForScreen(NavigateToSettingsActivity::class.java)
    }
}
