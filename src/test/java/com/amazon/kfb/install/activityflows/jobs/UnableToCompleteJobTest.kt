package com.amazon.kfb.install.activityflows.jobs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import com.amazon.kfb.install.LeoAccessInstallationApplication
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.hub.LamsStandIn
import com.amazon.kfb.install.activityflows.hub.Phone
import com.amazon.kfb.install.activityflows.hub.Screens.settle
import com.amazon.kfb.install.activityflows.hub.Screens.shows
import com.amazon.kfb.install.activityflows.hub.Screens.type
import com.amazon.kfb.install.activityflows.hub.Screens.views
import com.amazon.kfb.install.activityflows.hub.Screens.waitFor
import com.amazon.kfb.install.activityflows.hub.SignedInInstaller
import com.amazon.kfb.install.activityflows.jobs.jobdetails.JobDetailActivity
import com.amazon.kfb.install.activityflows.jobs.joblist.JobListActivity
import com.amazon.kfb.install.activityflows.photo.AddPhotoActivity
import com.amazon.kfb.install.activityflows.unabletocomplete.UnableToCompleteActivity
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.model.JobStatus
import com.quarolor.android.safe.button.pill.PillButton
import com.quarolor.android.safe.textfield.TextField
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

/**
 * A job marked unable to complete from its details: the reason is picked from the stand-in's list, a reason that needs
 * notes or a photo cannot be sent without them, the photo goes up to the stand-in's S3 before the job is updated, and the
 * job's status at the server becomes the reason's status.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LeoAccessInstallationApplication::class)
class UnableToCompleteJobTest {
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


    @After
    fun stopApp() {
        phone.closeAll()
        stopKoin()
    }

    private fun submit(): View = phone.current.findViewById(R.id.primaryButton)

    @Test
    fun aJobMarkedUnableToCompleteWithItsReasonNotesAndPhoto() {
        val details = phone.open(JobDetailActivity.createIntent(app, lams.getJob("job-install-1").blockingGet())) as JobDetailActivity
        settle(details)
        phone.tap(app.getString(R.string.unable_to_complete))
        phone.tap(app.getString(R.string.proceed))
        val screen = phone.waitForScreen(UnableToCompleteActivity::class.java)
        settle(screen)

        // "No power at the door" needs a photo: it is not sent without one. (The add-photo screen shows the picked file
        // through the platform's image decoder, which Robolectric's legacy graphics lacks on SDK 35; the start driver,
        // on native graphics, takes that path.)
        phone.tap(app.getString(R.string.primary_reason_instruction))
        phone.tap("Site is not viable")
        phone.tap(app.getString(R.string.secondary_reason_instruction))
        phone.tap("No power at the door")
        assertTrue(shows(screen, app.getString(R.string.primary_reason)) && shows(screen, app.getString(R.string.secondary_reason)))
        assertFalse(submit().isEnabled)
        assertTrue(views(screen.window.decorView).filterIsInstance<PillButton>().single().isShown)

        // "Point of contact absent" needs notes: it is sent once they are typed.
        phone.tap("Site is not viable")
        phone.tap("Could not access the property")
        phone.tap(app.getString(R.string.secondary_reason_instruction))
        phone.tap("Point of contact absent")
        assertFalse(submit().isEnabled)
        assertTrue(shows(screen, app.getString(R.string.notes)))
        val notes = views(screen.window.decorView).filterIsInstance<TextField>().first().getEditText()!!
        type(notes, "Nobody answered gate phone")
        // a word typed into the middle, a key at a time: each key's rebind leaves the cursor where the key went
        notes.setSelection("Nobody answered ".length)
        "the ".forEach { notes.text.insert(notes.selectionStart, it.toString()); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals("Nobody answered the gate phone", notes.text.toString())
        waitFor { submit().isEnabled }
        phone.tap(app.getString(R.string.submit))

        // The job needs a new visit at the server; the installer is back at the job list.
        phone.waitForScreen(JobListActivity::class.java)
        assertEquals(JobStatus.NEED_RESCHEDULE, lams.getJob("job-install-1").blockingGet().status)
    }

    @Test
    fun aReasonThatNeedsAPhotoIsSentWithIt() {
        val details = phone.open(JobDetailActivity.createIntent(app, lams.getJob("job-install-2").blockingGet())) as JobDetailActivity
        settle(details)
        phone.tap(app.getString(R.string.unable_to_complete))
        phone.tap(app.getString(R.string.proceed))
        settle(phone.waitForScreen(UnableToCompleteActivity::class.java))
        phone.tap(app.getString(R.string.primary_reason_instruction))
        phone.tap("Site is not viable")
        phone.tap(app.getString(R.string.secondary_reason_instruction))
        phone.tap("No power at the door")

        // The add-photo screen answers as it does once a photo is taken (an app resource: Robolectric's legacy
        // graphics decode no file for its image view).
        phone.tap(app.getString(R.string.add_photo))
        val addPhoto = phone.waitForScreen(AddPhotoActivity::class.java)
        val photo = Uri.parse("android.resource://${app.packageName}/drawable/install_location")
        addPhoto.setResult(Activity.RESULT_OK, Intent().putExtra("image_uri", photo))
        addPhoto.finish()
        phone.waitForScreen(UnableToCompleteActivity::class.java)
        waitFor { submit().isEnabled }
        phone.tap(app.getString(R.string.submit))

        // The job is updated only once its photo is stored at the stand-in's S3.
        phone.waitForScreen(JobListActivity::class.java)
        assertEquals(JobStatus.UNVIABLE, lams.getJob("job-install-2").blockingGet().status)
    }
}
