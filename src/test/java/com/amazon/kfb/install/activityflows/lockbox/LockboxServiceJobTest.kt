/*
 * Drives two lockbox service jobs end to end through the app's screens with ScreenDriver, after
 * seeding each job's saved progress. It then reads the saved progress, the LAMS repository and the
 * token store from Koin to check what each screen stored. The class rules start the LAMS and lock
 * SDK servers once for both tests, the SignedInInstaller rule wraps each test, and Koin is stopped
 * after each test. Both tests pass the service options, the NFC check and the damage question.
 * They then split into the REPLACE or the TROUBLESHOOT checklist and meet again at the
 * technician's issues, the feedback and job completion.
 */
package com.amazon.kfb.install.activityflows.lockbox

import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import com.amazon.kfb.install.LeoAccessInstallationApplication
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.feedback.base.JobCompletionSuccessActivity
import com.amazon.kfb.install.activityflows.feedback.lockbox.install.LockboxInstallationFeedbackActivity
import com.amazon.kfb.install.activityflows.hub.LamsStandIn
import com.amazon.kfb.install.activityflows.hub.SignedInInstaller
import com.amazon.kfb.install.activityflows.lockbox.checklist.LockboxChecklistActivity
import com.amazon.kfb.install.activityflows.lockbox.checklist.LockboxChecklistType
import com.amazon.kfb.install.activityflows.lockbox.service.damagevisible.LockboxServiceDamageVisibleActivity
import com.amazon.kfb.install.activityflows.lockbox.service.needsreplacement.LockboxServiceNeedsReplacementActivity
import com.amazon.kfb.install.activityflows.lockbox.service.nfccheck.LockboxServiceNfcCheckActivity
import com.amazon.kfb.install.activityflows.lockbox.service.selectoption.LockboxServiceSelectOptionActivity
import com.amazon.kfb.install.activityflows.photo.compose.AddPhotoComposeActivity
import com.amazon.kfb.install.activityflows.photo.AddPhotoActivity
import com.amazon.kfb.install.activityflows.accesspoint.location.AccessPointLocationActivity
import com.amazon.kfb.install.activityflows.lockbox.assignnfc.LockboxAssignNfcActivity
import com.amazon.kfb.install.activityflows.lockbox.completedevicesetup.LockboxReplaceCompleteDeviceSetupActivity
import com.amazon.kfb.install.activityflows.lockbox.completedevicesetup.LockboxTroubleshootCompleteDeviceSetupActivity
import com.amazon.kfb.install.activityflows.lockbox.verifyphysicalkey.VerifyPhysicalKeyActivity
import com.amazon.kfb.install.activityflows.lockbox.markjobcompleteinfo.LockboxPreInstallationFeedbackInfoActivity
import com.amazon.kfb.install.activityflows.lockbox.mounting.details.LockboxMountingMethodDetailsActivity
import com.amazon.kfb.install.activityflows.lockbox.mounting.selection.LockboxMountingMethodSelectionActivity
import com.amazon.kfb.install.activityflows.lockbox.placephysicalkey.PlacePhysicalKeyActivity
import com.amazon.kfb.install.activityflows.lockbox.service.technicianissues.LockboxServiceTechnicianIssuesActivity
import com.amazon.kfb.install.data.proguardexempt.model.DeviceStatus
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPointLocation
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.JobStatus
import com.amazon.kfb.install.persistence.LockboxProgressRepository
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
import stubs.sdk.nfc.StandInNfcDevice
import com.amazon.kfb.install.activityflows.lockbox.initialisation.IloqAccessTokenStore
import com.amazon.kfb.install.activityflows.lockbox.initialisation.IloqInitialisationResult
import com.amazon.kfb.install.activityflows.lockbox.testunlock.LockboxTestUnlockActivity
import com.amazon.kfb.install.activityflows.lockbox.testunlock.nfc.SecureAccessLockboxNfcActivity

/**
 * The lockbox service job through its screens and the real Application, against the LAMS stand-in: the lockbox
 * is there and goes to the NFC check, where the lock SDK reads the serial number of the lockbox held to the phone
 * (another lockbox than the job's is refused); it is damaged and needs replacement, the photo of the damage is taken
 * under the LAMS category for it; the replacement lockbox is assigned, mounted, its key placed and its photos taken
 * on the replacement checklist, the setup swaps it in at the server, and the technician's issues come next.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LeoAccessInstallationApplication::class)
class LockboxServiceJobTest {
    companion object {
        /** The key store and the LAMS stand-in for the class. */
        @ClassRule
        @JvmField
        val backEnd = LamsStandIn()

        /** The lock SDK's server (it knows the lockboxes' customer system and its technician), in a DEVO environment. */
        @ClassRule
        @JvmField
        val lockSdk = LockSdkStandIn()
    }

    @get:Rule
    val signedIn = SignedInInstaller()

    /**
     * Koin's GlobalContext is process-wide and outlives the test, so it is stopped after each test
     * to give the next test's start a clean context.
     */
    @After
    fun stopApp() = stopKoin()

    @Test
    fun serviceLockbox() {
        val app = RuntimeEnvironment.getApplication()
        // A phone with NFC on.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        // The system feature and the adapter's enabled state are separate shadow settings; both
        // are set so a screen that checks either finds NFC available.
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
        // Taken from the Koin graph the Application started, so the test reaches LAMS through the
        // app's own wiring.
        val lams: LamsRepository = GlobalContext.get().get()
        // blockingGet waits on this thread for the Single and throws if it fails, which fails the
        // test.
        val job: Job = lams.getJob("job-lockbox-service-1").blockingGet()
        val progress: LockboxProgressRepository = GlobalContext.get().get()
        // As the job details screen does before it opens the service options.
        progress.createLockboxProgress(job.id).subscribeOn(Schedulers.io()).blockingAwait()
        // A local function so that each call reads the progress again, and every assertion sees
        // what the screens have stored so far; subscribeOn(io) moves the read off the main thread
        // while blockingGet waits for it.
        fun saved() = progress.getLockboxProgress(job.id).subscribeOn(Schedulers.io()).blockingGet()
        val screens = ScreenDriver()

        // Nothing started this first screen, so the driver builds it straight from the intent with
        // the job in it.
        screens.open(LockboxServiceSelectOptionActivity.createIntent(app, job))
        // A target that starts with # matches a Compose node's test tag; tap waits until that
        // node, or its nearest clickable ancestor, shows and is enabled.
        screens.tap("#nfcTapCell")
        // next waits for the current screen to start this class, asserts the class, and opens it
        // on top of the driver's stack.
        screens.next(LockboxServiceNfcCheckActivity::class.java)
        // Checked before any tag is read, so the flag's state comes from choosing the NFC option
        // alone.
        assertFalse(saved().isLockboxMissed)
        // The tag reaches the screen as a new intent through its foreground dispatch; this serial,
        // 1000001, differs from 1000010, the one stored below.
        screens.nfc(StandInNfcDevice("com.evraren:nfclock", 1000001L, 2150))
        // The refusal is seen only as this title; waitFor pumps the main looper in steps until the
        // title shows, or fails after 180 000 ms, which is three minutes.
        screens.waitFor { screens.shows(app.getString(R.string.lockbox_service_nfc_check_incorrect_device_title)) }
        // The same screen takes a second tag without being reopened.
        screens.nfc(StandInNfcDevice("com.evraren:nfclock", 1000010L, 2150))
        screens.tap(app.getString(R.string.continue_))
        // The long serial 1000010L is stored as its decimal string, "1000010".
        assertEquals("1000010", saved().existingDeviceDsn)

        screens.next(LockboxServiceDamageVisibleActivity::class.java)
        // When no Compose node has this text, tap falls back to a TextView showing it and clicks
        // that view's first clickable, enabled ancestor.
        screens.tap(app.getString(R.string.lockbox_service_yes_lockbox_damaged))
        screens.next(LockboxServiceNeedsReplacementActivity::class.java)
        screens.tap("#NeedsReplacementButton")
        // started rather than next: the photo screen is never opened; photo() below answers it
        // through the screen that asked.
        val photo = screens.started(AddPhotoComposeActivity::class.java)
        // photo() passes this payload back unchanged, together with the image.
        assertEquals("SERVICE_DAMAGED_ILOQ_LOCKBOX", photo.getSerializableExtra("payload"))
        // Both flags are already saved when the photo screen starts, before any photo comes back.
        assertTrue(saved().isLockboxDamaged)
        assertTrue(saved().isLockboxReplacementNeeded)
        // photo copies a sample image into the app's files and returns its uri with RESULT_OK to
        // the current screen.
        screens.photo(photo)
        screens.next(LockboxChecklistActivity::class.java)
        // The damaged answer gives the REPLACE checklist; the undamaged answer in the troubleshoot
        // test gives TROUBLESHOOT.
        assertEquals(LockboxChecklistType.REPLACE, saved().serviceChecklistType)
        // Polled rather than asserted at once, which gives the looper time to show the heading.
        screens.waitFor { screens.shows(app.getString(R.string.lockbox_checklist_replace_heading)) }

        // The replacement lockbox goes through the install's steps.
        screens.tap("#item0")
        // Rows are tagged by index: on this checklist item0 assigns the NFC, item1 the mounting,
        // item2 the test unlock and item3 the key.
        screens.next(LockboxAssignNfcActivity::class.java)
        // The replacement lockbox has its own serial, 1000002, which the setup later reports as
        // installed.
        screens.nfc(StandInNfcDevice("com.evraren:nfclock", 1000002L, 2150))
        screens.tap(app.getString(R.string.continue_))
        // finished pops the assign screen, gives its result to the checklist if it was started for
        // a result, and resumes the checklist.
        screens.finished()
        screens.tap("#item1")
        screens.next(LockboxMountingMethodSelectionActivity::class.java)
        screens.tap("Hang")
        screens.next(LockboxMountingMethodDetailsActivity::class.java)
        screens.tap("#ProceedButton")
        // If the details screen starts the checklist with CLEAR_TOP, next returns to the checklist
        // already on the stack instead of opening a second one.
        screens.next(LockboxChecklistActivity::class.java)
        // The test unlock sets the lock SDK up with the LAMS token and the new lockbox opens with the synced key.
        screens.tap("#item2")
        screens.next(LockboxTestUnlockActivity::class.java)
        screens.tap("#ProceedButton")
        val tokens: IloqAccessTokenStore = GlobalContext.get().get()
        // Polled until the store holds a Success result; any other result leaves the wait to time
        // out.
        screens.waitFor { tokens.getInitialisationResult() is IloqInitialisationResult.Success }
        // The lock SDK server holds this lockbox's group and secret; !! fails the test at once if
        // it holds none for 1000002.
        val (lockGroup, lockSecret) = lockSdk.server.lockOf(1000002L)!!
        // Unlike the devices used only to read a serial, this one carries the group and secret,
        // and it records each opening.
        val lockbox = StandInNfcDevice("com.evraren:nfclock", 1000002L, 2150, 0x86, lockGroup, lockSecret)
        // nfcToApp asserts that the activity is enabled, then runs it through its whole lifecycle
        // with a TAG_DISCOVERED intent, as the system does when no screen claims the tag.
        screens.nfcToApp(lockbox, SecureAccessLockboxNfcActivity::class.java)
        // Both the opening on the device and the proceed button on the current screen must be
        // there before the tap.
        screens.waitFor { lockbox.openings.isNotEmpty() && screens.shows(app.getString(R.string.proceed)) }
        screens.tap("#ProceedButton")
        screens.finished()
        assertTrue(saved().isTestUnlockCompleted)
        // Pauses, stops and resumes the checklist as a user leaving and returning would, so the
        // checklist's resume code runs again.
        screens.comeBack()
        screens.tap("#item3")
        screens.next(PlacePhysicalKeyActivity::class.java)
        screens.tap("#SubmitButton")
        screens.finished()
        // Rows without a test tag are tapped by their text.
        screens.tap("Mounted device")
        // The device photo uses the Compose photo screen and the access point photo uses the View
        // one; started asserts which.
        screens.photo(screens.started(AddPhotoComposeActivity::class.java))
        screens.tap(app.getString(R.string.lockbox_checklist_access_point_item_title))
        screens.photo(screens.started(AddPhotoActivity::class.java))
        val located = AccessPointLocation(52.52, 13.40, 5.0)
        // answer hands the checklist RESULT_OK with the location under the geo_location extra.
        screens.answer(screens.started(AccessPointLocationActivity::class.java), Intent().putExtra("geo_location", located))
        // Polled because the location is saved through the progress repository after the result is
        // handled.
        screens.waitFor { saved().accessPointLocation == located }

        // The setup swaps the lockboxes at the server; the technician's issues come next.
        screens.tap("#ProceedButton")
        screens.next(LockboxReplaceCompleteDeviceSetupActivity::class.java)
        // Proceed here starts the swap at the server; the next screen only follows once it has
        // started.
        screens.tap(app.getString(R.string.proceed))
        screens.next(LockboxPreInstallationFeedbackInfoActivity::class.java)
        // The server is looked up by the replacement's serial as a string, with the job's id and
        // type.
        assertEquals(DeviceStatus.INSTALLED, lams.getDeviceInfoBySerialNumberSingle("1000002", job.id, job.type).blockingGet().device.status)
        screens.tap("#ContinueButton")
        screens.next(LockboxServiceTechnicianIssuesActivity::class.java)
        screens.tap("Wiring damaged")
        screens.tap("#ContinueButton")
        screens.next(LockboxInstallationFeedbackActivity::class.java)
        // fifthStar is a View id, so tapView finds that view and clicks the first enabled view
        // inside it that has a click listener.
        screens.tapView(R.id.fifthStar)
        // The feedback screen is View-based; the tap goes to the first enabled clickable inside
        // its StickyButtonModule.
        screens.tapMainButton()
        // Only the start of the success screen is checked; it is never opened.
        screens.started(JobCompletionSuccessActivity::class.java)
        // The status is read back from LAMS after the feedback has been sent.
        assertEquals(JobStatus.INSTALLATION_COMPLETE, lams.getJob(job.id).blockingGet().status)
    }

    /**
     * The troubleshoot path: the job's lockbox shows no damage, so the TROUBLESHOOT checklist checks it (test unlock,
     * physical key, photos and location); the setup updates its access point at the server, the technician's issues
     * and the feedback complete the job.
     */
    @Test
    fun troubleshootLockbox() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
        val lams: LamsRepository = GlobalContext.get().get()
        // A second job, so its progress and lockbox stay apart from the service test's on the
        // shared servers.
        val job: Job = lams.getJob("job-lockbox-service-2").blockingGet()
        val progress: LockboxProgressRepository = GlobalContext.get().get()
        progress.createLockboxProgress(job.id).subscribeOn(Schedulers.io()).blockingAwait()
        fun saved() = progress.getLockboxProgress(job.id).subscribeOn(Schedulers.io()).blockingGet()
        val screens = ScreenDriver()

        screens.open(LockboxServiceSelectOptionActivity.createIntent(app, job))
        screens.tap("#nfcTapCell")
        screens.next(LockboxServiceNfcCheckActivity::class.java)
        // The job's own lockbox, 1000011, is read at the first try, so no refusal step follows.
        screens.nfc(StandInNfcDevice("com.evraren:nfclock", 1000011L, 2150))
        screens.tap(app.getString(R.string.continue_))
        screens.next(LockboxServiceDamageVisibleActivity::class.java)
        screens.tap(app.getString(R.string.lockbox_service_no_physical_damage))
        screens.next(LockboxChecklistActivity::class.java)
        assertEquals(LockboxChecklistType.TROUBLESHOOT, saved().serviceChecklistType)

        // On this checklist the test unlock is item1 and the key item2, one row earlier than on
        // the replace checklist.
        screens.tap("#item1")
        screens.next(LockboxTestUnlockActivity::class.java)
        screens.tap("#ProceedButton")
        val tokens: IloqAccessTokenStore = GlobalContext.get().get()
        screens.waitFor { tokens.getInitialisationResult() is IloqInitialisationResult.Success }
        // The existing lockbox's keys, since here the job's own lockbox is the one opened.
        val (lockGroup, lockSecret) = lockSdk.server.lockOf(1000011L)!!
        val lockbox = StandInNfcDevice("com.evraren:nfclock", 1000011L, 2150, 0x86, lockGroup, lockSecret)
        screens.nfcToApp(lockbox, SecureAccessLockboxNfcActivity::class.java)
        screens.waitFor { lockbox.openings.isNotEmpty() && screens.shows(app.getString(R.string.proceed)) }
        screens.tap("#ProceedButton")
        screens.finished()
        screens.comeBack()
        screens.tap("#item2")
        screens.next(VerifyPhysicalKeyActivity::class.java)
        // The existing key is verified here instead of a new one being placed.
        screens.tap("#SubmitPhysicalKeyButton")
        screens.finished()
        screens.tap("Mounted device")
        screens.photo(screens.started(AddPhotoComposeActivity::class.java))
        screens.tap(app.getString(R.string.lockbox_checklist_access_point_item_title))
        screens.photo(screens.started(AddPhotoActivity::class.java))
        val located = AccessPointLocation(47.62, -122.31, 5.0)
        screens.answer(screens.started(AccessPointLocationActivity::class.java), Intent().putExtra("geo_location", located))
        screens.waitFor { saved().accessPointLocation == located }

        screens.tap("#ProceedButton")
        screens.next(LockboxTroubleshootCompleteDeviceSetupActivity::class.java)
        screens.tap(app.getString(R.string.proceed))
        screens.next(LockboxPreInstallationFeedbackInfoActivity::class.java)
        // The access point is read back from LAMS to check that the setup sent the location
        // answered earlier.
        val accessPoint = lams.getAccessPointByIdSingle("ap-200-lockbox-2", false, job.id, job.type).blockingGet().accessPointDTO
        // Compared as lists so that one assertion checks both coordinates; the third value of the
        // location is not checked.
        assertEquals(listOf(47.62, -122.31), listOf(accessPoint.latitude, accessPoint.longitude))
        screens.tap("#ContinueButton")
        screens.next(LockboxServiceTechnicianIssuesActivity::class.java)
        screens.tap("Wiring damaged")
        screens.tap("#ContinueButton")
        screens.next(LockboxInstallationFeedbackActivity::class.java)
        screens.tapView(R.id.fifthStar)
        screens.tapMainButton()
        screens.started(JobCompletionSuccessActivity::class.java)
        // The troubleshoot path completes the job with the same status as the replacement path.
        assertEquals(JobStatus.INSTALLATION_COMPLETE, lams.getJob(job.id).blockingGet().status)
    }
}
