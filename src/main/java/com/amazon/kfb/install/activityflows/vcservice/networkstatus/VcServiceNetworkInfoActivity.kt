/*
 * Shows a Compose screen that walks the user through three network steps for the job passed in its
 * launch intent, then leads on to the device status report. onCreate sets NetworkInfoView as the
 * content, which puts the step cells in the scaffold's content slot and the primary button in its
 * button slot. The step 2 action opens a basic dialog, the step 3 action opens a web view, and the
 * button starts VcServiceDeviceStatusReportActivity with the same job. The job is read from the
 * "job" extra, so launches should go through createIntent.
 */
package com.amazon.kfb.install.activityflows.vcservice.networkstatus

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractComposeBaseActivity
import com.amazon.kfb.install.activityflows.vcservice.devicestatusreport.VcServiceDeviceStatusReportActivity
import com.amazon.kfb.install.activityflows.webview.GenericWebViewActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.quarolor.android.safex.base.area.DescriptionArea
import com.quarolor.android.safex.base.button.module.ButtonModule
import com.quarolor.android.safex.base.button.module.VerticalButtonModule
import com.quarolor.android.safex.base.cell.IconValueCell
import com.quarolor.android.safex.base.theme.AppTheme

class VcServiceNetworkInfoActivity : LeoAbstractComposeBaseActivity() {

    private val tag: String = "VcServiceNetworkInfoActivity"

    /**
     * Reads the Job stored under "job", the key createIntent writes. On Android 13 and later the
     * typed getSerializableExtra is used; earlier versions cast with as?, so a wrong type becomes
     * null. checkNotNull then throws IllegalStateException. Because the delegate is lazy and only
     * startDeviceStatusReport reads job, a missing extra fails only when the button is tapped, not
     * at onCreate.
     */
    private val job by lazy {
        checkNotNull(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra("job", Job::class.java)
            } else {
                intent.getSerializableExtra("job") as? Job
            }
        )
    }

    @Composable
    private fun networkStepsContent() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            DescriptionArea(
                testTag = "descriptionArea",
                title = { Text(stringResource(R.string.vc_service_device_status_report_network_description)) },
                textStyle = AppTheme.typography.bodyNormalLight
            )

            // Pairs R.string.app_settings with the Emphasised style and passes the pair to
            // annotatedString along with the full step text.
            IconValueCell(
                testTag = "step1",
                icon = { Icon(painterResource(R.drawable.pictor_wifi_mobile_on), contentDescription = null) },
                title = { Text(annotatedString(
                    text = stringResource(id = R.string.vc_service_device_status_report_network_step_1_value_text),
                    highlightMap =
                    mapOf(R.string.app_settings to NetworkInfoTextStyles.Emphasised)
                )) },
                showBottomDivider = true,
            )

            // The action only opens the got-it dialog and does not navigate. The sub-text pairs
            // its highlight resource with the Emphasised style.
            IconValueCell(
                testTag = "step2",
                icon = { Icon(painterResource(R.drawable.pictor_navigation_arrow_right), contentDescription = null) },
                title = { Text(stringResource(R.string.vc_service_device_status_report_network_step_2_value_text)) },
                subText = { Text(annotatedString(
                    text = stringResource(id = R.string.vc_service_device_status_report_network_step_2_sub_value_text),
                    highlightMap =
                    mapOf(R.string.vc_service_device_status_report_network_step_2_sub_value_text_highlight to NetworkInfoTextStyles.Emphasised)
                )) },
                action = stringResource(id = R.string.vc_service_device_status_report_network_step_2_action_text),
                onActionClick = { showGotItDialog() },
                showBottomDivider = true,
            )

            // Unlike steps 1 and 2, this last cell does not pass showBottomDivider. Its title
            // pairs the lozenge resource with the Lozenge style instead of Emphasised.
            IconValueCell(
                testTag = "step3",
                icon = { Icon(painterResource(R.drawable.pictor_navigation_arrow_right), contentDescription = null) },
                title = { Text(annotatedString(
                    text = stringResource(id = R.string.vc_service_device_status_report_network_step_3_value_text),
                    highlightMap =
                    mapOf(R.string.vc_service_device_status_report_network_step_3_value_text_lozenge to NetworkInfoTextStyles.Lozenge)
                )) },
                subText = { Text(
                    stringResource(R.string.vc_service_device_status_report_network_step_3_sub_value_text),
                ) },
                action = stringResource(id = R.string.vc_service_device_status_report_network_step_3_action_text),
                onActionClick = { openNetworkWebPage() },
            )
        }
    }

    /**
     * Requires job.getFirstDeviceId() to be non-null; the !! throws NullPointerException otherwise.
     */
    private fun startDeviceStatusReport() {
        // Forwards this screen's job unchanged, so the report works on the same job, together with
        // its first device id.
        startActivity(
            VcServiceDeviceStatusReportActivity.createIntent(
                this,
                job,
                job.getFirstDeviceId()!!
            )
        )
    }

    /**
     * Only the title and icon are set.
     */
    private fun showGotItDialog() {
        showBasicDialog(
            title = resources.getString(R.string.got_it_all_caps),
            iconRes = R.drawable.pictor_reset_button
        )
    }

    private fun openNetworkWebPage() {
        // The URL comes from a string resource, not from the job, so every job opens the same
        // page.
        val url = resources.getString(R.string.vc_service_device_status_report_network_step_3_action_text_url)
        startActivity(GenericWebViewActivity.createIntent(this, url, true))
    }

    @Composable
    private fun doneButtonSection() {
        VerticalButtonModule {
            doneButtonContent()
        }
    }

    @Composable
    private fun ColumnScope.doneButtonContent() {
        // Tapping only starts the report screen. Nothing here finishes this activity, so it stays
        // in the back stack and Back returns to it.
        ButtonModule.ButtonBackgroundPrimary(
            testTag = "DoneButton",
            onClick = { startDeviceStatusReport() },
            text = stringResource(id = R.string.vc_service_check_device_report)
        )
    }

    /**
     * Supplies the base class's logTag from the private tag.
     */
    override val logTag: String = tag

    @Composable
    override fun getToolbarTitleComposable(): String {
        return stringResource(id = R.string.vc_service_toolbar_title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent { NetworkInfoView() }
    }

    @Composable
    fun NetworkInfoView() {
        // The done button goes into buttonModule and the three network steps into content, so
        // DefaultScaffoldAndToolbar lays them out as separate sections.
        DefaultScaffoldAndToolbar(buttonModule = { doneButtonSection() },
            content = { networkStepsContent() })
    }

    companion object {
        /**
         * Stores the job under "job", the key the lazy job property reads. The two must stay in
         * step, or the job lookup fails with IllegalStateException when the button is pressed.
         */
        fun createIntent(
            context: Context,
            job: Job,
        ): Intent {
            return Intent(context, VcServiceNetworkInfoActivity::class.java).apply {
                putExtra("job", job)
            }
        }
    }
}
