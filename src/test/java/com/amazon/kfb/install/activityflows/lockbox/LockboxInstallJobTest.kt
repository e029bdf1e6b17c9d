package com.amazon.kfb.install.activityflows.lockbox

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.os.Looper
import androidx.navigation.NavHostController
import java.time.Duration
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.nfc.NfcAdapter
import android.content.pm.PackageManager
import com.amazon.kfb.install.LeoAccessInstallationApplication
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.accesspoint.location.AccessPointLocationActivity
import com.amazon.kfb.install.activityflows.feedback.base.JobCompletionSuccessActivity
import com.amazon.kfb.install.activityflows.feedback.lockbox.install.LockboxInstallationFeedbackActivity
import com.amazon.kfb.install.activityflows.hub.LamsStandIn
import com.amazon.kfb.install.activityflows.hub.Screens
import com.amazon.kfb.install.activityflows.hub.SignedInInstaller
import com.amazon.kfb.install.activityflows.lockbox.assignnfc.LockboxAssignNfcActivity
import com.amazon.kfb.install.activityflows.lockbox.completedevicesetup.LockboxCompleteDeviceSetupActivity
import com.amazon.kfb.install.activityflows.lockbox.markjobcompleteinfo.LockboxPreInstallationFeedbackInfoActivity
import com.amazon.kfb.install.activityflows.photo.AddPhotoActivity
import com.amazon.kfb.install.activityflows.photo.compose.AddPhotoComposeActivity
import com.amazon.kfb.install.activityflows.accesspoint.namelist.AccessPointNameListActivity
import com.amazon.kfb.install.activityflows.accesspoint.customname.AccessPointCustomNameActivity
import com.amazon.kfb.install.activityflows.lockbox.checklist.LockboxChecklistActivity
import com.amazon.kfb.install.activityflows.lockbox.mounting.details.LockboxMountingMethodDetailsActivity
import com.amazon.kfb.install.activityflows.lockbox.mounting.selection.LockboxMountingMethodSelectionActivity
import com.amazon.kfb.install.activityflows.lockbox.placephysicalkey.PlacePhysicalKeyActivity
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.model.DeviceStatus
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.JobStatus
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPointLocation
import com.amazon.kfb.install.activityflows.lockbox.initialisation.IloqAccessTokenStore
import com.amazon.kfb.install.activityflows.lockbox.initialisation.IloqInitialisationResult
import com.amazon.kfb.install.activityflows.lockbox.testunlock.LockboxTestUnlockActivity
import com.amazon.kfb.install.activityflows.lockbox.testunlock.LockboxTestUnlockEvent
import com.amazon.kfb.install.activityflows.callsupport.GenericCallSupportActivity
import com.amazon.kfb.install.activityflows.lockbox.testunlock.nfc.SecureAccessLockboxNfcActivity
import com.amazon.kfb.install.persistence.LockboxProgressRepository
import org.junit.ClassRule
import org.junit.Rule
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNotNull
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
import stubs.sdk.nfc.StandInNfcDevice

/**
 * The lockbox install job through its screens and the real Application, against the LAMS stand-in: the access
 * point is named on the custom name screen (the LAMS list's last entry) and the checklist comes next; the lockbox is assigned by holding it to the
 * phone (the lock SDK reads its serial number; one the server holds installed is refused); the wall mount is chosen
 * from the LAMS mount types; the test unlock sets the lock SDK up with the LAMS token; the physical key is placed; the photos are taken and the access point located; the
 * setup creates the lockbox and its access point (its name and location) at the server, and the feedback completes the job.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LeoAccessInstallationApplication::class)
class LockboxInstallJobTest {
    companion object {
        /** The key store and the LAMS stand-in for the class. */
        @ClassRule
        @JvmField
        val backEnd = LamsStandIn()

        /** The lock SDK's server: the LAMS token's user (the seeded technician) in the lockboxes' customer system. */
        @ClassRule
        @JvmField
        val lockSdk = LockSdkStandIn()
    }

    @get:Rule
    val signedIn = SignedInInstaller()

    @After
    fun stopApp() = stopKoin()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the access point location screen shows the photo from its file
    fun installLockbox() {
        val app = RuntimeEnvironment.getApplication()
        // A phone with NFC on.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
        val lams: LamsRepository = GlobalContext.get().get()
        val job: Job = lams.getJob("job-lockbox-install-1").blockingGet()
        val progress: LockboxProgressRepository = GlobalContext.get().get()
        // As the job details screen does before it opens the name list.
        progress.createLockboxProgress(job.id).subscribeOn(Schedulers.io()).blockingAwait()
        fun saved() = progress.getLockboxProgress(job.id).subscribeOn(Schedulers.io()).blockingGet()
        val screens = ScreenDriver()

        screens.open(AccessPointNameListActivity.createIntent(app, job))
        // The last entry of the list is the custom name, typed on its own screen.
        screens.tap("Other")
        screens.next(AccessPointCustomNameActivity::class.java)
        screens.type("#testField", "Bike Shed")
        screens.tap(app.getString(R.string.save))
        screens.finished()
        screens.tap("#SubmitButton")
        screens.next(LockboxChecklistActivity::class.java)
        assertEquals("Bike Shed", saved().selectedAccessPointName)

        // The lockbox the server holds installed is refused; the new one is assigned.
        screens.tap("#item0")
        screens.next(LockboxAssignNfcActivity::class.java)
        screens.nfc(StandInNfcDevice("com.evraren:nfclock", 1000010L, 2150))
        screens.waitFor { screens.shows(app.getString(R.string.lockbox_service_nfc_check_invalid_data_title)) }
        // Its buttons: try again, or unable to complete the job.
        assertTrue(screens.shows(app.getString(R.string.try_again)))
        assertTrue(screens.shows(app.getString(R.string.unable_to_complete)))
        screens.nfc(StandInNfcDevice("com.evraren:nfclock", 1000001L, 2150))
        screens.tap(app.getString(R.string.continue_))
        screens.finished()
        screens.waitFor { screens.shows("DSN 1000001") }
        assertEquals("lockbox-new-1", saved().acuId)

        screens.tap("#item1")
        screens.next(LockboxMountingMethodSelectionActivity::class.java)
        screens.tap("Wall mount")
        screens.next(LockboxMountingMethodDetailsActivity::class.java)
        screens.tap("#ProceedButton")
        screens.next(LockboxChecklistActivity::class.java)
        assertEquals("WALL_MOUNT", saved().mountingMethod)

        // The test unlock sets the lock SDK up with the LAMS token for the lockbox (its user registers this phone at
        // the SDK's server and syncs the phone key of the lockboxes' lock group). A lockbox that holds another secret
        // for that group refuses the key: the error screen shows. The user leaves the screen, comes back and tries
        // again with the lockbox: it opens, and the step is done.
        screens.tap("#item2")
        screens.next(LockboxTestUnlockActivity::class.java)
        screens.tap("#ProceedButton")
        val tokens: IloqAccessTokenStore = GlobalContext.get().get()
        screens.waitFor { tokens.getInitialisationResult() is IloqInitialisationResult.Success }
        assertNotNull(lockSdk.server.deviceKeys["tech-0001"])
        val (lockGroup, lockSecret) = lockSdk.server.lockOf(1000001L)!!
        val cannotOpen = app.getString(R.string.lockbox_unlock_failure_cannot_open)
        screens.nfcToApp(StandInNfcDevice("com.evraren:nfclock", 1000001L, 2150, 0x86, lockGroup, ByteArray(16)), SecureAccessLockboxNfcActivity::class.java)
        screens.waitFor { screens.shows(cannotOpen) }
        screens.comeBack()
        screens.tap(app.getString(R.string.try_again))
        screens.waitFor { !screens.shows(cannotOpen) }
        val lockbox = StandInNfcDevice("com.evraren:nfclock", 1000001L, 2150, 0x86, lockGroup, lockSecret)
        screens.nfcToApp(lockbox, SecureAccessLockboxNfcActivity::class.java)
        screens.waitFor { lockbox.openings.isNotEmpty() && screens.shows(app.getString(R.string.proceed)) }
        assertEquals(listOf(StandInNfcDevice.Opening(lockGroup, 0)), lockbox.openings)
        screens.tap("#ProceedButton")
        screens.finished()
        assertTrue(saved().isTestUnlockCompleted)
        screens.comeBack()

        screens.tap("#item3")
        screens.next(PlacePhysicalKeyActivity::class.java)
        screens.tap("#SubmitButton")
        screens.finished()
        assertTrue(saved().isPhysicalKeyInLockbox)

        screens.tap("Mounted device")
        screens.photo(screens.started(AddPhotoComposeActivity::class.java))
        // The photo is stored before the next step, as it is by the time a user gets there (both update the progress).
        screens.waitFor { saved().getImageCount() > 0 }
        screens.tap(app.getString(R.string.lockbox_checklist_access_point_item_title))
        screens.photo(screens.started(AddPhotoActivity::class.java))
        // The location screen takes the phone's GPS fix; Save hands it to the checklist.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 47.61
            longitude = -122.33
            accuracy = 5f
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        screens.next(AccessPointLocationActivity::class.java)
        screens.tap(app.getString(R.string.save))
        screens.finished()
        val located = AccessPointLocation(47.61, -122.33, 5.0)
        screens.waitFor { saved().accessPointLocation == located }

        screens.tap("#ProceedButton")
        screens.next(LockboxCompleteDeviceSetupActivity::class.java)
        screens.tap(app.getString(R.string.proceed))
        screens.next(LockboxPreInstallationFeedbackInfoActivity::class.java)
        val device = lams.getDeviceInfoBySerialNumberSingle("1000001", job.id, job.type).blockingGet().device
        assertEquals(DeviceStatus.INSTALLED, device.status)
        val accessPoint = lams.getAccessPointByIdSingle(saved().accessPointId!!, false, job.id, job.type).blockingGet().accessPointDTO
        assertEquals(listOf("Bike Shed", 47.61, -122.33), listOf(accessPoint.accessPointName, accessPoint.latitude, accessPoint.longitude))
        screens.tap("#ContinueButton")
        screens.next(LockboxInstallationFeedbackActivity::class.java)
        screens.tapView(R.id.fifthStar)
        screens.tapMainButton()
        screens.started(JobCompletionSuccessActivity::class.java)
        assertEquals(JobStatus.INSTALLATION_COMPLETE, lams.getJob(job.id).blockingGet().status)
    }

    /**
     * The phone drops the test unlock screen (its state kept) while the support screen it opened is in front; the
     * support screen's OK, handed over as the screen comes back, brings it back on the unlock prompt.
     */
    @Test
    fun testUnlockComesBackOnThePromptFromSupportAfterThePhoneDroppedIt() {
        Screens.freshUi()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
        val job: Job = GlobalContext.get().get<LamsRepository>().getJob("job-lockbox-install-1").blockingGet()
        GlobalContext.get().get<LockboxProgressRepository>().createLockboxProgress(job.id).subscribeOn(Schedulers.io()).blockingAwait()
        val intent = LockboxTestUnlockActivity.createIntent(app, job)
        val first = Robolectric.buildActivity(LockboxTestUnlockActivity::class.java, intent).setup()
        first.get().handleEvent(LockboxTestUnlockEvent.ShowTechSupport)
        val support = shadowOf(first.get()).nextStartedActivityForResult
        assertEquals(GenericCallSupportActivity::class.java.name, support.intent.component?.className)
        val state = Bundle()
        first.pause().stop().saveInstanceState(state).destroy()

        val again = Robolectric.buildActivity(LockboxTestUnlockActivity::class.java, intent).create(state)
        shadowOf(again.get()).callOnActivityResult(support.requestCode, Activity.RESULT_OK, null)
        again.start().resume().visible()
        val navController = LockboxTestUnlockActivity::class.java.getDeclaredField("navController").apply { isAccessible = true }
        fun screen() = (navController.get(again.get()) as NavHostController?)?.currentDestination?.route?.substringAfterLast('.')
        val end = System.currentTimeMillis() + 60_000
        while (screen() != "UnlockPrompt" && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        assertEquals("UnlockPrompt", screen())
        again.pause().stop().destroy()
    }
}
