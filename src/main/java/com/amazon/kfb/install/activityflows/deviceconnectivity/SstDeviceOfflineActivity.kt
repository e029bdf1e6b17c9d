/*
 * Shows an informational screen for a device that is offline, with a button that opens a guide
 * page in a web view and a button that dismisses the screen. Both the close action and the Got it
 * button return RESULT_OK, and back presses are swallowed. The caller therefore gets the same
 * result however the user leaves.
 */
package com.amazon.kfb.install.activityflows.deviceconnectivity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractXmlBaseActivity
import com.amazon.kfb.install.activityflows.webview.GenericWebViewActivity
import com.amazon.kfb.install.databinding.ActivitySstDeviceOfflineBinding

internal class SstDeviceOfflineActivity : LeoAbstractXmlBaseActivity<ActivitySstDeviceOfflineBinding>() {

    companion object {

        /**
         * Create [Intent] to create [SstDeviceOfflineActivity] instance.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, SstDeviceOfflineActivity::class.java)
        }
    }

    override val layoutId: Int
        get() = R.layout.activity_sst_device_offline

    override fun getMenuResId(): Int = R.menu.menu_icon_close

    override val logTag: String
        get() = "SstDeviceOfflineActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val toolbar = binding.sstDeviceOfflineToolbar
        setUpToolbar(toolbar, getString(R.string.final_steps), false)

        binding.linkButton.setOnClickListener { onFirmwareGuideClicked(it) }
        binding.gotItButton.setOnClickListener { onDoneClicked(it) }
    }

    override fun onBackPressed() {
        // Disabled back button.
    }

    override fun onCloseRequested() {
        setResult(RESULT_OK)
        finish()
    }

    private fun onFirmwareGuideClicked(view: View) {
        openFirmwareGuide()
    }

    private fun onDoneClicked(view: View) {
        setResult(RESULT_OK)
        finish()
    }

    private fun openFirmwareGuide() {
        val url = getString(R.string.led_patterns_url_6_3_up_firmware)
        // The guide opens on top of this screen without finishing it, so the user comes back here
        // afterward and must still dismiss this screen.
        startActivity(GenericWebViewActivity.createIntent(this, url, true))
    }
}
