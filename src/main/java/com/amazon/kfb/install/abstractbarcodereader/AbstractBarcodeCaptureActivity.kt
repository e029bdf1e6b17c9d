/*
 * Hosts barcode capture by placing either a scan fragment or a manual-entry fragment in
 * frame_layout and returning the barcode to the caller as an activity result. The view model is
 * built lazily from Koin, with the intent extras wrapped in a SavedStateHandle, and subclasses
 * choose its class through scope. The entry mode lives in the view model and sets both the toolbar
 * title and the menu. Back, close and save requests go to the view model, which replies with
 * one-shot events that onCreate's observer turns into fragment switches, dialogs or finishing.
 */
package com.amazon.kfb.install.abstractbarcodereader

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.abstractbarcodereader.data.BarcodeEntryMode
import com.amazon.kfb.install.activityflows.base.LeoAbstractXmlBaseActivity
import com.amazon.kfb.install.barcodereader.BarcodeManualEntryFragment
import com.amazon.kfb.install.databinding.ActivityBarcodeCaptureBinding
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.util.DialogUtils
import com.amazon.kfb.install.util.SaveMenuHelperInterface
import com.quarolor.android.safe.feedback.dialog.OnPrimaryButtonClickListener
import java.io.Serializable
import kotlin.reflect.KClass
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

abstract class AbstractBarcodeCaptureActivity<VM : AbstractBarcodeCaptureViewModel> : LeoAbstractXmlBaseActivity<ActivityBarcodeCaptureBinding>(),
    OnPrimaryButtonClickListener, SaveMenuHelperInterface {

    override val layoutId: Int = R.layout.activity_barcode_capture

    /**
     * Koin lookup key for the view model, so it must be available before viewModel is first read.
     */
    abstract val scope: KClass<VM>
    /**
     * The first read, in onCreate or getMenuResId, runs createViewModel, which reads the intent
     * extras.
     */
    public override val viewModel: VM by lazy { createViewModel() }

    override val logTag: String = "BarcodeCaptureActivity"

    /**
     * The menu is rebuilt from this, so every mode change calls invalidateOptionsMenu to swap
     * between the save menu and the close icon.
     */
    override fun getMenuResId(): Int? = when (viewModel.entryMode) {
            BarcodeEntryMode.MANUAL -> R.menu.menu_save
            BarcodeEntryMode.SCAN -> R.menu.menu_icon_close
        }

    /**
     * Save is enabled only while serialValid is true, meaning the input passes the length check
     * and the alphanumeric check.
     */
    override fun getSaveEnabledData(): LiveData<Boolean> = viewModel.serialValid

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fresh start always opens scanning. On restore, the fragment manager has already
        // reattached the old fragment, so the mode is derived from that fragment's type instead of
        // replacing it.
        if (savedInstanceState == null) {
            switchFragment(BarcodeEntryMode.SCAN)
        } else {
            val mode = if (supportFragmentManager.findFragmentById(R.id.frame_layout) is BarcodeManualEntryFragment) {
                BarcodeEntryMode.MANUAL
            } else {
                BarcodeEntryMode.SCAN
            }
            setToolbarTitle(mode)
            viewModel.entryMode = mode
            invalidateOptionsMenu()
        }
        // The ?.let skips any event for which getEventIfNotHandled returns null.
        viewModel.events.observe(this) { leoEvent ->
            leoEvent.getEventIfNotHandled()?.let { event ->
                LogUtils.logInfoWithTag(logTag, "Handle event: $event")
                when (event) {
                    is BarcodeCaptureEvent.Success -> returnBarcode(event.barcode)
                    is BarcodeCaptureEvent.Manual -> switchFragment(BarcodeEntryMode.MANUAL)
                    is BarcodeCaptureEvent.Scan -> switchFragment(BarcodeEntryMode.SCAN)
                    is BarcodeCaptureEvent.UnableToScan -> returnUnableToScan()
                    is BarcodeCaptureEvent.ExitBarcodeCapture -> finish()
                    is BarcodeCaptureEvent.ConfirmAbandonChanges -> DialogUtils.showLeaveWithoutSavingDialog(this)
                    else -> throw IllegalStateException("Unknown event: $event")
                }
            }
        }
    }

    /** returns a successful Activity result along with a barcode **/
    protected open fun returnBarcode(barcode: String) {
        // Callers read this extra back through barcodeFrom.
        setResult(Activity.RESULT_OK, Intent().apply { putExtra("barcode", barcode) })
        finish()
    }

    /** indicates to parent activity that no barcode could be read **/
    protected open fun returnUnableToScan() {
        // Unable-to-scan uses RESULT_FIRST_USER, while a close uses RESULT_FIRST_USER + 1, so the
        // caller can tell the two apart.
        setResult(Activity.RESULT_FIRST_USER)
        finish()
    }

    private fun switchFragment(mode: BarcodeEntryMode) {
        when (mode) {
            BarcodeEntryMode.MANUAL -> replaceFragment(BarcodeManualEntryFragment())
            BarcodeEntryMode.SCAN -> replaceFragment(BarcodeCaptureFragment<VM>())
        }
        // Updates the title, the mode and the menu in the same order as the restore path in
        // onCreate.
        setToolbarTitle(mode)
        viewModel.entryMode = mode
        invalidateOptionsMenu()
    }

    open fun setToolbarTitle(mode: BarcodeEntryMode) {
        val extraKey = when (mode) {
            BarcodeEntryMode.MANUAL -> "manual_toolbar_title_id"
            BarcodeEntryMode.SCAN -> "toolbar_title_id"
        }
        // The extra holds a string resource id. If it is missing, the default of -1 fails the
        // titleId > 0 check, and setUpToolbar receives a null title.
        val titleId = intent.getIntExtra(extraKey, -1)
        val title = if (titleId > 0) {
            getString(titleId)
        } else {
            null
        }
        setUpToolbar(binding.toolbar, title)
    }

    protected fun replaceFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.frame_layout, fragment)
            .commit()
    }

    /** resolves the view model from Koin, passing the intent extras as a SavedStateHandle **/
    private fun createViewModel(): VM {
        val bundle = intent?.extras ?: Bundle()
        val keys = bundle.keySet()
        // Copies every extra into the handle's map. When there are no extras, the handle starts
        // empty.
        val parameters = keys.associateWith { bundle.get(it) }
        val handle = SavedStateHandle(parameters)
        return getKoin().get(scope, null) { parametersOf(handle) }
    }

    companion object {
        /**
         * Returns null when the result carries no barcode extra, for example after an
         * unable-to-scan result.
         */
        fun barcodeFrom(returnData: Intent) = returnData.getStringExtra("barcode")
    }

    override fun onCloseRequested() {
        // report a result when the caller waits for one, otherwise navigate back
        if (viewModel.reportsResult) {
            setResult(Activity.RESULT_FIRST_USER + 1)
            finish()
        } else {
            // This calls the override below, so the view model decides whether to exit directly or
            // ask for confirmation first.
            onBackPressed()
        }
    }

    /** onSaveRequested provides a way to let the view model perform code on save **/
    override fun onSaveRequested() {
        viewModel.onRegisterClicked()
    }

    override fun onBackPressed() {
        viewModel.onBackPressed()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // inflate the menu
        val result = super.onCreateOptionsMenu(menu)
        // bind the menu's state and handling
        bindSaveMenu(menu, this)
        return result
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return onSaveMenuItemSelected(item) {
            when (item.itemId) {
                else -> super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onPrimaryButtonClick(dialogId: Int, payload: Serializable?) {
        // id of the leave-without-saving dialog
        if (dialogId == 97816) {
            // The view model then emits ExitBarcodeCapture, and the observer in onCreate finishes
            // the activity.
            viewModel.onExitConfirmed()
        }
    }
}
