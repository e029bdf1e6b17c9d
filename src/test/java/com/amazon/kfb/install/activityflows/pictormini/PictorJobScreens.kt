package com.amazon.kfb.install.activityflows.pictormini

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.nfc.NfcAdapter
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.hub.Screens.freshProcess
import com.amazon.kfb.install.activityflows.hub.Screens.photoFile
import com.amazon.kfb.install.activityflows.hub.Screens.printAppLog
import com.amazon.kfb.install.activityflows.hub.Screens.semanticsNodes
import com.amazon.kfb.install.activityflows.hub.Screens.visibleViews
import com.amazon.kfb.install.activityflows.photo.compose.AddPhotoComposeActivity
import com.amazon.kfb.install.business.login.CognitoLoginManager
import com.amazon.kfb.install.service.image.ImageService
import com.quarolor.android.safe.button.module.StickyButtonModule
import com.quarolor.android.safe.button.module.VerticalButtonModule
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stubs.sdk.keystore.AndroidKeyStoreStandIn
import stubs.sdk.nfc.StandInNfcDevice
import java.io.File
import java.io.Serializable
import java.time.Duration

/**
 * The phone around a Pictor job under test: opens the activities the app starts with the intents it starts them with,
 * hands results back to the screen that asked for them, answers the add-photo screen with a photo (as it returns one),
 * and taps what a user taps (Compose nodes by text or #test tag, views and dialog buttons by text).
 */
class PictorJobScreens {
    private val app = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<Pair<ActivityController<out Activity>, Intent?>>()
    val current: Activity get() = stack.last().first.get()

    /** Signs the stand-in's installer in through the app's login manager; the weblab flags keep their defaults. */
    fun signIn() {
        freshProcess()
        AndroidKeyStoreStandIn.install() // the phone's key store, which holds the app database's key
        GlobalContext.get().get<CognitoLoginManager>().signIn("installer@example.com", "Install-2024")
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun open(intent: Intent, request: Intent? = null) {
        stack.lastOrNull()?.first?.pause()?.stop()
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        stack += Robolectric.buildActivity(cls, intent).setup() to request
    }

    /** Closes the screens still open (as the phone does when the task ends), so none outlives the test. */
    fun closeAll() {
        while (stack.isNotEmpty()) stack.removeAt(stack.size - 1).first.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    inline fun <reified T : Activity> screen(): T {
        waitFor { current is T }
        return current as T
    }

    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (true) {
            settle()
            if (condition()) return
            if (System.currentTimeMillis() >= end) printAppLog()
            assertTrue("timed out on ${current.javaClass.simpleName}: ${describe()}", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    private fun settle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // A frame's measure and layout, as the phone's draw pass runs them (Robolectric draws no frame): a lazy
            // list composes its items only when it is measured.
            roots().flatMap { visibleViews(it) }.filterIsInstance<ViewRootForTest>().forEach { it.measureAndLayoutForTest() }
            val activity = current
            val started = shadowOf(activity).nextStartedActivityForResult
            when {
                started == null && activity.isFinishing && stack.size > 1 -> close()
                started == null -> return
                started.intent.component?.className == AddPhotoComposeActivity::class.java.name -> answerWithPhoto(activity, started.intent)
                started.intent.component?.packageName == app.packageName -> open(started.intent, started.intent.takeIf { started.requestCode >= 0 })
            }
        }
    }

    private fun close() {
        val (controller, request) = stack.removeAt(stack.size - 1)
        val closed = shadowOf(controller.get())
        controller.pause().stop().destroy()
        val previous = stack.last().first.restart()
        if (request != null) shadowOf(previous.get()).receiveResult(request, closed.resultCode, closed.resultIntent)
        previous.resume()
    }

    /**
     * The add-photo screen's answer: the taken photo saved as that screen saves it (a JPEG under the file name it was
     * handed) and the payload the asking screen handed it.
     */
    private fun answerWithPhoto(from: Activity, request: Intent) {
        val photo = File(app.filesDir, "photo-${System.nanoTime()}.png")
        photo.writeBytes(photoFile().readBytes())
        val name = request.getStringExtra("photo_file_name")
        val saved = GlobalContext.get().get<ImageService>()
            .resizeImageUriToJpeg(Uri.fromFile(photo).toString(), name ?: "AddPhotoComposeActivity", name == null).blockingGet()
        val result = Intent().putExtra("image_uri", Uri.fromFile(saved))
            .putExtra("payload", request.getSerializableExtra("payload") as Serializable?)
        shadowOf(from).receiveResult(request, Activity.RESULT_OK, result)
    }

    /** Taps the enabled Compose node or view showing [target] (text, or #test tag), in a dialog first. */
    fun tap(target: String) {
        var action: (() -> Unit)? = null
        waitFor {
            action = roots().firstNotNullOfOrNull { root -> node(root, target) ?: view(root, target) }
            action != null
        }
        action!!()
        settle()
    }

    /** Whether the current screen shows [target] (text, or #test tag) now. */
    fun shows(target: String): Boolean {
        settle()
        return roots().any { root -> node(root, target) != null || view(root, target) != null }
    }

    /** How many Compose nodes on the screen show [text]. */
    fun count(text: String): Int {
        settle()
        return visibleViews(current.window.decorView).filterIsInstance<ViewRootForTest>().sumOf { owner ->
            semanticsNodes(owner).count { matches(it, text) }
        }
    }

    /** Types [text] into the screen's text field. */
    fun type(text: String) {
        waitFor { visibleViews(current.window.decorView).any { it is EditText } }
        visibleViews(current.window.decorView).filterIsInstance<EditText>().first().setText(text)
        settle()
    }

    /** Hands the current screen the NFC tag of the stand-in device [name] (a plate's URL), as the phone's NFC stack does. */
    fun nfc(name: String) {
        val tag = StandInNfcDevice(name, 1000001L, 0x0102).tag()
        stack.last().first.newIntent(Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag))
        settle()
    }

    /** On the picker: picks the access point [name], unlocks it and answers that it unlocked. */
    fun pickAndUnlock(name: String) {
        tap(name)
        tap(app.getString(R.string.unlock_access_point))
        tap(app.getString(R.string.cm_test_unlock_success_confirmation_yes))
    }

    /** On the installation photos screen: takes a photo for each category, then taps Done; returns how many. */
    fun photographEachCategory(): Int {
        waitFor { shows("#item0") }
        var photos = 0
        while (shows("#item$photos")) {
            tap("#item${photos++}")
            waitFor { count(app.getString(R.string.complete)) == photos }
        }
        tap("#DONE")
        return photos
    }

    /** Taps the toolbar's save item. */
    fun save() {
        shadowOf(current).clickMenuItem(R.id.action_save)
        settle()
    }

    /** Taps the first view of [type] on the screen (a list's cell). */
    fun tapFirst(type: Class<out View>) {
        waitFor { visibleViews(current.window.decorView).any { type.isInstance(it) } }
        visibleViews(current.window.decorView).first { type.isInstance(it) }.performClick()
        settle()
    }

    /** Taps the main button of the screen's button module. */
    fun tapMainButton() {
        waitFor { visibleViews(current.window.decorView).any { it is VerticalButtonModule || it is StickyButtonModule } }
        tapFirstButtonIn(visibleViews(current.window.decorView).first { it is VerticalButtonModule || it is StickyButtonModule })
    }

    /** Taps the first clickable view under [view] (a button module's main button). */
    private fun tapFirstButtonIn(view: View) {
        val clickable = visibleViews(view).first { it.hasOnClickListeners() && it.isEnabled }
        clickable.performClick()
        settle()
    }

    /** What the screen shows (texts and test tags), to tell why a wait ran out. */
    private fun describe(): String = roots().flatMap { root ->
        visibleViews(root).filterIsInstance<TextView>().map { it.text.toString() } +
            visibleViews(root).filterIsInstance<ViewRootForTest>().flatMap { owner ->
                semanticsNodes(owner).mapNotNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.joinToString() ?: n.config.getOrNull(SemanticsProperties.TestTag)?.let { "#$it" } }
            }
    }.joinToString(" | ")

    private fun roots(): List<View> =
        ShadowDialog.getShownDialogs().filter { it.isShowing }.reversed().map { it.window!!.decorView } + current.window.decorView

    private fun node(root: View, target: String): (() -> Unit)? {
        val nodes = visibleViews(root).filterIsInstance<ViewRootForTest>().flatMap { semanticsNodes(it) }
        val found = nodes.firstOrNull { matches(it, target) } ?: return null
        val clickable = generateSequence(found) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }
            ?: return null
        if (clickable.config.getOrNull(SemanticsProperties.Disabled) != null) return null
        return { clickable.config[SemanticsActions.OnClick].action?.invoke() }
    }

    private fun matches(node: SemanticsNode, target: String): Boolean =
        if (target.startsWith("#")) node.config.getOrNull(SemanticsProperties.TestTag) == target.drop(1)
        else node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == target } == true

    private fun view(root: View, target: String): (() -> Unit)? {
        val text = visibleViews(root).filterIsInstance<TextView>().firstOrNull { it.text.toString() == target } ?: return null
        val clickable = generateSequence<View>(text) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() } ?: return null
        return if (clickable.isEnabled) ({ clickable.performClick() }) else null
    }
}
