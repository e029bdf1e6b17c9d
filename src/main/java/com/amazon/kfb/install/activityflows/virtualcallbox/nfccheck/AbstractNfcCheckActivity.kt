/*
 * Runs an NFC tag scan for a check flow and routes the scan's events to screens that subclasses
 * supply. The view model posts NfcScanEvent values, and handleScanEvent turns each one into one of
 * these: starting or stopping NFC foreground dispatch, opening another screen, or calling a
 * subclass hook. While dispatch is on, a matching tag arrives through onNewIntent. processTag
 * reads it, and readNdefUri passes its first URI record, or a debug override, to onUriResolved. A
 * debug setting can skip scanning at creation and show the success screen straight away.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.nfc.NdefMessage
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.Ndef
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.AbstractToolbarAndBackPressBehaviorDelegateActivity
import com.amazon.kfb.install.activityflows.base.LeoAbstractXmlBaseActivity
import com.amazon.kfb.install.activityflows.base.ToolbarBehaviorDelegate
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.basic.UnknownValidationErrorEvent
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.secondcheck.errors.SecondNfcUnknownErrorActivity
import com.amazon.kfb.install.activityflows.webview.GenericWebViewActivity
import com.amazon.kfb.install.data.proguardexempt.model.BooleanDebugItemData
import com.amazon.kfb.install.data.proguardexempt.model.ValidatedTextInputDebugItemData
import com.amazon.kfb.install.databinding.ActivityNfcPreCheckBinding
import com.amazon.kfb.install.logging.LogUtils
import java.io.IOException

abstract class AbstractNfcCheckActivity : LeoAbstractXmlBaseActivity<ActivityNfcPreCheckBinding>() {

    companion object

    private fun startForegroundDispatch(activity: Activity, adapter: NfcAdapter?) {
        // The filter only matches NDEF tags whose data uses the http or https scheme, so tags with
        // other schemes or without a URI are not delivered here while dispatch is on.
        val filters = arrayOf(IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("http")
            addDataScheme("https")
        })
        // The pending intent restarts this same concrete class with SINGLE_TOP, so a matched tag
        // reaches the running instance through onNewIntent instead of creating a new activity.
        val pendingIntent = PendingIntent.getActivity(
                this,
                0,
                Intent(this, javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                PendingIntent.FLAG_MUTABLE
        )
        // With a null adapter nothing is enabled, and null tech lists leave the filters alone to
        // decide which tags match.
        adapter?.enableForegroundDispatch(activity, pendingIntent, filters, null)
    }

    private fun stopForegroundDispatch(activity: Activity, adapter: NfcAdapter?) {
        adapter?.disableForegroundDispatch(activity)
    }

    /**
     * Set in onCreate and null on a device without an adapter; in that case startScanning's
     * isEnabled == true check fails and NFC is reported as not enabled.
     */
    private var nfcAdapter: NfcAdapter? = null
    private val className: String = "AbstractNfcCheckActivity"

    override val layoutId: Int = R.layout.activity_nfc_pre_check
    override fun getToolbar(): Toolbar = binding.nfcCheckToolbar

    /** Whether or not this activity's back press is enabled. */
    open val backPressAllowed: Boolean = true

    /**
     * Registered as a property initializer, before the activity starts, as the result API
     * requires; whatever result the launched screen returns, this activity then finishes.
     */
    protected val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
    ) { finish() }

    /**
     * When backPressAllowed is false the system back press is swallowed and the activity stays
     * open.
     */
    override fun onBackPressed() {
        if (backPressAllowed) {
            super.onBackPressed()
        }
    }

    override fun getToolbarBehaviorDelegate(): ToolbarBehaviorDelegate = toolbarBehaviorDelegate

    /**
     * The toolbar back action checks the same flag and then calls onBackPressed, which checks it
     * once more.
     */
    private val toolbarBehaviorDelegate: ToolbarBehaviorDelegate = object :
            AbstractToolbarAndBackPressBehaviorDelegateActivity.DefaultToolbarBehaviorDelegate() {
        private val backPressCheck: () -> Boolean = { backPressAllowed }

        override val onBack: () -> Unit = { if (backPressCheck()) onBackPressed() }
    }

    val nfcCheckViewModel: AbstractNfcCheckViewModel get() = viewModel

    abstract override val viewModel: AbstractNfcCheckViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        nfcAdapter = NfcAdapter.getDefaultAdapter(this)

        // The ?.let only handles an event when getEventIfNotHandled returns it non-null.
        viewModel.events.observe(this) { event ->
            event.getEventIfNotHandled()?.let { e -> handleScanEvent(e) }
        }

        // With the skip setting on, showScanScreen is not called here, so no scan is set up from
        // creation.
        if (debugMenuSharedPrefsHelper.readBooleanSetting(BooleanDebugItemData.SkipNfcRelatedTasksAndChecks)) {
            this.showSuccessScreen()
        } else {
            showScanScreen()
        }
    }

    override fun onDestroy() {
        // Stopping dispatch can throw; the exception is caught and logged so that super.onDestroy
        // still runs.
        try {
            stopScanning()
        } catch (e: Exception) {
            LogUtils.logError(logTag, "Error stopping NFC scan during onDestroy: $e")
        }
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        LogUtils.logInfoWithTag(logTag, "onNewIntent: $intent")
        // Only NDEF_DISCOVERED intents are processed; any other intent is logged and otherwise
        // ignored.
        if (NfcAdapter.ACTION_NDEF_DISCOVERED == intent.action) {
            // API 33 added the typed getParcelableExtra; older versions need the untyped form.
            val tag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(NfcAdapter.EXTRA_TAG, Tag::class.java)
            } else {
                intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)
            }
            if (tag != null) {
                LogUtils.logInfoWithTag(logTag, "Tag discovered: $tag")
                processTag(tag)
            } else {
                LogUtils.logError(logTag, "Tag is null")
            }
        }
    }

    protected abstract fun showScanScreen()

    protected abstract fun showSuccessScreen()

    open fun handleScanEvent(event: NfcScanEvent) {
        when (event) {
            is UnknownValidationErrorEvent -> {
                // The error screen is started through resultLauncher, so this activity finishes
                // when that screen returns.
                val intent = SecondNfcUnknownErrorActivity.createIntent(this)
                resultLauncher.launch(intent)
            }

            NfcScanEvent.StartNfcAdapterScan -> {
                startScanning()
            }

            NfcScanEvent.StopNfcAdapterScan -> {
                stopScanning()
            }

            NfcScanEvent.ContinueClicked -> {
                onContinueClicked()
            }

            NfcScanEvent.LinkButtonClicked -> {
                val url = "https://support.example/articles/nfc-check-help"
                startActivity(GenericWebViewActivity.createIntent(this, url))
            }

            NfcScanEvent.TryAgainClicked -> {
                showScanScreen()
            }

            NfcScanEvent.NfcFailedAlternateButtonClicked -> {
                onAlternateButtonClicked()
            }

            // A timeout and an invalid tag both lead to the same subclass failure hook.
            NfcScanEvent.ScanTimedOut,
            NfcScanEvent.InvalidTagScan -> {
                onScanFailed()
            }

            NfcScanEvent.ScanSuccess -> {
                showSuccessScreen()
            }

            NfcScanEvent.NfcNotEnabled -> {
                onNfcNotEnabled()
            }

            NfcScanEvent.NfcNotEnabledGotItClicked -> {
                showScanScreen()
            }

            NfcScanEvent.CallSupport -> {
                callSupport()
            }

            else -> {
                // Events with no branch are reported to the view model as an IllegalStateException
                // rather than being silently dropped.
                viewModel.postError(IllegalStateException("Event not handled: $event"))
            }
        }
    }

    abstract fun onContinueClicked()

    abstract fun onAlternateButtonClicked()

    protected abstract fun onScanFailed()

    protected abstract fun onNfcNotEnabled()

    abstract override val logTag: String

    override fun getToolbarTitle(): String = getString(R.string.virtual_callbox_common_toolbar_title)

    private fun startScanning() {
        // A missing or disabled adapter leads to notifyNfcNotEnabled, which cancels the timeout
        // and posts NfcNotEnabled, which onNfcNotEnabled then handles.
        if (nfcAdapter?.isEnabled == true) {
            startForegroundDispatch(this, nfcAdapter)
        } else {
            viewModel.notifyNfcNotEnabled()
        }
    }

    private fun stopScanning() {
        stopForegroundDispatch(this, nfcAdapter)
    }

    private fun processTag(nfcTag: Tag) {
        LogUtils.logDebug(logTag, "Scanned NFC Tag: $nfcTag")
        // Ndef.get gives null for a tag without NDEF support; the message then stays null and
        // onUriResolved receives null unless a debug override is set.
        val ndef: Ndef? = Ndef.get(nfcTag)
        try {
            ndef?.connect()
            val ndefMessage = ndef?.ndefMessage
            LogUtils.logDebug(logTag, "NDEF Message of scanned tag: $ndefMessage")

            // readNdefUri, and through it the subclass's onUriResolved, always runs via
            // runOnUiThread.
            runOnUiThread {
                readNdefUri(nfcTag, ndefMessage)
            }
        } catch (e: Throwable) {
            LogUtils.logError(logTag, "Error during scan processing: $e")
            runOnUiThread {
                readNdefUri(nfcTag, null)
            }
        } finally {
            // Failures while closing are swallowed, so they cannot replace the result already
            // posted.
            try {
                ndef?.close()
            } catch (t: IOException) {
                // Ignored
            }
        }
    }

    private fun readNdefUri(nfcTag: Tag, ndefMessage: NdefMessage?) {
        // Takes the first record whose toUri is non-null. For example, a text record followed by a
        // URI record yields the URI record's value; no message or no URI records yields null.
        var uri = ndefMessage?.records?.firstNotNullOfOrNull { it.toUri() }
        // A non-blank debug text setting replaces the scanned URI, even when none was scanned; a
        // null or blank setting keeps the scanned value.
        debugMenuSharedPrefsHelper.readTextSetting(
                ValidatedTextInputDebugItemData.OverrideScannedNfcUri
        )?.ifBlank { null }?.let { overrideUri ->
            val override = Uri.parse(overrideUri)
            LogUtils.logDebug(logTag, "Uri Received: $uri\nOverriding with: $override")
            uri = override
        }
        onUriResolved(uri)
    }

    protected abstract fun onUriResolved(uri: Uri?)
}
