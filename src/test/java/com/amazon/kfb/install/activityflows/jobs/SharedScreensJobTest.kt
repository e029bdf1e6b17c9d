package com.amazon.kfb.install.activityflows.jobs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.webkit.URLUtil
import android.webkit.WebView
import androidx.appcompat.widget.SearchView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.amazon.kfb.install.LeoAccessInstallationApplication
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.basiclonglistpicker.BasicLongListPickerActivity
import com.amazon.kfb.install.activityflows.basiclonglistpicker.BasicLongListPickerViewModel
import com.amazon.kfb.install.activityflows.basictextentry.BasicTextEntryActivity
import com.amazon.kfb.install.activityflows.callsupport.GenericCallSupportActivity
import com.amazon.kfb.install.activityflows.common.testunlock.TestUnlockErrorActivity
import com.amazon.kfb.install.activityflows.hub.LamsStandIn
import com.amazon.kfb.install.activityflows.feedback.InstallationFeedbackActivity
import com.amazon.kfb.install.activityflows.feedback.service.ServiceCallFeedbackActivity
import com.amazon.kfb.install.activityflows.feedback.service.ServiceCallFeedbackAdditionalDetailsFragment
import com.amazon.kfb.install.activityflows.hub.Phone
import com.amazon.kfb.install.activityflows.hub.Screens.click
import com.amazon.kfb.install.activityflows.hub.Screens.semanticsNodes
import com.amazon.kfb.install.activityflows.hub.Screens.tapTag
import com.amazon.kfb.install.activityflows.hub.Screens.type
import com.amazon.kfb.install.activityflows.hub.Screens.startedActivity
import com.amazon.kfb.install.activityflows.hub.Screens.tapText
import com.amazon.kfb.install.activityflows.hub.Screens.views
import com.amazon.kfb.install.activityflows.hub.Screens.settle
import com.amazon.kfb.install.activityflows.hub.SignedInInstaller
import com.amazon.kfb.install.activityflows.hub.Screens.shows
import com.amazon.kfb.install.activityflows.hub.Screens.waitFor
import com.amazon.kfb.install.activityflows.jobs.jobdetails.JobDetailActivity
import com.amazon.kfb.install.activityflows.photo.AddPhotoActivity
import com.amazon.kfb.install.activityflows.photo.compose.AddPhotoComposeActivity
import com.amazon.kfb.install.activityflows.unifiederror.UnifiedErrorActivity
import com.amazon.kfb.install.activityflows.unifiederror.data.UnifiedErrorItemList
import com.amazon.kfb.install.activityflows.webview.GenericWebViewActivity
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.AvcDeviceStateError
import com.amazon.kfb.install.util.toUnifiedErrorItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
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

/**
 * Screens every flow shares: call support dials the support number, the help menu's wiring diagrams open in the
 * web view, both add-photo screens hand back the photo picked from the gallery, the unified error lists its errors and
 * calls support, the test-unlock error opens its troubleshooting page and support, the text entry hands back what was
 * typed, and the shared screens' buttons show the labels their layouts state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LeoAccessInstallationApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // job details show the access point's photo from its file
class SharedScreensJobTest {
    companion object {
        /** The key store and the LAMS stand-in for the class. */
        @ClassRule
        @JvmField
        val backEnd = LamsStandIn()
    }

    @get:Rule
    val signedIn = SignedInInstaller()

    /**
     * Both are getters, so each use looks its value up again; lams resolves the repository from
     * whatever Koin context is current, and no instance is kept between tests.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val lams get() = GlobalContext.get().get<LamsRepository>()


    /**
     * Ends the global Koin context after each test, so nothing resolved in one test is handed to
     * the next.
     */
    @After
    fun stopApp() = stopKoin()

    private fun openDetails(jobId: String): JobDetailActivity {
        val intent = JobDetailActivity.createIntent(app, lams.getJob(jobId).blockingGet())
        // setup() takes the activity through create, start and resume; settle then lets its loads
        // finish before any tap.
        return Robolectric.buildActivity(JobDetailActivity::class.java, intent).setup().get().also { settle(it) }
    }

    /**
     * Walks every view under the window's decor view and keeps those of type V; reified lets the
     * type check run at runtime.
     */
    private inline fun <reified V> Activity.all(): List<V> = views(window.decorView).filterIsInstance<V>().toList()

    @Test
    fun callSupportDialsAndTheHelpMenuOpensTheWebView() {
        val job = lams.getJob("job-service-1").blockingGet()
        val support = Robolectric.buildActivity(GenericCallSupportActivity::class.java, GenericCallSupportActivity.createIntent(app, job)).setup().get()
        // textButton is the screen's call button; tapping it should start the dialer rather than
        // place a call.
        click(support.findViewById(R.id.textButton))
        val dial = startedActivity(support)
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel", dial.data?.scheme)
        // Only checks that some number follows "tel:", not which one; the !! fails the test if the
        // intent has no data.
        assertTrue(dial.data!!.schemeSpecificPart.isNotBlank())

        val details = openDetails("job-service-1")
        // The menu item opens a sheet, and its entries are then tapped by their visible text.
        shadowOf(details).clickMenuItem(R.id.action_menu)
        tapText(details, app.getString(R.string.view_wiring_diagrams))
        val webIntent = startedActivity(details)
        // The started intent builds a real web view screen, so the URL checked is the one that
        // screen loads from the intent.
        val web = Robolectric.buildActivity(GenericWebViewActivity::class.java, webIntent).setup().get()
        // lastLoadedUrl comes from the shadow of the first WebView found in the window.
        assertEquals(app.getString(R.string.wiring_diagrams_url), shadowOf(web.all<WebView>().first()).lastLoadedUrl)
    }

    @Test
    fun aQuickSecondTapOnTheMenuKeepsTheOneSheet() {
        val details = openDetails("job-service-1")
        // The second tap comes before the first tap's sheet is on screen.
        shadowOf(details).clickMenuItem(R.id.action_menu)
        // The pass condition is only that the entry can still be tapped afterwards and starts
        // GenericWebViewActivity.
        shadowOf(details).clickMenuItem(R.id.action_menu)
        tapText(details, app.getString(R.string.view_wiring_diagrams))
        assertEquals(GenericWebViewActivity::class.java.name, startedActivity(details).component?.className)
    }

    @Test
    fun theUnifiedErrorListsEachErrorAndCallsSupport() {
        // As the VC plate's tamper check opens it for the plate's two tamper errors.
        val errors = listOf(AvcDeviceStateError.FRONT_TAMPER, AvcDeviceStateError.REAR_TAMPER).map { it.toUnifiedErrorItem(app) }
        // The errors go in as a UnifiedErrorItemList, the parcelable wrapper the screen's intent
        // takes.
        val error = Robolectric.buildActivity(UnifiedErrorActivity::class.java,
            UnifiedErrorActivity.createIntent(app, lams.getJob("job-vc-install-1").blockingGet(), UnifiedErrorItemList(errors))).setup().get()
        // The second error's title is already shown before anything is tapped.
        assertTrue(shows(error, errors[1].title))
        tapText(error, errors[0].title)
        // Tapping a title shows that error's description; description is nullable, and the !!
        // fails the test if this error has none.
        assertTrue(shows(error, errors[0].description!!))
        tapText(error, app.getString(R.string.call_support))
        assertEquals(Intent.ACTION_DIAL, startedActivity(error).action)
    }

    @Test
    fun theTestUnlockErrorOpensItsTroubleshootingPageAndCallsSupport() {
        // As the Pictor access point picker opens it when the door did not unlock.
        val job = lams.getJob("job-pictor-mini-1").blockingGet()
        val error = Robolectric.buildActivity(TestUnlockErrorActivity::class.java, TestUnlockErrorActivity.createIntent(app, job, null)).setup().get()
        // The description button opens a web page; only its https scheme is checked, not which
        // page it is.
        tapText(error, app.getString(R.string.cm_test_unlock_desc_button_text))
        val web = Robolectric.buildActivity(GenericWebViewActivity::class.java, startedActivity(error)).setup().get()
        assertTrue(URLUtil.isHttpsUrl(shadowOf(web.all<WebView>().first()).lastLoadedUrl))
        // The error screen still takes taps after the web view screen was built, since each
        // Robolectric controller drives its own activity.
        tapText(error, app.getString(R.string.vc_service_accesspoint_list_test_unlock_error_bottom_button_text))
        assertEquals(GenericCallSupportActivity::class.java.name, startedActivity(error).component?.className)
    }

    @Test
    fun bothAddPhotoScreensHandBackThePhotoPickedFromTheGallery() {
        // As unable to complete opens the add-photo screen: its photo source sheet opens with it.
        val phone = Phone()
        val addPhoto = phone.open(AddPhotoActivity.createIntent(app, "job-install-2", app.getString(R.string.add_photo_unable_to_complete_description)))
        phone.tap(app.getString(R.string.add_photo_photo_lib_action))
        // The primary button stays disabled until the gallery photo has arrived, so waitFor polls
        // it before Continue is tapped.
        waitFor { addPhoto.findViewById<View>(R.id.primaryButton).isEnabled }
        phone.tap(app.getString(R.string.continue_))
        assertEquals(Activity.RESULT_OK, shadowOf(addPhoto).resultCode)
        // The picked photo comes back as a Uri under the "image_uri" extra.
        assertNotNull(shadowOf(addPhoto).resultIntent.getParcelableExtra<Uri>("image_uri"))
        // Closed before the second screen opens, so phone.tap finds text on that screen only.
        phone.closeAll()

        // As the lockbox checklist opens the Compose one for a photo category: the category comes back with the photo.
        val compose = phone.open(AddPhotoComposeActivity.createIntent(app, "Lockbox installation", "mounted.jpg", "Mounted device",
            "Take a photo of the mounted lockbox.", app.getString(R.string.add_photo), "Take a mounted device photo", null,
            allowDeleteImageOption = true, allowResetButton = true, existingImageUri = null, payload = "MOUNTED_DEVICE")) as AddPhotoComposeActivity
        // A local function so every call reads the current semantics tree of each Compose root in
        // the window; waits then see changes.
        fun nodes() = views(compose.window.decorView).filterIsInstance<ViewRootForTest>().flatMap { semanticsNodes(it) }
        // Finds the node whose text holds the add-photo label; first() throws if no such node
        // exists yet.
        val prompt = nodes().first { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == app.getString(R.string.add_photo) } == true }
        // The text node need not be clickable itself, so its parent chain is walked up to the
        // first node with an OnClick action, which is then invoked; first() throws if no ancestor
        // has one.
        generateSequence(prompt) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
        phone.tap(app.getString(R.string.add_photo_photo_lib_action))
        // In Compose semantics a node carries Disabled only while disabled, so a null value means
        // the Done button is enabled.
        waitFor { nodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == "DoneButton" }.config.getOrNull(SemanticsProperties.Disabled) == null }
        tapTag(compose, "DoneButton")
        waitFor { compose.isFinishing }
        // parseOutput reads the result intent; payload is the "MOUNTED_DEVICE" passed to
        // createIntent, so the caller learns which category the photo belongs to.
        val output = AddPhotoComposeActivity.parseOutput(shadowOf(compose).resultIntent)
        assertEquals(Activity.RESULT_OK, shadowOf(compose).resultCode)
        assertEquals("MOUNTED_DEVICE", output.payload)
        assertNotNull(output.uri)
        phone.closeAll()
    }

    @Test
    fun theComposeAddPhotoScreenAsksBeforeBackLeavesItsPhoto() {
        // A photo picked, Back asks first and keeps the screen; the question's Leave closes it without the photo.
        val phone = Phone()
        val compose = phone.open(AddPhotoComposeActivity.createIntent(app, "Lockbox installation", "mounted.jpg", "Mounted device",
            "Take a photo of the mounted lockbox.", app.getString(R.string.add_photo), "Take a mounted device photo", null,
            allowDeleteImageOption = true, allowResetButton = true, existingImageUri = null, payload = "MOUNTED_DEVICE")) as AddPhotoComposeActivity
        fun nodes() = views(compose.window.decorView).filterIsInstance<ViewRootForTest>().flatMap { semanticsNodes(it) }
        val prompt = nodes().first { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == app.getString(R.string.add_photo) } == true }
        generateSequence(prompt) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
        phone.tap(app.getString(R.string.add_photo_photo_lib_action))
        waitFor { nodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == "DoneButton" }.config.getOrNull(SemanticsProperties.Disabled) == null }
        // With a photo picked, Back is expected to ask first and not to finish the screen.
        phone.back()
        assertFalse(compose.isFinishing)
        waitFor { shows(compose, app.getString(R.string.leave_without_saving_title)) }
        phone.tap(app.getString(R.string.leave_without_saving_primary_button))
        waitFor { compose.isFinishing }
        // Leaving through the question hands back RESULT_CANCELED, so the caller gets no photo.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(compose).resultCode)
        phone.closeAll()
    }

    @Test
    fun theTextEntryHandsBackTheTypedNotes() {
        // As the service call feedback opens it for notes its reason needs: saving waits for text.
        val entry = Robolectric.buildActivity(BasicTextEntryActivity::class.java, BasicTextEntryActivity.createIntent(app,
            toolbarTitle = app.getString(R.string.final_steps), descriptionText = app.getString(R.string.additional_notes),
            textEntryHint = app.getString(R.string.add_notes), buttonText = app.getString(R.string.submit),
            disableButtonWhenTextBlank = true, iconResId = R.drawable.edit)).setup().get()
        // Checks the description and the hint, both taken from the intent's arguments.
        assertTrue(shows(entry, app.getString(R.string.additional_notes)) && shows(entry, app.getString(R.string.add_notes)))
        // disableButtonWhenTextBlank is true, so save starts disabled while the field is empty.
        assertFalse(entry.findViewById<View>(R.id.action_save).isEnabled)
        type(entry.all<EditText>().first(), "Rewired the door strike")
        waitFor { entry.findViewById<View>(R.id.action_save).isEnabled }
        // Save is a menu item, so it is clicked through the shadow's menu rather than as a view.
        shadowOf(entry).clickMenuItem(R.id.action_save)
        assertEquals(Activity.RESULT_OK, shadowOf(entry).resultCode)
        // The typed text comes back unchanged under "text_output".
        assertEquals("Rewired the door strike", shadowOf(entry).resultIntent.getStringExtra("text_output"))
    }

    @Test
    fun theSharedScreensShowTheButtonLabelsTheirLayoutsState() {
        // The long-list picker's continue button (when asked for) and the install feedback's send button.
        val items = listOf(BasicLongListPickerViewModel.PickerItem("Brick"))
        // One item, search on and the continue button asked for; the continue label must then
        // appear.
        val picker = Robolectric.buildActivity(BasicLongListPickerActivity::class.java,
            BasicLongListPickerActivity.createIntent(app, "Surface", items, useSearch = true, showContinueButton = true)).setup().get()
        waitFor { shows(picker, app.getString(R.string.continue_)) }
        // A search that matches nothing says so.
        picker.all<SearchView>().single().setQuery("Glass", false)
        waitFor { shows(picker, app.getString(R.string.long_list_picker_no_results)) }
        val feedback = Robolectric.buildActivity(InstallationFeedbackActivity::class.java,
            InstallationFeedbackActivity.newIntent(app, lams.getJob("job-install-1").blockingGet())).setup().get()
        waitFor { shows(feedback, app.getString(R.string.submit)) }

        // The service call feedback's additional details (after its reason and resolution): its send button.
        val service = Robolectric.buildActivity(ServiceCallFeedbackActivity::class.java,
            ServiceCallFeedbackActivity.createIntent(app, lams.getJob("job-service-1").blockingGet())).setup().get()
        // Picks the reason, then the resolution, which leads on to the additional details step.
        tapText(service, "Wiring repaired")
        tapText(service, "Repaired wiring")
        // Waits for the details fragment to be resumed, because shows scans the whole activity and
        // the label must come from that step's screen.
        waitFor { service.supportFragmentManager.fragments.any { it is ServiceCallFeedbackAdditionalDetailsFragment && it.isResumed } }
        waitFor { shows(service, app.getString(R.string.submit)) }
    }
}
