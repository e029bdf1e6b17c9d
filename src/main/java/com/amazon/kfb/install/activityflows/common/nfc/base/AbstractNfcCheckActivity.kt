/*
 * Base activity for screens that scan an NFC tag and pass the URI it holds to a subclass. In
 * onCreate it subscribes to the view model's events and either jumps straight to onScanSuccess,
 * when a debug setting says to skip NFC, or calls the subclass's startNfcFlow. The
 * StartNfcAdapterScan and StopNfcAdapterScan events turn foreground dispatch on and off, so a tag
 * tapped while this screen is in front comes back to this same instance through onNewIntent. From
 * there readNfcTag reads the NDEF message, processNfcMessage picks a URI and applies any debug
 * override, and onUriResolved hands the result to the subclass. Subclasses supply the view model
 * and the callbacks for each outcome.
 */
package com.amazon.kfb.install.activityflows.common.nfc.base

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
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.NfcScanEvent
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.basic.UnknownValidationErrorEvent
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.secondcheck.errors.SecondNfcUnknownErrorActivity
import com.amazon.kfb.install.activityflows.webview.GenericWebViewActivity
import com.amazon.kfb.install.data.proguardexempt.model.BooleanDebugItemData
import com.amazon.kfb.install.data.proguardexempt.model.ValidatedTextInputDebugItemData
import com.amazon.kfb.install.data.proguardexempt.model.getFriendlyString
import com.amazon.kfb.install.databinding.ActivityNfcPreCheckBinding
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.util.nullIfEmpty

abstract class AbstractNfcCheckActivity : LeoAbstractXmlBaseActivity<ActivityNfcPreCheckBinding>() {
    /**
     * This stays null when the device has no NFC hardware, and every use goes through a safe call.
     */
    private var nfcAdapter: NfcAdapter? = null

    private val tagName = "AbstractNfcCheckActivity"
    private val layoutRes: Int = R.layout.activity_nfc_pre_check
    private val backPressAllowed: Boolean = true

    override val layoutId: Int = layoutRes

    /**
     * Subclasses override this to block back navigation, and both onBackPressed and the toolbar
     * delegate check it.
     */
    open fun isBackPressAllowed(): Boolean = backPressAllowed

    override fun getToolbarTitle(): String = nfcViewModel.job.type.getFriendlyString(this)

    protected fun getActivityResultLauncher(): ActivityResultLauncher<Intent> =
        activityResultLauncher

    override fun getToolbar(): Toolbar = binding.nfcCheckToolbar

    override fun getToolbarBehaviorDelegate(): ToolbarBehaviorDelegate = toolbarDelegate

    /**
     * When back is not allowed, the press is dropped silently.
     */
    override fun onBackPressed() {
        if (isBackPressAllowed()) {
            super.onBackPressed()
        }
    }

    private fun processNfcMessage(
        @Suppress("UNUSED_PARAMETER") nfcTag: Tag,
        ndefMessage: NdefMessage?
    ) {
        var uriReceived: Uri? = null
        // A null message iterates an empty array, so onUriResolved receives null. Only the first
        // record that converts to a URI is used: with records [text, uri A, uri B], the result is
        // A.
        for (nfcRecord in ndefMessage?.records ?: emptyArray()) {
            if (nfcRecord.toUri() != null) {
                uriReceived = nfcRecord.toUri()
                break
            }
        }

        // A non-empty debug text setting replaces the scanned URI even when the scan found none,
        // and it is logged next to the original.
        debugMenuSharedPrefsHelper.readTextSetting(
            ValidatedTextInputDebugItemData.OverrideScannedNfcUri
        ).nullIfEmpty()?.let {
            val overrideUri = Uri.parse(it)
            LogUtils.debugWithTag(
                logTag,
                "Uri Received: $uriReceived"
                        + "\nOverriding with: " + overrideUri
            )
            uriReceived = overrideUri
        }

        onUriResolved(uriReceived)
    }

    protected abstract fun onUriResolved(uriReceived: Uri?)

    /**
     * Ndef.get returns null for tags without NDEF support, in which case the message stays null.
     * Both branches post to the UI thread, so subclass callbacks always run on the main thread.
     */
    private fun readNfcTag(nfcTag: Tag) {
        LogUtils.debugWithTag(logTag, "Scanned NFC Tag: $nfcTag")
        val ndef = Ndef.get(nfcTag)
        var ndefMessage: NdefMessage? = null

        try {
            ndef?.connect()
            ndefMessage = ndef?.ndefMessage
            LogUtils.debugWithTag(
                logTag,
                "NDEF Message of scanned tag: $ndefMessage"
            )
            runOnUiThread { processNfcMessage(nfcTag, ndefMessage) }
        } catch (t: Throwable) {
            // If the live read fails, this falls back to the message cached when the tag was
            // discovered, which may itself be null.
            ndefMessage = ndef?.cachedNdefMessage
            LogUtils.logSevere(
                logTag,
                "Error during scan processing. Using cachedNdefMessage instead: $ndefMessage",
                t
            )
            runOnUiThread { processNfcMessage(nfcTag, ndefMessage) }
        } finally {
            // Errors while closing are only logged, so they never replace the result that was
            // already dispatched.
            try {
                if (ndef?.isConnected == true) {
                    ndef.close()
                }
            } catch (e: Exception) {
                LogUtils.logSevere(logTag, "Error closing NFC tag: $e")
            }
        }
    }

    private fun startNfcScan() {
        // With no adapter or NFC switched off, the view model is told instead of dispatch being
        // enabled.
        if (nfcAdapter?.isEnabled == true) {
            enableForegroundDispatch(this, nfcAdapter)
        } else {
            nfcViewModel.onNfcNotEnabled()
        }
    }

    private fun stopNfcScan() {
        disableForegroundDispatch(this, nfcAdapter)
    }

    private fun disableForegroundDispatch(activity: Activity?, adapter: NfcAdapter?) {
        adapter?.disableForegroundDispatch(activity)
    }

    @Suppress("DEPRECATION")
    private fun enableForegroundDispatch(activity: Activity?, adapter: NfcAdapter?) {
        // Only NDEF-discovered intents carrying one of these three data schemes are routed to this
        // activity.
        val filter = IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED).also {
            it.addCategory(Intent.CATEGORY_DEFAULT)
            it.addDataScheme("http")
            it.addDataScheme("https")
            it.addDataScheme("vnd.android.nfc")
        }
        // SINGLE_TOP makes the tag intent reach this running instance through onNewIntent instead
        // of starting a new activity.
        val intent = Intent(
            this,
            this.javaClass
        ).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)

        // The PendingIntent is mutable so the system can add the tag extras to it before delivery.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_MUTABLE
        )

        // Null tech lists leave the intent filter as the only matching rule.
        adapter?.enableForegroundDispatch(activity, pendingIntent, arrayOf(filter), null)
    }

    private val toolbarDelegate: ToolbarBehaviorDelegate = object :
        AbstractToolbarAndBackPressBehaviorDelegateActivity.DefaultToolbarBehaviorDelegate() {
        private val backAction: () -> Boolean = {
            isBackPressAllowed()
        }

        // The toolbar's back action goes through the same guard as the system back press.
        override val onBack: () -> Unit = { if (backAction()) onBackPressed() }
    }

    /**
     * This is registered during construction, before the activity starts, as
     * registerForActivityResult requires. Any result, including a cancellation, finishes this
     * activity.
     */
    private val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        finish()
    }

    abstract val nfcViewModel: AbstractNfcCheckViewModel

    public override val viewModel: AbstractNfcCheckViewModel get() = nfcViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        nfcAdapter = NfcAdapter.getDefaultAdapter(this)

        // getEventIfNotHandled lets each event be acted on only once, even when the observer
        // receives it again.
        nfcViewModel.events.observe(this) { event ->
            event.getEventIfNotHandled()?.let {
                handleScanEvent(it)
            }
        }

        if (debugMenuSharedPrefsHelper.readBooleanSetting(
                BooleanDebugItemData.SkipNfcRelatedTasksAndChecks
            )
        ) {
            onScanSuccess()
        } else {
            startNfcFlow()
        }
    }

    protected abstract fun onScanSuccess()

    protected abstract fun startNfcFlow()

    /**
     * This is open so subclasses can handle extra events. Any event without a branch here is
     * reported to the view model as an IllegalStateException.
     */
    open fun handleScanEvent(event: NfcScanEvent) {
        when (event) {
            is UnknownValidationErrorEvent -> {
                // The error screen is launched for a result, so closing it also finishes this
                // activity through the launcher callback.
                activityResultLauncher.launch(SecondNfcUnknownErrorActivity.createIntent(this))
            }

            NfcScanEvent.StartNfcAdapterScan -> {
                startNfcScan()
            }

            NfcScanEvent.StopNfcAdapterScan -> {
                stopNfcScan()
            }

            NfcScanEvent.ContinueClicked -> {
                onContinueClicked()
            }

            NfcScanEvent.LinkButtonClicked -> {
                startActivity(
                    GenericWebViewActivity.createIntent(
                        this,
                        "https://help.example/articles/device-setup-guide"
                    )
                )
            }

            NfcScanEvent.TryAgainClicked -> {
                startNfcFlow()
            }

            NfcScanEvent.NfcFailedAlternateButtonClicked -> {
                onNfcFailedAlternateClicked()
            }

            // A timeout and an invalid tag take the same failure path.
            NfcScanEvent.ScanTimedOut,
            NfcScanEvent.InvalidTagScan -> {
                onScanFailed()
            }

            NfcScanEvent.ScanSuccess -> {
                onScanSuccess()
            }

            NfcScanEvent.NfcNotEnabled -> {
                onNfcDisabled()
            }

            // Dismissing the NFC-disabled notice restarts the subclass flow, which can check the
            // adapter again.
            NfcScanEvent.NfcNotEnabledGotItClicked -> {
                startNfcFlow()
            }

            NfcScanEvent.CallSupport -> {
                callSupport()
            }

            else -> {
                nfcViewModel.postError(
                    IllegalStateException("Event not handled: $event")
                )
            }
        }
    }

    abstract fun onContinueClicked()

    abstract fun onNfcFailedAlternateClicked()

    protected abstract fun onNfcDisabled()

    protected abstract fun onScanFailed()

    override fun onDestroy() {
        // Failures while stopping dispatch are only logged, so super.onDestroy always runs.
        try {
            stopNfcScan()
        } catch (e: Exception) {
            LogUtils.logSevere(logTag, "Error stopping NFC scan during onDestroy: $e")
        }
        super.onDestroy()
    }

    @Suppress("DEPRECATION")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        LogUtils.logInfoWithTag(logTag, "onNewIntent: $intent")
        if (NfcAdapter.ACTION_NDEF_DISCOVERED == intent.action) {
            // On Android 13 and newer the typed getter is used; older versions use the deprecated
            // untyped one.
            val nfcTag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(
                    NfcAdapter.EXTRA_TAG, Tag::class.java
                )
            } else {
                intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)
            }
            // A discovery intent without a tag is logged and otherwise ignored, so no callback
            // fires.
            if (nfcTag != null) {
                LogUtils.logInfoWithTag(logTag, "Tag discovered: $nfcTag")
                readNfcTag(nfcTag)
            } else {
                LogUtils.logSevere(logTag, "Tag is null")
            }
        }
    }

    companion object
}
