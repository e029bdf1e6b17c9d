// The start: runs the app in Robolectric from the launcher activity that the manifest names and drives it
// with typed commands, one a line on standard input. It does the host's part only (the phone around the
// app): it holds no app class, layout or resource. See README.md, "Start the app".
package start

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.nfc.NdefMessage
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.NfcA
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.provider.Settings
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Checkable
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.google.android.gms.tasks.OnSuccessListener
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource
import java.io.File
import java.io.FileOutputStream
import java.lang.reflect.Proxy
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.GraphicsMode

/** Folder of the project (the one holding stubs/), found from the working directory. */
internal val projectDir: File = generateSequence(File(System.getProperty("user.dir")).absoluteFile) { it.parentFile }
    .firstOrNull { File(it, "stubs").isDirectory } ?: File(".").absoluteFile

fun main() {
    // Robolectric's settings, as the build's test runs use them.
    val repo = System.getProperty("maven.repo.local") ?: "${System.getProperty("user.home")}/.m2/repository"
    System.setProperty("robolectric.offline", "true")
    System.setProperty("robolectric.usePreinstrumentedJars", "false")
    System.setProperty("robolectric.dependency.dir", "$repo/org/robolectric/android-all/15-robolectric-14663667-2")
    // The environment and its hosts: a setting, pointed at the stand-ins on this machine.
    if (System.getProperty("kfb.environment") == null) System.setProperty("kfb.environment", "DEVO")
    startStandInServers()
    val result = JUnitCore.runClasses(StartSession::class.java)
    result.failures.forEach { println("start failed: ${it.message}\n${it.trace}") }
    System.exit(if (result.wasSuccessful()) 0 else 1)
}

/** Starts each stand-in server of stubs/ that is on the class path, on 127.0.0.1. */
private fun startStandInServers() {
    standIn("lamsstub.LamsStandInServer")?.let {
        System.setProperty("kfb.lams.url", it)
        println("LAMS stand-in at $it")
    } ?: println("no LAMS stand-in in the build")
    // The SDK picks a customer system's service URL by the region text in it.
    standIn("sdkstub.SdkRestStandInServer")?.let {
        sdkStandIn = servers.last()
        System.setProperty("kfb.sdk.url", "$it/eu-central-1")
        println("lock SDK REST stand-in at $it/eu-central-1")
    } ?: println("no lock SDK REST stand-in in the build")
    standIn("pinpointstub.PinpointStandInServer")?.let {
        System.setProperty("kfb.pinpoint.url", it)
        println("Pinpoint stand-in at $it")
    } ?: println("no Pinpoint stand-in in the build")
}

/** The servers the start started, in order; the lock SDK's REST stand-in (it knows the lock group and secret of its systems' locks). */
private val servers = mutableListOf<Any>()
// Held in the system properties: the session runs in Robolectric's sandbox, which loads its own copy of this file (a field here reads null there).
private var sdkStandIn: Any?
    get() = System.getProperties()["start.sdkStandIn"]
    set(value) { System.getProperties()["start.sdkStandIn"] = value }

/** Starts the stand-in server [name] on a free port through its `start(Int)` (static or on its companion); its base URL. */
private fun standIn(name: String): String? {
    val cls = try { Class.forName(name) } catch (e: ClassNotFoundException) { return null }
    val static = cls.methods.any { it.name == "start" && java.lang.reflect.Modifier.isStatic(it.modifiers) }
    val owner = if (static) null else cls.getField("Companion").get(null)
    val server = (owner?.javaClass ?: cls).getMethod("start", Int::class.javaPrimitiveType).invoke(owner, 0)
    servers += server
    return server.javaClass.getMethod("baseUrl").invoke(server) as String
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartSession {
    /** An open activity, and who started it for a result (with the request) if anyone did. */
    private class Opened(val controller: ActivityController<out Activity>, val caller: Activity?, val request: Intent?)

    private val stack = ArrayList<Opened>()
    private val current: Activity? get() = stack.lastOrNull()?.controller?.get()
    private val services = HashMap<String, ServiceController<Service>>()
    private var serviceStarts = 0
    /** A permission request the phone's prompt has not answered yet: the activity that asked, its request and code. */
    private var askedPermissions: Triple<Activity, Intent, Int>? = null
    /** A request to turn location on (the location settings check's resolution) that the phone's dialog has not answered. */
    private var askedLocationOn: Pair<Activity, ShadowActivity.IntentSenderRequest>? = null
    /** The app's page in the phone's settings, opened for a result and not left yet: the activity that opened it, the intent. */
    private var openedAppSettings: Pair<Activity, Intent>? = null
    private var seenSenderRequest: ShadowActivity.IntentSenderRequest? = null
    /** What an activity started, in the order it started them (Robolectric hands the latest first). */
    private val starts = ArrayDeque<Pair<Activity, ShadowActivity.IntentForResult>>()

    @Test
    fun run() {
        installDeviceStandIns()
        val app = RuntimeEnvironment.getApplication()
        println("application: ${app.javaClass.name}")
        // The phone has NFC, and it is on.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        NfcAdapter.getDefaultAdapter(app)?.let { shadowOf(it).setEnabled(true) }
        // Its location is on; the GPS fix is the kfb.location setting's (LAT,LON) when given, else none until `location`.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        System.getProperty("kfb.location")?.let { location(it) }
        // The content providers the manifest declares, created as the phone does at start (Robolectric does not).
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA).providers.orEmpty().forEach {
            runCatching { Robolectric.buildContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java)).create(it) }
                .onFailure { e -> println("provider ${it.name} failed: $e") }
        }
        val launcher = app.packageManager.queryIntentActivities(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName), 0
        ).firstOrNull()
        if (launcher == null) {
            println("the manifest names no launcher activity yet")
        } else {
            open(Intent(Intent.ACTION_MAIN).setClassName(app, launcher.activityInfo.name))
        }
        settle()
        printScreen()
        val input = System.`in`.bufferedReader()
        while (true) {
            print("> ")
            System.out.flush()
            val line = input.readLine()?.trim() ?: break
            if (line.isEmpty()) continue
            // Typed commands show on the terminal; piped ones are printed, so the transcript shows what was asked.
            if (System.console() == null) println(line)
            if (line == "quit") break
            try {
                command(line)
            } catch (e: Throwable) {
                println("error: $e")
            }
            settle()
            printScreen()
        }
        stack.asReversed().forEach { runCatching { it.controller.pause().stop().destroy() } }
        services.values.forEach { runCatching { it.destroy() } }
    }

    /** The phone's key store, which the JVM lacks, from stubs/ when it is there. */
    private fun installDeviceStandIns() {
        try {
            val standIn = Class.forName("stubs.sdk.keystore.AndroidKeyStoreStandIn")
            standIn.getMethod("install").invoke(standIn.getField("INSTANCE").get(null))
        } catch (e: ClassNotFoundException) {
            println("no key store stand-in in the build")
        }
    }

    private fun command(line: String) {
        val word = line.substringBefore(' ')
        val rest = line.substringAfter(' ', "")
        when (word) {
            "tap" -> tap(rest)
            "type" -> type(rest.substringBefore(' '), rest.substringAfter(' ', ""))
            // The back key as the phone hands it (no predictive back in the manifest): the activity's onBackPressed,
            // which a ComponentActivity passes on to its dispatcher's callbacks.
            "back" -> current?.onBackPressed() ?: println("no activity")
            "menu" -> menu(rest)
            "wait" -> repeat(5) { settle(); Thread.sleep(200) }
            "shot" -> shot(File(rest))
            "nfc" -> nfc(rest)
            "scan" -> scan(rest)
            "scroll" -> scroll(rest == "up")
            "draw" -> draw(rest)
            "location" -> location(rest)
            "web" -> web(rest)
            else -> println("commands: tap TEXT|#id, type #id|LABEL TEXT, back, menu ITEM|#id, wait, shot FILE.png, nfc TAG [SERIAL], scan CODE, scroll [up], draw #id|TEXT|TYPE, location LAT,LON|on|off, web URL, quit")
        }
    }

    private fun open(intent: Intent, caller: Activity? = null, request: Intent? = null) {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        stack.lastOrNull()?.controller?.pause()
        println("-> ${cls.name}")
        stack.add(Opened(Robolectric.buildActivity(cls, intent).setup(), caller, request))
    }

    /** Runs the main looper until it is idle, then follows what the app started, finished, or asked of the phone. */
    private fun settle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            // A frame's measure and layout, as the phone's draw pass runs them: a lazy list composes its items only then.
            current?.let { a -> views(a.window.decorView).filterIsInstance<ViewRootForTest>().forEach { it.measureAndLayoutForTest() } }
            if (followServices()) return@repeat
            val activity = current ?: return
            generateSequence { shadowOf(activity).nextStartedActivityForResult }.toList().asReversed().forEach { starts.add(activity to it) }
            val started = starts.removeFirstOrNull()
            val sender = shadowOf(activity).lastIntentSenderRequest
            if (sender != null && sender !== seenSenderRequest) {
                // A resolution (the location settings check's): the phone's dialog asks to turn location on.
                seenSenderRequest = sender
                askedLocationOn = activity to sender
            } else if (started != null) {
                handleStarted(started.first, started.second.intent, started.second.requestCode)
            } else if (activity.isFinishing) {
                val finished = stack.removeAt(stack.size - 1)
                println("<- ${activity.javaClass.name} finished")
                finished.controller.pause().stop().destroy()
                stack.lastOrNull()?.controller?.resume()
                // A result goes back to the activity that asked for it.
                if (finished.caller != null && finished.request != null && finished.caller === current) {
                    val shadow = shadowOf(activity)
                    shadowOf(finished.caller).receiveResult(finished.request, shadow.resultCode, shadow.resultIntent)
                }
            } else {
                return
            }
        }
    }

    /** Starts and stops the app's services when the app asks, as the phone does; true when there was one. */
    private fun followServices(): Boolean {
        val host = shadowOf(RuntimeEnvironment.getApplication())
        val started = host.nextStartedService
        if (started != null) {
            val name = started.component?.className
            if (name == null || RuntimeEnvironment.getApplication().packageManager.resolveService(started, 0) == null) {
                println("service not in the manifest: $started")
                return true
            }
            @Suppress("UNCHECKED_CAST")
            val controller = services.getOrPut(name) {
                Robolectric.buildService(Class.forName(name) as Class<Service>, started).create()
            }
            controller.withIntent(started).startCommand(0, ++serviceStarts)
            println("service started: $name")
            return true
        }
        val stopped = host.nextStoppedService ?: return false
        services.remove(stopped.component?.className)?.let {
            it.destroy()
            println("service stopped: ${stopped.component?.className}")
        }
        return true
    }

    /** Opens the app's own activities; answers the ones the phone would, in the plainest way. */
    private fun handleStarted(from: Activity, intent: Intent, requestCode: Int) {
        val app: Application = RuntimeEnvironment.getApplication()
        val resolved = intent.component
            ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.let { ComponentName(it.packageName, it.name) }
        if (resolved != null && resolved.packageName == app.packageName) {
            val target = Intent(intent).setComponent(resolved)
            if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
                stack.forEach { runCatching { it.controller.pause().stop().destroy() } }
                stack.clear()
            }
            // CLEAR_TOP finishes what stands above an open instance; SINGLE_TOP hands the intent to the one on top.
            val index = stack.indexOfLast { it.controller.get().javaClass.name == resolved.className }
            // One that others cover was paused under them: uncovered, it resumes after its new intent, as on the phone.
            val covered = index in 0 until stack.size - 1
            if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 && index >= 0) {
                while (stack.size > index + 1) stack.removeAt(stack.size - 1).controller.pause().stop().destroy()
                if (intent.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP == 0) stack.removeAt(index).controller.pause().stop().destroy()
            }
            val top = stack.lastOrNull()
            if (intent.flags and (Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 &&
                top != null && top.controller.get().javaClass.name == resolved.className) {
                println("-> ${resolved.className} (new intent)")
                top.controller.newIntent(target)
                if (covered) top.controller.resume()
            } else {
                open(target, if (requestCode >= 0) from else null, if (requestCode >= 0) intent else null)
            }
            return
        }
        if (intent.action == ACTION_REQUEST_PERMISSIONS && requestCode >= 0) {
            // The phone asks the user; `tap Allow` or `tap Deny` answers.
            askedPermissions = Triple(from, intent, requestCode)
            return
        }
        if (intent.action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS && requestCode >= 0) {
            // The app's settings page: `tap Allow` turns on the permissions the app asks for, `tap Back` leaves it.
            openedAppSettings = from to intent
            return
        }
        println("outgoing: $intent")
        val photo = File(projectDir, "stubs/core/photo.png")
        when {
            intent.action == MediaStore.ACTION_IMAGE_CAPTURE -> {
                val output = intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)
                if (output != null) {
                    app.contentResolver.openOutputStream(output)?.use { it.write(photo.readBytes()) }
                }
                val data = Intent().putExtra("data", BitmapFactory.decodeFile(photo.path))
                shadowOf(from).receiveResult(intent, Activity.RESULT_OK, data)
                println("answered with $photo")
            }
            requestCode >= 0 && (intent.action in listOf(Intent.ACTION_GET_CONTENT, Intent.ACTION_PICK, Intent.ACTION_OPEN_DOCUMENT,
                MediaStore.ACTION_PICK_IMAGES) || intent.type?.startsWith("image/") == true) -> {
                // The gallery: the photo, as a file the app can read.
                val picked = File(app.cacheDir, "picked-${System.nanoTime()}.png").apply { writeBytes(photo.readBytes()) }
                shadowOf(from).receiveResult(intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
                println("answered with $photo")
            }
            requestCode >= 0 -> shadowOf(from).receiveResult(intent, Activity.RESULT_CANCELED, null)
        }
    }

    private fun views(view: View): Sequence<View> = sequence {
        if (view.visibility != View.VISIBLE) return@sequence
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(views(view.getChildAt(i)))
    }

    // Ids that views generate for themselves (below the packages' resource ids) name no resource.
    private fun idName(view: View): String? = if (view.id == View.NO_ID || view.id ushr 24 == 0) null else
        runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull()

    private fun semantics(root: View): List<SemanticsNode> = views(root).filterIsInstance<ViewRootForTest>()
        .flatMap { owner -> generateSequence(listOf(owner.semanticsOwner.unmergedRootSemanticsNode)) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten() }
        .toList()

    private fun nodeText(node: SemanticsNode): String = listOfNotNull(
        node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" "),
        node.config.getOrNull(SemanticsProperties.EditableText)?.text,
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" "),
    ).joinToString(" ")

    /** The windows of the screen, the top one first: the current activity's shown dialogs and sheets (newest first), then its own. */
    private fun windows(): List<View> = ShadowDialog.getShownDialogs()
        .filter { dialog -> dialog.isShowing && generateSequence(dialog.context) { (it as? ContextWrapper)?.baseContext }.any { it === current } }
        .mapNotNull { it.window?.decorView }.reversed() + listOfNotNull(current?.window?.decorView)

    /** The shown views of every window of the screen, the top window's first. */
    private fun shownViews(): Sequence<View> = windows().asSequence().flatMap { views(it) }

    private fun printScreen() {
        val activity = current ?: return println("[no activity]")
        println("[${activity.javaClass.name}]")
        askedPermissions?.let { println("  (over it: the phone asks to allow ${permissionsOf(it.second).joinToString()})\n  \"Allow\"\n  \"Deny\"") }
        askedLocationOn?.let { println("  (over it: the phone asks to turn on location)\n  \"Turn on\"\n  \"No thanks\"") }
        openedAppSettings?.let { println("  (over it: the phone's settings page of the app)\n  \"Allow\"\n  \"Back\"") }
        windows().forEach { root -> printWindow(root, root !== activity.window.decorView) }
    }

    private fun printWindow(root: View, dialog: Boolean) {
        if (dialog) println("  (over it: ${root.context.javaClass.simpleName.ifEmpty { "dialog" }})")
        views(root).forEach { view ->
            // A web page is not drawn here: its address is shown.
            if (view is WebView) println("  WebView${idName(view)?.let { " #$it" } ?: ""} ${shadowOf(view).lastLoadedUrl ?: "(nothing loaded)"}")
            val text = (view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
            val hint = (view as? TextView)?.hint?.toString()?.takeIf { it.isNotBlank() && text == null }
            val id = idName(view)
            if (text != null || hint != null || (id != null && (view.isClickable || view is Checkable))) {
                val state = listOfNotNull(
                    if (!view.isEnabled) "disabled" else null,
                    (view as? Checkable)?.let { if (it.isChecked) "checked" else "unchecked" },
                ).joinToString(" ")
                println("  ${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""}${text?.let { " \"$it\"" } ?: ""}${hint?.let { " (hint \"$it\")" } ?: ""}${if (state.isEmpty()) "" else " [$state]"}")
            }
        }
        semantics(root).forEach { node ->
            val text = nodeText(node)
            val tag = node.config.getOrNull(SemanticsProperties.TestTag)
            val clickable = node.config.getOrNull(SemanticsActions.OnClick) != null
            if (text.isNotBlank() || tag != null) {
                val disabled = node.config.getOrNull(SemanticsProperties.Disabled) != null
                println("  compose${tag?.let { " #$it" } ?: ""} \"$text\"${if (clickable) " [clickable]" else ""}${if (disabled) " [disabled]" else ""}")
            }
        }
    }

    private fun findView(target: String): View? {
        val all = shownViews()
        return if (target.startsWith("#")) all.firstOrNull { idName(it) == target.drop(1) }
        else all.firstOrNull { (it as? TextView)?.text?.toString() == target || it.contentDescription?.toString() == target }
    }

    private fun findNode(target: String): SemanticsNode? {
        val nodes = windows().flatMap { semantics(it) }
        return if (target.startsWith("#")) nodes.firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == target.drop(1) }
        else nodes.firstOrNull { nodeText(it) == target } ?: nodes.firstOrNull { nodeText(it).contains(target) }
    }

    private fun permissionsOf(request: Intent) = request.getStringArrayExtra(EXTRA_PERMISSION_NAMES).orEmpty()

    private fun tap(target: String) {
        val asked = askedPermissions
        if (asked != null && (target == "Allow" || target == "Deny")) {
            // The phone's permission prompt: the answer goes back to the activity that asked, as the phone's does.
            askedPermissions = null
            val (from, request, _) = asked
            val names = permissionsOf(request)
            if (target == "Allow") shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*names)
            val result = if (target == "Allow") PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
            shadowOf(from).receiveResult(request, Activity.RESULT_OK, Intent().putExtra(EXTRA_PERMISSION_NAMES, names)
                .putExtra(EXTRA_PERMISSION_RESULTS, IntArray(names.size) { result }))
            return
        }
        val settings = openedAppSettings
        if (settings != null && (target == "Allow" || target == "Back")) {
            openedAppSettings = null
            val app = RuntimeEnvironment.getApplication()
            if (target == "Allow") shadowOf(app).grantPermissions(*app.packageManager
                .getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty())
            // The settings page gives no result; the app reads the permission when it is back.
            shadowOf(settings.first).receiveResult(settings.second, Activity.RESULT_CANCELED, null)
            return
        }
        val locationOn = askedLocationOn
        if (locationOn != null && (target == "Turn on" || target == "No thanks")) {
            askedLocationOn = null
            if (target == "Turn on") location("on")
            shadowOf(locationOn.first).callOnActivityResult(locationOn.second.requestCode,
                if (target == "Turn on") Activity.RESULT_OK else Activity.RESULT_CANCELED, null)
            return
        }
        val view = findView(target)
        if (view != null) {
            // A label inside a clickable row: the row takes the tap.
            val clickable = generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable } ?: view
            if (!clickable.isEnabled) return println("$target is disabled")
            clickable.performClick()
            return
        }
        val node = findNode(target) ?: return println("nothing shows $target")
        val clickable = generateSequence(node) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }
            ?: return println("$target is not clickable")
        // A disabled node keeps its click action, but a finger's tap does nothing, as for a view.
        if (clickable.config.getOrNull(SemanticsProperties.Disabled) != null) return println("$target is disabled")
        clickable.config[SemanticsActions.OnClick].action?.invoke()
    }

    /** Scrolls the top window's largest list or scroll view (or Compose scrollable) most of a screen on, or back, as a finger does. */
    private fun scroll(up: Boolean) {
        val root = windows().firstOrNull() ?: return
        val direction = if (up) -1 else 1
        val view = views(root).filter { it !is ViewRootForTest && it.canScrollVertically(direction) }.maxByOrNull { it.height }
        if (view != null) return view.scrollBy(0, direction * view.height * 3 / 4)
        val node = semantics(root).filter { it.config.getOrNull(SemanticsActions.ScrollBy) != null }.maxByOrNull { it.boundsInRoot.height }
            ?: return println("nothing scrolls ${if (up) "up" else "down"}")
        node.config[SemanticsActions.ScrollBy].action?.invoke(0f, direction * node.boundsInRoot.height * 3 / 4)
    }

    /**
     * A finger's stroke across the view [target] (as `tap` finds it, else by its type's name, e.g. SignaturePad):
     * down, a few moves and up, a frame apart, through the window's touch dispatch to the view's own handling.
     */
    private fun draw(target: String) {
        val view = findView(target) ?: shownViews().firstOrNull { it.javaClass.simpleName == target }
            ?: return println("nothing shows $target")
        val origin = IntArray(2).also { view.getLocationInWindow(it) }
        val down = SystemClock.uptimeMillis()
        val steps = 5
        for (step in 0..steps) {
            val action = when (step) { 0 -> MotionEvent.ACTION_DOWN; steps -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            // From a fifth to four fifths across, in a zigzag about the middle.
            val x = origin[0] + view.width * (1 + 3f * step / steps) / 5
            val y = origin[1] + view.height * (2 + step % 2) / 5f
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0)
            view.rootView.dispatchTouchEvent(event)
            event.recycle()
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))
        }
    }

    private fun type(target: String, text: String) {
        val root = windows().firstOrNull() ?: return
        // A field with an id may hold its text box inside it (a text input layout).
        val field = if (target.startsWith("#")) findView(target)?.let { found -> views(found).filterIsInstance<EditText>().firstOrNull() }
        else views(root).filterIsInstance<EditText>().firstOrNull { it.hint?.toString() == target }
            ?: views(root).filterIsInstance<TextView>().firstOrNull { it.text.toString() == target }?.let { label ->
                // A label beside its field: the next text field after it.
                fun y(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1]
                views(root).filterIsInstance<EditText>().firstOrNull { y(it) >= y(label) }
            }
        if (field != null) {
            field.requestFocus()
            field.setText(text)
            return
        }
        val node = findNode(target) ?: return println("no field $target")
        val setText = generateSequence(node) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null }
            ?: return println("$target takes no text")
        setText.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text))
    }

    /** An item of the options menu, else of a toolbar's menu on the screen (the screens' own toolbars). */
    private fun menu(item: String) {
        val activity = current ?: return
        val menus = listOfNotNull(shadowOf(activity).optionsMenu) + shownViews().mapNotNull {
            (it as? androidx.appcompat.widget.Toolbar)?.menu ?: (it as? android.widget.Toolbar)?.menu
        }
        fun idOf(it: MenuItem) = "#" + runCatching { activity.resources.getResourceEntryName(it.itemId) }.getOrNull()
        val items = menus.flatMap { menu -> (0 until menu.size()).map { menu to menu.getItem(it) } }
        val (menu, menuItem) = items.firstOrNull { (_, it) -> it.title?.toString() == item || idOf(it) == item }
            ?: return println(if (items.isEmpty()) "no menu" else "no menu item $item; the menu: ${items.joinToString { (_, it) -> "\"${it.title ?: ""}\" ${idOf(it)}" }}")
        if (menu === shadowOf(activity).optionsMenu) activity.onOptionsItemSelected(menuItem) else menu.performIdentifierAction(menuItem.itemId, 0)
    }

    private fun shot(file: File) {
        val root = current?.window?.decorView ?: return
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("wrote ${file.absolutePath} (${bitmap.width}x${bitmap.height})")
    }

    /**
     * The phone's NFC dispatch of the stand-in device named [args]' first word (stubs/), whose serial number is its
     * second word (the NFC devices of the LAMS stand-in's seed are listed): to the reader-mode callback when one is
     * on; else to the current activity's foreground dispatch (its pending intent, filled in with the tag, as the
     * phone sends it) when its filters take the tag; else to the app's enabled activities whose intent filters take
     * it (NDEF, then TAG discovered).
     */
    private fun nfc(args: String) {
        val app = RuntimeEnvironment.getApplication()
        val activity = current ?: return println("no activity")
        val name = args.substringBefore(' ').ifEmpty { "com.evraren:nfclock" }
        val serial = args.substringAfter(' ', "").trim().ifEmpty { "$DEFAULT_SERIAL" }.toLongOrNull()
            ?: return println("the serial number is a number: nfc TAG SERIAL")
        // A lock of a customer system of the lock SDK's stand-in is programmed to its lock group and secret (it opens with the system's keys).
        val lock = sdkStandIn?.let { it.javaClass.getMethod("lockOf", Long::class.javaPrimitiveType).invoke(it, serial) as Pair<*, *>? }
        val device = try {
            val cls = Class.forName("stubs.sdk.nfc.StandInNfcDevice")
            if (lock != null && "://" !in name) cls.getConstructor(String::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java, ByteArray::class.java)
                .newInstance(name, serial, 2150, 0x86, lock.first, lock.second)
            else cls.getConstructor(String::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                .newInstance(name, serial, 0x0102, 0x86)
        } catch (e: ClassNotFoundException) {
            return println("no NFC stand-in in the build")
        }
        val tag = device.javaClass.getMethod("tag").invoke(device) as Tag
        val message = runCatching { device.javaClass.getMethod("getNdefMessage").invoke(device) as NdefMessage }.getOrNull()
        fun discovered(action: String) = Intent(action).putExtra(NfcAdapter.EXTRA_TAG, tag).putExtra(NfcAdapter.EXTRA_ID, tag.id).apply {
            if (message != null) putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, arrayOf(message))
        }
        val record = message?.records?.firstOrNull()
        val ndef = discovered(NfcAdapter.ACTION_NDEF_DISCOVERED).apply {
            record?.toUri()?.let { data = it } ?: record?.toMimeType()?.let { type = it }
        }
        val candidates = if (record != null) listOf(ndef, discovered(NfcAdapter.ACTION_TAG_DISCOVERED)) else listOf(discovered(NfcAdapter.ACTION_TAG_DISCOVERED))
        println("NFC: $name, serial number $serial ${NfcA.get(tag)?.let { "NfcA" } ?: ""} ${record?.toUri() ?: ""}")
        if ("://" !in name) seedNfcDevices().takeIf { it.isNotEmpty() }?.let { println("  (the LAMS stand-in's NFC devices, by serial number: ${it.joinToString()})") }
        val adapter = NfcAdapter.getDefaultAdapter(app) ?: return println("the phone has no NFC")
        val nfc = shadowOf(adapter)
        when {
            nfc.isInReaderMode -> nfc.dispatchTagDiscovered(tag)
            nfc.enabledActivity === activity && nfc.intent != null -> {
                val filters = nfc.filters
                val fill = if (filters == null) discovered(NfcAdapter.ACTION_TAG_DISCOVERED)
                else candidates.firstOrNull { intent -> filters.any { it.match(app.contentResolver, intent, false, "nfc") >= 0 } }
                if (fill == null) return println("the screen's NFC filters do not take this tag")
                // The screen's pending intent (itself, SINGLE_TOP) with the tag filled in.
                handleStarted(activity, Intent(shadowOf(nfc.intent).savedIntent).apply { fillIn(fill, 0) }, -1)
            }
            else -> {
                val intent = candidates.firstOrNull {
                    app.packageManager.queryIntentActivities(Intent(it).setPackage(app.packageName), 0).isNotEmpty()
                } ?: return println("nothing in the app takes this tag")
                val info = app.packageManager.queryIntentActivities(Intent(intent).setPackage(app.packageName), 0).first().activityInfo
                handleStarted(activity, Intent(intent).setClassName(info.packageName, info.name), -1)
            }
        }
    }

    /**
     * The camera's reading of [code] on a scan screen: the barcode scanner's result for a frame that shows it, handed
     * to the screen's camera preview (the view that takes the scanner's results) as the scanner hands it.
     */
    private fun scan(code: String) {
        if (code.isEmpty()) return println("scan CODE")
        @Suppress("UNCHECKED_CAST")
        val preview = shownViews().firstOrNull { it is OnSuccessListener<*> } as OnSuccessListener<List<Barcode>>?
            ?: return println("no camera preview on this screen")
        val read = Proxy.newProxyInstance(BarcodeSource::class.java.classLoader, arrayOf(BarcodeSource::class.java)) { _, method, _ ->
            when (method.name) {
                "getRawValue", "getDisplayValue" -> code
                "getFormat" -> Barcode.FORMAT_QR_CODE
                "getValueType" -> Barcode.TYPE_TEXT
                else -> null
            }
        } as BarcodeSource
        println("camera reads: $code")
        preview.onSuccess(listOf(Barcode(read)))
    }

    /** The phone's location: on or off, or a GPS fix at LAT,LON (what Play services' fused provider then serves the app). */
    private fun location(args: String) {
        val manager = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java))
        if (args == "on" || args == "off") return manager.setLocationEnabled(args == "on")
        val (latitude, longitude) = args.split(',').mapNotNull { it.trim().toDoubleOrNull() }.takeIf { it.size == 2 }
            ?: return println("location LAT,LON|on|off")
        manager.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            accuracy = 5f
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        println("GPS fix: $latitude,$longitude")
    }

    /**
     * The current screen's web view goes to [url], as to a page the user goes to there: the view loads it and its own
     * clients get a successful page load's callbacks (its start and finish), which Robolectric's web view gives only when asked.
     */
    private fun web(url: String) {
        if (url.isEmpty()) return println("web URL")
        val view = shownViews().filterIsInstance<WebView>().firstOrNull() ?: return println("no web view on this screen")
        shadowOf(view).performSuccessfulPageLoadClientCallbacks()
        view.loadUrl(url)
    }

    /** The NFC devices (lockboxes) of the LAMS stand-in's seed: "serial (status, job)". */
    private fun seedNfcDevices(): List<String> = runCatching {
        val seed = com.google.gson.JsonParser.parseString(File(projectDir, "stubs/lams/lams-seed.json").readText()).asJsonObject
        seed.getAsJsonArray("devices").map { it.asJsonObject }.filter { it.get("connectivityType")?.asString == "NFC" }.map { device ->
            "${device.get("deviceSerialNumber").asString} (${listOfNotNull(device.get("status")?.asString, device.get("jobId")?.asString).joinToString()})"
        }
    }.getOrDefault(emptyList())

    private companion object {
        /** The serial number of the stand-in NFC device when `nfc` names none: a new lockbox of the LAMS seed. */
        const val DEFAULT_SERIAL = 1000001L

        /** The phone's permission request (the system's permission controller) and its extras. */
        const val ACTION_REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS"
        const val EXTRA_PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
        const val EXTRA_PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS"
    }
}
