package com.amazon.kfb.install.activityflows.hub

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.view.Choreographer
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.amazon.kfb.install.business.environment.EnvironmentManager
import com.amazon.weblab.mobile.MobileWeblabClientFactory
import com.amplifyframework.core.Amplify
import com.amazon.kfb.install.R
import com.amazon.kfb.install.abstractbarcodereader.ui.camera.CameraSourcePreview
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource
import java.lang.reflect.Proxy
import com.google.gson.JsonObject
import io.reactivex.plugins.RxJavaPlugins
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import lamsstub.LamsStandInServer
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.sdk.keystore.AndroidKeyStoreStandIn

/** What a finger does on the hub's screens in the job tests: wait, tap, type, and see what a screen started. */
object Screens {
    /** Runs the main looper (and lets background work go on) until the condition holds, for at least 60 s. */
    fun waitFor(condition: () -> Boolean) {
        // Counted real pauses (a latch's timed wait): the stand-in servers answer on their own threads.
        // The condition is asked once a round: it may take what it finds (a started activity).
        val pause = CountDownLatch(1)
        var rounds = 0
        var met = condition()
        while (!met && rounds++ < 6000) {
            shadowOf(Looper.getMainLooper()).idle()
            pause.await(10, TimeUnit.MILLISECONDS)
            met = condition()
        }
        if (!met) printAppLog()
        assertTrue("timed out", met)
    }

    /** Lets the screen's loads finish (its loading indicator stays away). */
    fun settle(activity: FragmentActivity) {
        var quiet = 0
        waitFor {
            if (activity.supportFragmentManager.findFragmentByTag("TAG_ACTIVITY_HUD")?.isAdded == true) quiet = 0 else quiet++
            quiet >= 30
        }
    }

    /** The end of the app's own log file (LogUtils), to see why a wait ran out. */
    fun printAppLog() {
        RuntimeEnvironment.getApplication().filesDir.walk().filter { it.isFile && "log" in it.name.lowercase() }.forEach {
            println("---- ${it.name}")
            it.readLines().takeLast(60).forEach(::println)
        }
    }

    /**
     * Each test's Application is a fresh process of the app, but the sandbox keeps static state between tests: the
     * weblab client factory's register of live clients (one per user) is emptied, and WorkManager (which the lock SDK's
     * module sets up) is left uninitialised, as a new process would have them (the manifest's startup provider
     * initialises WorkManager again, and fails when an earlier test's instance is still there).
     */
    fun freshProcess() {
        val clients = MobileWeblabClientFactory::class.java.getDeclaredField("sClients").apply { isAccessible = true }
        (clients.get(null) as MutableMap<*, *>).clear()
        Class.forName("androidx.work.impl.WorkManagerImpl").getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        val previous = RxJavaPlugins.getErrorHandler()
        RxJavaPlugins.setErrorHandler { e -> e.printStackTrace(System.out); previous?.accept(e) }
        freshUi()
    }

    /** A fresh process of the app with the LAMS stand-in's installer signed in. */
    fun signInInstaller() {
        freshProcess()
        val done = CountDownLatch(1)
        Amplify.Auth.signIn("installer@example.com", "Install-2024", { done.countDown() }, { done.countDown() })
        done.await()
    }

    /**
     * Compose keeps one UI dispatcher per JVM (`AndroidUiDispatcher.Main`, which also runs the snapshot manager that
     * tells screens of state changes), bound to the Choreographer of the test that first drew a Compose screen.
     * Robolectric gives each test a new Choreographer and clock and drops the main looper's queue when a test ends:
     * a dispatch still queued then is lost while its "scheduled" flag stays set, and from then on no Compose screen in
     * the JVM recomposes on a state change (the screens keep their first state: an empty checklist, a list without
     * its rows). A new process starts with a fresh dispatcher: this one gets this test's Choreographer and what was
     * queued is scheduled again.
     */
    fun freshUi() {
        val main = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        fun field(owner: Any, name: String) = owner.javaClass.getDeclaredField(name).apply { isAccessible = true }
        val choreographer = Choreographer.getInstance()
        field(main, "choreographer").set(main, choreographer)
        field(main.frameClock, "choreographer").set(main.frameClock, choreographer)
        val stuck = listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch").filter { field(main, it).getBoolean(main) }
        stuck.forEach { field(main, it).setBoolean(main, false) }
        main.dispatch(EmptyCoroutineContext, Runnable {})
        val snapshots = Class.forName("androidx.compose.ui.platform.GlobalSnapshotManager")
        val sent = snapshots.getDeclaredField("sent").apply { isAccessible = true }.get(null) as AtomicBoolean
        if (stuck.isNotEmpty() || sent.get()) println("[screens] Compose UI dispatcher left scheduled by an earlier test ($stuck, snapshot notice sent=${sent.get()}): scheduled again")
        sent.set(false)
        Snapshot.sendApplyNotifications()
    }

    fun views(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(views(view.getChildAt(i)))
    }

    /** The visible views of a window (a view set invisible or gone hides those inside it). */
    fun visibleViews(view: View): Sequence<View> = sequence {
        if (view.visibility != View.VISIBLE) return@sequence
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(visibleViews(view.getChildAt(i)))
    }

    /** Every semantics node of a Compose root, level by level. */
    fun semanticsNodes(root: ViewRootForTest): Sequence<SemanticsNode> =
        generateSequence(listOf(root.semanticsOwner.unmergedRootSemanticsNode)) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten()

    /** The photo that the camera and the gallery hand the app (`stubs/core/photo.png`). */
    fun photoFile(): File =
        generateSequence(File("").absoluteFile) { it.parentFile }.map { File(it, "stubs/core/photo.png") }.first { it.exists() }

    /** The open dialogs and sheets (newest first), then the activity's own window. */
    fun windows(activity: Activity): List<View> =
        (activity as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty()
            .filterIsInstance<DialogFragment>().mapNotNull { it.dialog?.window?.decorView }.reversed() +
            activity.window.decorView

    /** Taps the Compose node with this test tag (or the clickable node around it). */
    fun tapTag(activity: Activity, tag: String) {
        shadowOf(Looper.getMainLooper()).idle()
        val node = views(activity.window.decorView).filterIsInstance<ViewRootForTest>().flatMap { semanticsNodes(it) }
            .first { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
        generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Clicks the (first enabled) button inside a view or button module. */
    fun click(view: View) {
        shadowOf(Looper.getMainLooper()).idle()
        views(view).first { it.hasOnClickListeners() && it.isEnabled }.performClick()
    }

    /** Taps the shown text in the top dialog or the screen: the row or button holding it takes the tap. */
    fun tapText(activity: Activity, text: String) {
        var label: View? = null
        waitFor {
            // A sheet's list shows its rows once laid out at the sheet's full height (as the finger drags it up).
            windows(activity).dropLast(1).flatMap { views(it) }.filterIsInstance<RecyclerView>()
                .filter { it.isShown && it.childCount < (it.adapter?.itemCount ?: 0) }
                .forEach {
                    it.measure(View.MeasureSpec.makeMeasureSpec(maxOf(it.width, 1080), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
                    it.layout(it.left, it.top, it.left + it.measuredWidth, it.top + 4000)
                }
            label = windows(activity).asSequence().flatMap { views(it) }
                .firstOrNull { it.isShown && (it as? TextView)?.text?.toString() == text }
            label != null
        }
        val chain = generateSequence(label) { it.parent as? View }
        (chain.firstOrNull { it.hasOnClickListeners() } ?: chain.first { it.isClickable }).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun type(field: View, text: String) {
        (field as? EditText ?: views(field).filterIsInstance<EditText>().first()).setText(text)
    }

    fun shows(activity: Activity, text: String): Boolean =
        windows(activity).asSequence().flatMap { views(it) }.any { it.isShown && (it as? TextView)?.text?.toString() == text }

    /** The camera's reading of [code] on a scan screen: the barcode scanner's result handed to the screen's camera preview. */
    fun scan(activity: Activity, code: String) {
        val read = Proxy.newProxyInstance(BarcodeSource::class.java.classLoader, arrayOf(BarcodeSource::class.java)) { _, method, _ ->
            when (method.name) {
                "getRawValue" -> code
                "getFormat" -> Barcode.FORMAT_QR_CODE
                else -> null
            }
        } as BarcodeSource
        activity.findViewById<CameraSourcePreview>(R.id.cameraPreview).onSuccess(listOf(Barcode(read)))
    }

    /**
     * Creates the content providers the manifest declares, as the phone does at start (Robolectric does not). ML Kit's
     * context, which its provider sets up once a process, is cleared first: the sandbox keeps an earlier test's.
     */
    fun installProviders() {
        MlKitContext::class.java.declaredFields.filter { it.type == MlKitContext::class.java }.forEach { it.isAccessible = true; it.set(null, null) }
        val app = RuntimeEnvironment.getApplication()
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty().forEach {
            Robolectric.buildContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java)).create(it)
        }
    }

    /** The next activity this one started (waiting for it). */
    fun startedActivity(from: Activity): Intent {
        var intent: Intent? = null
        waitFor { shadowOf(from).nextStartedActivity?.also { intent = it } != null }
        return intent!!
    }
}

/**
 * A job test class's back end (`@ClassRule`): the phone's key store, which holds the app database's key, and the LAMS
 * stand-in, which the app reaches through the `kfb.lams.url` setting while the class runs, its seed's state changed by
 * [seedChange] where the class needs its own.
 */
class LamsStandIn(private val seedChange: (JsonObject) -> Unit = {}) : ExternalResource() {
    private lateinit var server: LamsStandInServer

    override fun before() {
        AndroidKeyStoreStandIn.install()
        server = LamsStandInServer.start(0) { seedChange(it) }
        System.setProperty(EnvironmentManager.LAMS_URL_SETTING, server.baseUrl())
    }

    override fun after() {
        System.clearProperty(EnvironmentManager.LAMS_URL_SETTING)
        server.stop()
    }
}

/** Each job test (`@Rule`): the app as a fresh process with the stand-in's installer signed in ([Screens.signInInstaller]). */
class SignedInInstaller : ExternalResource() {
    override fun before() = Screens.signInInstaller()
}

/**
 * The phone's side of a screen flow: opens the app's screens that the current one starts (a result goes back to the
 * screen that asked for it when one finishes), answers the gallery with stubs/core/photo.png, and keeps the other
 * outgoing intents (dialer, settings) in [outside].
 */
class Phone {
    private class Screen(val controller: ActivityController<out Activity>, val request: Intent?)

    private val stack = ArrayList<Screen>()
    val outside = ArrayList<Intent>()
    val current: Activity get() = stack.last().controller.get()

    fun open(intent: Intent): Activity {
        stack.lastOrNull()?.controller?.pause()?.stop()
        stack.add(Screen(Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup(), null))
        return current
    }

    private fun settle() {
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idle()
            val activity = current
            val started = shadowOf(activity).nextStartedActivityForResult
            val photo = Screens.photoFile()
            when {
                started != null && started.intent.component?.packageName == activity.packageName -> {
                    stack.last().controller.pause().stop()
                    val cls = Class.forName(started.intent.component!!.className).asSubclass(Activity::class.java)
                    stack.add(Screen(Robolectric.buildActivity(cls, started.intent).setup(), started.intent.takeIf { started.requestCode >= 0 }))
                }
                started != null && started.intent.action in GALLERY ->
                    shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
                started != null -> outside.add(started.intent)
                activity.isFinishing && stack.size > 1 -> {
                    val done = stack.removeAt(stack.size - 1)
                    done.controller.pause().stop().destroy()
                    done.request?.let { shadowOf(current).receiveResult(it, shadowOf(activity).resultCode, shadowOf(activity).resultIntent) }
                    stack.last().controller.restart().resume()
                }
                else -> return
            }
        }
    }

    /** Follows the flow until [cls] is the current screen. */
    fun <A : Activity> waitForScreen(cls: Class<A>): A {
        Screens.waitFor { settle(); cls.isInstance(current) }
        return cls.cast(current)
    }

    /** Taps the shown text (a button, a row, a dialog's or sheet's button) on the current screen. */
    fun tap(text: String) {
        Screens.tapText(current, text)
        settle()
    }

    /** The phone's back key. */
    fun back() {
        current.onBackPressed()
        settle()
    }

    /** Closes every screen (a new flow starts from a fresh screen). */
    fun closeAll() {
        stack.asReversed().forEach { runCatching { it.controller.pause().stop().destroy() } }
        stack.clear()
    }

    private companion object {
        val GALLERY = setOf(MediaStore.ACTION_PICK_IMAGES, Intent.ACTION_GET_CONTENT, Intent.ACTION_OPEN_DOCUMENT, "androidx.activity.result.contract.action.PICK_IMAGES")
    }
}
