package com.amazon.kfb.install.activityflows.lockbox

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.nfc.NfcAdapter
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.amazon.kfb.install.activityflows.hub.Screens
import com.amazon.kfb.install.business.environment.EnvironmentManager
import com.amazon.kfb.install.activityflows.hub.Screens.visibleViews
import com.quarolor.android.safe.button.module.StickyButtonModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stubs.sdk.nfc.StandInNfcDevice
import sdkstub.SdkRestStandInServer
import java.io.File
import java.io.Serializable
import java.time.Duration

/**
 * Drives the app's screens as a user would: opens the screen each one starts with the intent it started it with,
 * taps views and Compose nodes, and hands a finished screen's result back to the screen that started it. An NFC device
 * held to the phone reaches the current screen's foreground dispatch.
 */
internal class ScreenDriver {
    private class Screen(val controller: ActivityController<out Activity>, val request: Intent?, val caller: Activity?)

    private val stack = ArrayList<Screen>()
    val current: Activity get() = stack.last().controller.get()

    init {
        Screens.freshUi()
    }

    fun open(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        stack.lastOrNull()?.controller?.pause()?.stop()
        stack.add(Screen(Robolectric.buildActivity(cls, intent).setup(), null, null))
        return current
    }

    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 180_000 // generous: a loaded machine runs the app slowly
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
        if (!condition()) Screens.printAppLog()
        assertTrue("timed out on ${current.javaClass.simpleName}", condition())
    }

    private var requestCode = -1

    /** Waits for the current screen to start [cls] and returns the intent it started it with. */
    fun started(cls: Class<out Activity>): Intent {
        var started: Intent? = null
        waitFor {
            shadowOf(current).nextStartedActivityForResult?.let { started = it.intent; requestCode = it.requestCode }
            started != null
        }
        assertEquals(cls.name, started!!.component?.className)
        return started!!
    }

    /**
     * Waits for the current screen to start [cls] and opens it; a screen started with CLEAR_TOP over one already
     * open brings that one back instead.
     */
    fun next(cls: Class<out Activity>): Intent {
        val intent = started(cls)
        val existing = stack.indexOfLast { it.controller.get().javaClass == cls }
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 && existing >= 0) {
            while (stack.size > existing + 1) stack.removeAt(stack.size - 1).controller.pause().stop().destroy()
            stack.last().controller.restart().resume()
            return intent
        }
        val caller = current
        stack.last().controller.pause().stop()
        stack.add(Screen(Robolectric.buildActivity(cls, intent).setup(), intent.takeIf { requestCode >= 0 }, caller))
        return intent
    }

    /** Waits for the current screen to finish; its result goes to the screen below, which comes back. */
    fun finished() {
        waitFor { current.isFinishing }
        val done = stack.removeAt(stack.size - 1)
        val shadow = shadowOf(done.controller.get())
        done.controller.pause().stop().destroy()
        if (done.request != null) shadowOf(done.caller!!).receiveResult(done.request, shadow.resultCode, shadow.resultIntent)
        stack.last().controller.restart().resume()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The windows on screen: the current screen's and a dialog or sheet shown over it. */
    private fun roots(): List<View> =
        listOfNotNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView, current.window.decorView)

    // A lazy list composes its items when it is measured, which the phone does as it draws the frame: measured here.
    private fun nodes(): List<SemanticsNode> = roots().flatMap { visibleViews(it) }.filterIsInstance<ViewRootForTest>()
        .onEach { it.measureAndLayoutForTest() }
        .flatMap { Screens.semanticsNodes(it) }
        .toList()

    private fun text(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ").orEmpty()

    private fun find(target: String): SemanticsNode? = nodes().firstOrNull {
        if (target.startsWith("#")) it.config.getOrNull(SemanticsProperties.TestTag) == target.drop(1) else text(it) == target
    }

    /** Whether a Compose node (#testTag or text) or a view with that text is showing. */
    fun shows(target: String): Boolean =
        find(target) != null || roots().flatMap { visibleViews(it) }.any { (it as? TextView)?.text?.toString() == target }

    /** Taps a Compose node (#testTag or its text) once it shows and is enabled, else a view showing that text. */
    fun tap(target: String) {
        var clickable: SemanticsNode? = null
        var view: View? = null
        waitFor {
            clickable = find(target)?.let { node ->
                generateSequence(node) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }
            }?.takeIf { it.config.getOrNull(SemanticsProperties.Disabled) == null }
            view = if (clickable != null || target.startsWith("#")) null
            else roots().flatMap { visibleViews(it) }.firstOrNull { (it as? TextView)?.text?.toString() == target }
                ?.let { label -> generateSequence(label) { it.parent as? View }.firstOrNull { it.isClickable && it.isEnabled } }
            clickable != null || view != null
        }
        clickable?.config?.get(SemanticsActions.OnClick)?.action?.invoke() ?: view!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Types [text] into the Compose text field [target] (#testTag or its text), or the one inside it. */
    fun type(target: String, text: String) {
        fun SemanticsNode.within(): Sequence<SemanticsNode> = sequenceOf(this) + children.asSequence().flatMap { it.within() }
        var field: SemanticsNode? = null
        waitFor {
            field = find(target)?.within()?.firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null }
            field != null
        }
        field!!.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Closes every open screen (their observers and polling end with them). */
    fun closeAll() {
        stack.asReversed().forEach { runCatching { it.controller.pause().stop().destroy() } }
        stack.clear()
    }

    /** The user leaves the current screen for another and comes back to it. */
    fun comeBack() {
        stack.last().controller.pause().stop().restart().resume()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Holds [device] to the phone: the current screen's NFC foreground dispatch hands it the tag. */
    fun nfc(device: StandInNfcDevice) {
        stack.last().controller.newIntent(
            Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, device.tag())
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, arrayOf(device.ndefMessage))
        )
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Holds [device] to the phone while the current screen dispatches no NFC: the app's activity [cls], enabled,
     * whose filter takes the tag gets it.
     */
    fun nfcToApp(device: StandInNfcDevice, cls: Class<out Activity>) {
        val state = current.packageManager.getComponentEnabledSetting(ComponentName(current, cls))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state)
        // As the phone's NFC stack sends it: the tag with the NDEF message it read on discovery.
        Robolectric.buildActivity(cls, Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, device.tag())
            .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, arrayOf(device.ndefMessage)))
            .setup().pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Answers the photo screen that the current one asked with [request] as it answers once a photo is taken. */
    fun photo(request: Intent) {
        val photo = File(current.filesDir, "photo-${System.nanoTime()}.png")
        photo.writeBytes(Screens.photoFile().readBytes())
        answer(request, Intent().putExtra("image_uri", Uri.fromFile(photo)).putExtra("payload", request.getSerializableExtra("payload") as Serializable?))
    }

    /** Hands the current screen [result] from the screen it asked with [request]. */
    fun answer(request: Intent, result: Intent) {
        shadowOf(current).receiveResult(request, Activity.RESULT_OK, result)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the view [id] once it shows. */
    fun tapView(id: Int) = tapIn { it.id == id }

    /** Taps the main button of the screen's sticky button module (a View screen's). */
    fun tapMainButton() = tapIn { it is StickyButtonModule }

    /** Taps the first enabled clickable view in the first view that [find] takes. */
    private fun tapIn(find: (View) -> Boolean) {
        var clickable: View? = null
        waitFor {
            clickable = roots().flatMap { visibleViews(it) }.firstOrNull(find)
                ?.let { view -> visibleViews(view).firstOrNull { it.hasOnClickListeners() && it.isEnabled } }
            clickable != null
        }
        clickable!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/**
 * The lock SDK's server for a lockbox test class (`@ClassRule`): it knows the lockboxes' customer system and its
 * technician; the app reaches it in a DEVO environment through kfb.sdk.url.
 */
class LockSdkStandIn : ExternalResource() {
    lateinit var server: SdkRestStandInServer

    override fun before() {
        server = SdkRestStandInServer.start(0)
        System.setProperty(EnvironmentManager.ENVIRONMENT_SETTING, "DEVO")
        System.setProperty("kfb.sdk.url", "${server.baseUrl()}/eu-central-1")
    }

    override fun after() {
        System.clearProperty(EnvironmentManager.ENVIRONMENT_SETTING)
        System.clearProperty("kfb.sdk.url")
        server.stop()
    }
}
