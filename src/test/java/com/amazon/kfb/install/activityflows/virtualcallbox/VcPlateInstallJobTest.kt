package com.amazon.kfb.install.activityflows.virtualcallbox

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.nfc.NfcAdapter
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.recyclerview.widget.RecyclerView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import com.amazon.kfb.install.LeoAccessInstallationApplication
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.hub.LamsStandIn
import com.amazon.kfb.install.activityflows.hub.Screens
import com.amazon.kfb.install.activityflows.hub.SignedInInstaller
import com.amazon.kfb.install.activityflows.virtualcallbox.connectivity.VirtualCallboxBeforeWeStartActivity
import com.amazon.kfb.install.activityflows.feedback.pictor.install.PictorInstallationFeedbackActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.completedevicesetup.CompleteVcPlateDeviceSetupActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.propertyinfocheck.VirtualCallboxPropertyInfoCheckActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.propertyinfocheck.VirtualCallboxPropertyInfoCheckActivityOld
import com.amazon.kfb.install.activityflows.virtualcallbox.finalnfctap.VirtualCallboxFinalNfcTapActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.testconnection.VirtualCallboxTestConnectionActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.JobStatus
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.secondcheck.SecondNfcCheckActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.secondcheck.VcNfcSecondCheckIntroActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.secondcheck.errors.SecondNfcApNotRecognizedActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.secondcheck.errors.SecondNfcUnknownErrorActivity
import com.amazon.kfb.install.activityflows.deviceaccessory.DeviceAccessoryLandingActivity
import com.amazon.kfb.install.activityflows.installationdetails.categoryimage.CategoryImageActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.connectivity.VirtualCallboxConnectivityActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.installationdetails.VirtualCallboxInstallationDetailsActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.mountaccessory.VirtualCallboxMountAccessorySelectionActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.mountaccessory.VirtualCallboxPleaseWireAndMountActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.mountaccessory.VirtualCallboxScanMountAccessoryActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.mountaccessory.VirtualCallboxUnableToScanUpcInfoActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.mountsurface.VirtualCallboxMountSurfaceActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.precheck.NfcPreCheckActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.tampercheck.VirtualCallboxTamperCheckActivity
import com.quarolor.android.safe.button.module.StickyButtonModule
import com.amazon.kfb.install.barcodereader.virtualcallboxplate.VirtualCallboxPlateBarcodeCaptureActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.accesspoint.VirtualCallboxAccessPointListActivity
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.persistence.VirtualCallboxSignInstallProgressRepository
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.sdk.nfc.StandInNfcDevice
import java.io.File

/**
 * The VC plate install job through its real screens, against the LAMS stand-in: the access point of the property's Leo
 * is test-unlocked, the plate's serial number is checked with the server (one it does not know is refused), the wiring
 * ports are photographed, the mount surface and accessory are chosen, the plate is checked online, tapped over NFC and
 * tamper-checked, photographed installed and its accessories recorded; the device setup creates and onboards it with
 * its photos. With directory validation on, the second NFC check sends the tag's URL to LAMS (a tag without one is
 * refused), and the address LAMS answers is confirmed before the feedback completes the job.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LeoAccessInstallationApplication::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class VcPlateInstallJobTest {
    companion object {
        private const val PLATE_TAG = "https://vc.example.com/t?d=04C0FFEE000001"

        /** The key store and the LAMS stand-in for the class. */
        @ClassRule
        @JvmField
        val backEnd = LamsStandIn()
    }

    @get:Rule
    val signedIn = SignedInInstaller()

    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<ActivityController<out Activity>>()
    /** For each screen on the stack, the intent its caller started it for a result with (its result goes back). */
    private val forResult = ArrayList<Intent?>()
    private val current: Activity get() = stack.last().get()

    @After
    fun stopApp() {
        System.clearProperty("kfb.weblab.allocations")
        stack.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        stopKoin()
    }

    /** Runs the main looper and background work until [condition] holds, following the screens the app opens. */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end) {
            settle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what on ${current.javaClass.simpleName}: ${screen()}")
    }

    private fun waitForScreen(screen: Class<out Activity>) = waitFor(screen.simpleName) { current.javaClass == screen }

    private fun open(intent: Intent, requestCode: Int = -1) {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        forResult.add(intent.takeIf { requestCode >= 0 })
        stack.add(Robolectric.buildActivity(cls, intent).setup())
    }

    /** Opens the app's screens that the current one starts; answers a photo request as the gallery or camera would. */
    private fun settle() {
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idle()
            val activity = current
            val started = shadowOf(activity).nextStartedActivityForResult
            if (started != null) {
                val intent = started.intent
                val photo = generateSequence(File("").absoluteFile) { it.parentFile }.map { File(it, "stubs/core/photo.png") }.first { it.exists() }
                if (intent.action == MediaStore.ACTION_PICK_IMAGES || intent.action == Intent.ACTION_GET_CONTENT) {
                    shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
                } else if (intent.action == MediaStore.ACTION_IMAGE_CAPTURE) {
                    intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)?.let { out -> app.contentResolver.openOutputStream(out)?.use { it.write(photo.readBytes()) } }
                    shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, Intent().putExtra("data", BitmapFactory.decodeFile(photo.path)))
                } else if (intent.component?.packageName == app.packageName) {
                    open(intent, started.requestCode)
                }
            } else if (activity.isFinishing && stack.size > 1) {
                stack.removeAt(stack.size - 1).pause().stop().destroy()
                forResult.removeAt(forResult.size - 1)?.let { shadowOf(current).receiveResult(it, shadowOf(activity).resultCode, shadowOf(activity).resultIntent) }
                stack.last().resume()
            } else {
                return
            }
        }
    }

    private fun views(view: View): Sequence<View> = sequence {
        if (view.visibility != View.VISIBLE) return@sequence
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(views(view.getChildAt(i)))
    }

    /** The dialogs shown over the current screen first, then the screen. */
    private fun roots(): List<View> =
        ShadowDialog.getShownDialogs().filter { it.isShowing }.reversed().map { it.window!!.decorView } + current.window.decorView

    private fun idName(view: View): String? = if (view.id == View.NO_ID) null else runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull()

    /** What the user sees: each view's id, text and state, and the Compose nodes' texts. */
    private fun screen(): String = current.javaClass.simpleName + roots().flatMap { root ->
        views(root).mapNotNull { view ->
            val text = (view as? TextView)?.text?.toString()?.takeIf(String::isNotBlank)
            val id = idName(view)
            if (text == null && id == null) null
            else "${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""}${text?.let { " \"$it\"" } ?: ""}${if (view.isClickable) " [clickable]" else ""}${if (!view.isEnabled) " [disabled]" else ""}"
        }.toList() + semantics(root).map { node -> "compose \"${nodeText(node)}\"${node.config.getOrNull(SemanticsProperties.TestTag)?.let { " #$it" } ?: ""}" }
    }.joinToString("\n  ", prefix = "\n  ")

    private fun semantics(root: View): List<SemanticsNode> = views(root).filterIsInstance<ViewRootForTest>()
        .flatMap { owner -> generateSequence(listOf(owner.semanticsOwner.unmergedRootSemanticsNode)) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten() }
        .toList()

    private fun nodeText(node: SemanticsNode): String = listOfNotNull(
        node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" "),
        node.config.getOrNull(SemanticsProperties.EditableText)?.text,
    ).joinToString(" ")

    /** Taps the view with the id [name] (or the first clickable view inside it), or the Compose node tagged [name]. */
    private fun tapId(name: String) {
        var click: (() -> Unit)? = null
        waitFor("#$name") {
            val view = roots().firstNotNullOfOrNull { root -> views(root).firstOrNull { idName(it) == name } }
                ?.let { found -> views(found).firstOrNull { it.isClickable && it.isEnabled } }
            val node = roots().flatMap { semantics(it) }.firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == name }
                ?.let { tagged -> generateSequence(tagged) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null } }
                ?.takeIf { it.config.getOrNull(SemanticsProperties.Disabled) == null }
            click = view?.let { { it.performClick(); Unit } } ?: node?.let { { it.config[SemanticsActions.OnClick].action?.invoke(); Unit } }
            click != null
        }
        click!!()
        settle()
    }

    /** Taps the first clickable view inside the first view of class [cls]. */
    private fun tapInside(cls: Class<out View>) {
        var target: View? = null
        waitFor(cls.simpleName) {
            target = roots().firstNotNullOfOrNull { root -> views(root).firstOrNull { cls.isInstance(it) } }
                ?.let { found -> views(found).firstOrNull { it.isClickable && it.isEnabled } }
            target != null
        }
        target!!.performClick()
        settle()
    }

    /** Taps the view or Compose node that shows [text] (a label inside a clickable row: the row). */
    private fun tap(text: String) {
        var click: (() -> Unit)? = null
        waitFor("\"$text\"") {
            val view = roots().firstNotNullOfOrNull { root -> views(root).firstOrNull { (it as? TextView)?.text?.toString() == text } }
                ?.let { label -> generateSequence(label) { it.parent as? View }.firstOrNull { it.isClickable } }
                ?.takeIf { it.isEnabled }
            val node = roots().flatMap { semantics(it) }.firstOrNull { nodeText(it) == text }
                ?.let { shown -> generateSequence(shown) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null } }
                ?.takeIf { it.config.getOrNull(SemanticsProperties.Disabled) == null }
            click = view?.let { { it.performClick(); Unit } } ?: node?.let { { it.config[SemanticsActions.OnClick].action?.invoke(); Unit } }
            // Not in sight: the user swipes the lists up.
            if (click == null) roots().flatMap { views(it).filterIsInstance<RecyclerView>() }.forEach { it.scrollBy(0, it.height) }
            click != null
        }
        click!!()
        settle()
    }

    private fun type(hint: String, text: String) {
        var field: EditText? = null
        waitFor("field $hint") {
            val fields = roots().flatMap { root -> views(root).filterIsInstance<EditText>().toList() }
            field = fields.firstOrNull { it.hint?.toString() == hint } ?: fields.singleOrNull()
            field != null
        }
        field!!.setText(text)
        settle()
    }

    /** Taps the toolbar's menu item [itemId]. */
    private fun menu(itemId: Int) = tapId(app.resources.getResourceEntryName(itemId))

    /** Hands the current screen an NFC tag (by default the plate's, which carries its URL), as the phone's NFC stack does. */
    private fun tapNfc(name: String = PLATE_TAG) {
        val tag = StandInNfcDevice(name, 1000001L, 0x0102).tag()
        stack.last().newIntent(Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag))
        settle()
    }

    private fun string(id: Int) = app.getString(id)

    private val lams: LamsRepository get() = GlobalContext.get().get()

    /** A phone with a camera and NFC on; the job's progress started as the job details screen does. */
    @Before
    fun signInAndStartTheJob() {
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        shadowOf(app.packageManager).setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
        GlobalContext.get().get<VirtualCallboxSignInstallProgressRepository>().start("job-vc-install-1").subscribeOn(Schedulers.io()).blockingAwait()
    }

    /** With directory validation on, the second NFC check sends the tag's URL to LAMS: a tag without one is refused. */
    @Test
    fun secondNfcCheckRefusesATagWithoutTheDirectoryUrl() {
        val job = lams.getJob("job-vc-install-1").blockingGet()
        open(VcNfcSecondCheckIntroActivity.createIntent(app, job))
        tap(string(R.string.vc_nfc_second_check_intro_button_text))
        waitForScreen(SecondNfcCheckActivity::class.java)
        tapNfc("com.evraren:nfclock")
        waitForScreen(SecondNfcUnknownErrorActivity::class.java)
    }

    @Test
    fun installVcPlateFromAccessPointToJobComplete() {
        val job = lams.getJob("job-vc-install-1").blockingGet()
        installToTheDeviceSetup(job, "V0C0000000000001", "vc-new-1")

        // Complete device setup: the plate is created at the property, onboarded to the access point and its photos
        // uploaded; then (directory validation on) the second NFC check sends the plate's URL to LAMS (a spare plate's
        // is refused, and Close leads back to run the check again), whose address the installer confirms, and the
        // feedback's five stars complete the job.
        System.setProperty("kfb.weblab.allocations", "KFB_INSTALL_ANDROID_WALLCALL_DIRECTORY_VALIDATION_1074677=T1")
        tapId("SubmitButton")
        waitForScreen(CompleteVcPlateDeviceSetupActivity::class.java)
        tap(string(R.string.proceed))
        waitForScreen(VcNfcSecondCheckIntroActivity::class.java)
        tap(string(R.string.vc_nfc_second_check_intro_button_text))
        waitForScreen(SecondNfcCheckActivity::class.java)
        tapNfc("https://vc.example.com/t?d=04B7B6B5B4B3B2")
        waitForScreen(SecondNfcApNotRecognizedActivity::class.java)
        menu(R.id.action_close)
        waitForScreen(VcNfcSecondCheckIntroActivity::class.java)
        tap(string(R.string.vc_nfc_second_check_intro_button_text))
        waitForScreen(SecondNfcCheckActivity::class.java)
        tapNfc()
        tap(string(R.string.continue_))
        waitForScreen(VirtualCallboxPropertyInfoCheckActivity::class.java)
        tap(string(R.string.virtual_callbox_property_info_check_primary_button_text).uppercase())
        completeWithTheFeedback(job, "vc-new-1")
    }

    /**
     * With directory validation off (its default), the device setup leads to the connection test, the final NFC tap and
     * the property's address before the feedback completes the job (a second job of the property, with its own plate).
     */
    @Test
    fun installVcPlateWithDirectoryValidationOff() {
        GlobalContext.get().get<VirtualCallboxSignInstallProgressRepository>().start("job-vc-install-2").subscribeOn(Schedulers.io()).blockingAwait()
        val job = lams.getJob("job-vc-install-2").blockingGet()
        installToTheDeviceSetup(job, "V0C0000000000002", "vc-new-2")

        tapId("SubmitButton")
        waitForScreen(CompleteVcPlateDeviceSetupActivity::class.java)
        tap(string(R.string.proceed))
        waitForScreen(VirtualCallboxTestConnectionActivity::class.java)
        tap(string(R.string.virtual_callbox_test_connection_button_text))
        waitForScreen(VirtualCallboxFinalNfcTapActivity::class.java)
        tap(string(R.string.virtual_callbox_final_nfc_tap_primary_button_text).uppercase())
        waitForScreen(VirtualCallboxPropertyInfoCheckActivityOld::class.java)
        tap(string(R.string.virtual_callbox_property_info_check_primary_button_text).uppercase())
        completeWithTheFeedback(job, "vc-new-2")
    }

    /**
     * A plate that another job on the phone already holds in its progress is not taken again once this job has started:
     * its scan asks whether to reassign it here.
     */
    @Test
    fun plateHeldByAnotherJobAsksToReassignIt() {
        val progress = GlobalContext.get().get<VirtualCallboxSignInstallProgressRepository>()
        progress.updateProgress("job-vc-install-1") { it.copy(dsn = "V0C0000000000020", acuId = "vc-spare-1") }
            .subscribeOn(Schedulers.io()).blockingAwait()
        progress.start("job-vc-install-2").subscribeOn(Schedulers.io()).blockingAwait()
        open(VirtualCallboxPlateBarcodeCaptureActivity.createIntent(app, lams.getJob("job-vc-install-2").blockingGet()))
        Screens.scan(current, "V0C0000000000020")
        waitFor("the question to reassign the plate") { string(R.string.confirm_reassign_title) in screen() }
        assertEquals(VirtualCallboxPlateBarcodeCaptureActivity::class.java, current.javaClass)
    }

    /** The feedback's five stars complete the job; the plate is at the property with its photos, the access point active. */
    private fun completeWithTheFeedback(job: Job, plateId: String) {
        waitForScreen(PictorInstallationFeedbackActivity::class.java)
        tapId("fifthStar")
        tapInside(StickyButtonModule::class.java)
        waitFor("the job complete") { lams.getJob(job.id).blockingGet().status == JobStatus.INSTALLATION_COMPLETE }

        val plate = lams.getDeviceById(plateId, job.id, job.type).blockingGet().device
        assertEquals(job.property?.id, plate.property?.id)
        assertTrue(plate.images.orEmpty().any { it.imageMetadata.jobId == job.id })
        assertEquals("ACTIVE", lams.getAccessPointByIdSingle("ap-100-gate", false, job.id, job.type).blockingGet().accessPointDTO.accessPointStatus)
    }

    /**
     * The job's screens from the access point list to the device accessories, with the plate [dsn] (LAMS's [plateId]):
     * ends on the accessories' landing, ready for the device setup.
     */
    private fun installToTheDeviceSetup(job: Job, dsn: String, plateId: String) {
        open(VirtualCallboxAccessPointListActivity.createIntent(app, job))

        // The access point of the property's Leo is test-unlocked through LAMS: its row shows under the Leo's header
        // without a scroll.
        waitFor("the Leo's header") { "G0A1234567890100" in screen() }
        assertTrue(screen(), "\"Visitor Gate\"" in screen())
        tap("Visitor Gate")
        tap(string(R.string.virtual_callbox_testunlock_button_title))
        tap(string(R.string.test_unlock_positive_button_label))

        // The plate's QR code, as the camera reads it: a serial number
        // the server does not know is refused; the new plate's serial number, typed in the manual entry, is taken.
        waitForScreen(VirtualCallboxPlateBarcodeCaptureActivity::class.java)
        val capture = current as VirtualCallboxPlateBarcodeCaptureActivity
        Screens.scan(capture, "V0C9999999999999")
        tap(string(R.string.try_again))
        tap(string(R.string.enter_serial_number_manully))
        type(string(R.string.vc_plate_enter_serial_number_placeholder_text), dsn)
        menu(R.id.action_save)

        // Before we start: a photo of each category the server asks for, then on to the mount surface.
        waitForScreen(VirtualCallboxBeforeWeStartActivity::class.java)
        photographEachCategory()
        tap(string(R.string.continue_))

        waitForScreen(VirtualCallboxMountSurfaceActivity::class.java)
        tap(string(R.string.vc_mount_surface_preset_cell_text))
        tap("Brick")
        menu(R.id.action_save)
        tap(string(R.string.continue_))

        // The mount accessory: its type, then its UPC (after a look at what to do when it can't be scanned).
        waitForScreen(VirtualCallboxMountAccessorySelectionActivity::class.java)
        tap("Flat plate")
        waitForScreen(VirtualCallboxScanMountAccessoryActivity::class.java)
        tap(string(R.string.vc_scan_mount_accessory_unable_to_scan_button_text))
        waitForScreen(VirtualCallboxUnableToScanUpcInfoActivity::class.java)
        tap(string(R.string.got_it_all_caps))
        waitForScreen(VirtualCallboxScanMountAccessoryActivity::class.java)
        tapInside(com.quarolor.android.safe.cell.IconValueCell::class.java)
        tap(string(R.string.vc_scan_upc_enter_barcode_manually_button))
        type(string(R.string.vc_scan_upc_enter_the_barcode_hint), "000000000003")
        menu(R.id.action_save)
        waitForScreen(VirtualCallboxScanMountAccessoryActivity::class.java)
        tap(string(R.string.continue_))

        waitForScreen(VirtualCallboxPleaseWireAndMountActivity::class.java)
        tap(string(R.string.vc_please_wire_and_mount_primary_button_text))

        // The plate is online; its NFC tag answers; the server finds it untampered.
        waitForScreen(VirtualCallboxConnectivityActivity::class.java)
        tap(string(R.string.continue_))
        waitForScreen(NfcPreCheckActivity::class.java)
        tapNfc()
        tap(string(R.string.continue_))
        waitForScreen(VirtualCallboxTamperCheckActivity::class.java)
        tap(string(R.string.vc_tamper_check_primary_button_text))
        tap(string(R.string.vc_tamper_check_success_primary_button_text))

        // Installation details: a photo of the installed plate, then the device's accessories.
        waitForScreen(VirtualCallboxInstallationDetailsActivity::class.java)
        photographEachCategory()
        tap(string(R.string.continue_))
        waitForScreen(DeviceAccessoryLandingActivity::class.java)
        tapId("item0")
        tapTagStartingWith("IconValueCellRadioItem:")
        tapId("ContinueButton")
        waitForScreen(DeviceAccessoryLandingActivity::class.java)
        tapId("item1")
        tapId("powerSourceType0")
        tapId("powerSourceLength0")
        tapId("SubmitButton")
        waitForScreen(DeviceAccessoryLandingActivity::class.java)
        tapId("item2")
        tap("No device accessories")
        // The saved progress is applied after the list shows and can undo a choice made before it lands (seen under
        // load): the user sees the row unchecked and checks it again, until Proceed is on.
        waitFor("Proceed on") {
            val nodes = roots().flatMap { semantics(it) }
            val proceedOn = nodes.any { nodeText(it) == string(R.string.proceed) && generateSequence(it) { node -> node.parent }.any { node -> node.config.getOrNull(SemanticsActions.OnClick) != null && node.config.getOrNull(SemanticsProperties.Disabled) == null } }
            val none = nodes.firstOrNull { nodeText(it) == "No device accessories" }?.let { shown -> generateSequence(shown) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null } }
            if (!proceedOn && none?.config?.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.Off) none.config[SemanticsActions.OnClick].action?.invoke()
            proceedOn
        }
        tap(string(R.string.proceed))

        // The plate is the job's, with its photos and accessories in the job's progress, ready for the device setup.
        val progress = GlobalContext.get().get<VirtualCallboxSignInstallProgressRepository>().getProgress(job.id).subscribeOn(Schedulers.io()).blockingGet()
        assertEquals(dsn, progress.dsn)
        assertEquals(plateId, progress.acuId)
        assertEquals("ap-100-gate", progress.selectedAccessPointId)
        assertTrue(progress.installationDetailsProgress.imageMetadataAndImageUriList.isNotEmpty())
        assertTrue(progress.deviceAccessoryInfoGatheringProgress.powerSourceInfoProgress != null)

        waitForScreen(DeviceAccessoryLandingActivity::class.java)
    }

    private fun tapTagStartingWith(prefix: String) {
        var node: SemanticsNode? = null
        waitFor("$prefix...") {
            node = roots().flatMap { semantics(it) }.firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag)?.startsWith(prefix) == true }
                ?.let { tagged -> generateSequence(tagged) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null } }
            node != null
        }
        node!!.config[SemanticsActions.OnClick].action?.invoke()
        settle()
    }

    /** Adds a photo (from the phone's gallery) to each image category row of the current screen. */
    private fun photographEachCategory() {
        val screen = current
        var found: RecyclerView? = null
        waitFor("image categories") {
            found = views(screen.window.decorView).filterIsInstance<RecyclerView>().firstOrNull()
            (found?.adapter?.itemCount ?: 0) > 0
        }
        val list = found!!
        for (i in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(i)
            settle()
            val row = list.findViewHolderForAdapterPosition(i)?.itemView?.takeIf { it.isClickable } ?: continue
            row.performClick()
            settle()
            waitForScreen(CategoryImageActivity::class.java)
            tapFirst { it is androidx.constraintlayout.widget.ConstraintLayout && it.isClickable }
            tap(string(R.string.add_photo_photo_lib_action))
            tapInside(StickyButtonModule::class.java)
            waitFor("back from the photo") { current === screen }
        }
    }

    private fun tapFirst(what: (View) -> Boolean) {
        var target: View? = null
        waitFor("a view") {
            target = roots().firstNotNullOfOrNull { root -> views(root).firstOrNull(what) }
            target != null
        }
        target!!.performClick()
        settle()
    }
}
