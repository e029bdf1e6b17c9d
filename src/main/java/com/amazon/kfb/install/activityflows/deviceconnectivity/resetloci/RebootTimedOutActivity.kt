/*
 * Shows a blocking screen saying a reboot did not finish in time, with one button that ends the
 * screen and one that opens a help page in a web view. The view model gets the launching intent's
 * extras, which createIntent fills with the reboot limit. Back presses are ignored, and both exits
 * shown here return RESULT_OK to the caller.
 */
package com.amazon.kfb.install.activityflows.deviceconnectivity.resetloci

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractXmlBaseActivity
import com.amazon.kfb.install.activityflows.webview.GenericWebViewActivity
import com.amazon.kfb.install.databinding.ActivityRebootTimedOutBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class RebootTimedOutActivity: LeoAbstractXmlBaseActivity<ActivityRebootTimedOutBinding>() {
    override val viewModel: RebootTimedOutViewModel by viewModel {
        val extras = intent?.extras ?: Bundle()
        parametersOf(extras)
    }
    private val screenName = "RebootTimedOutActivity"
    override val logTag: String get() = screenName

    override val layoutId = R.layout.activity_reboot_timed_out
    override fun onCloseRequested() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Because this does nothing, the Got it button and the close request are the only ways out,
     * and both report RESULT_OK.
     */
    override fun onBackPressed() {
        // Block back button press.
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpToolbar(
            binding.toolbar,
            getString(R.string.final_steps),
            showHomeButton = false,
        )
        binding.linkButton.setOnClickListener(this::onHelpClicked)
        binding.gotItButton.setOnClickListener(this::onDoneClicked)
    }

    override fun getMenuResId(): Int? = R.menu.menu_icon_close

    private fun onDoneClicked(view: View) {
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun onHelpClicked(view: View) {
        openFirmwareHelp()
    }

    /**
     * The help page opens on top of this screen without finishing it, so the user comes back here
     * afterwards.
     */
    private fun openFirmwareHelp() {
        startActivity(
            GenericWebViewActivity.createIntent(
                context = this,
                webUrl = getString(R.string.led_patterns_url_6_3_up_firmware),
                javaScriptEnabled = true,
            ),
        )
    }

    companion object {
        /**
         * RebootTimedOutViewModel reads this key through its own separate constant, so the two
         * strings must stay equal.
         */
        private const val MAX_REBOOT_TIME_IN_SECONDS = "max_reboot_time_in_seconds"
        fun createIntent(context: Context, maxRebootTimeInSeconds: Long): Intent {
            return Intent(context, RebootTimedOutActivity::class.java).apply {
                putExtra(MAX_REBOOT_TIME_IN_SECONDS, maxRebootTimeInSeconds)
            }
        }
    }
}
