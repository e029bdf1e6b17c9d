package com.amazon.kfb.install.activityflows.vcservice.networkstatus

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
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

class VcServiceNetworkInfoActivity : LeoAbstractComposeBaseActivity() {

    private val tag: String = "VcServiceNetworkInfoActivity"

    /**
     * Lazy, so the intent is read on first use, after the activity has been created, rather than
     * during construction.
     */
    private val job by lazy {
        val intent = intent
        // checkNotNull throws IllegalStateException when the "job" extra is absent or is not a
        // Job, so this activity must be started through createIntent.
        checkNotNull(
            if (Build.VERSION.SDK_INT >= 33) {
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
                id = "descriptionArea",
                textResId = R.string.vc_service_device_status_report_network_description,
                textStyle = TextStyles.BodyLarge
            )

            IconValueCell(
                id = "step1",
                icon = Icon(resId = R.drawable.pictor_wifi_mobile_on),
                valueAnnotatedText = annotatedString(
                    text = stringResource(id = R.string.vc_service_device_status_report_network_step_1_value_text),
                    highlightMap =
                    mapOf(R.string.app_settings to NetworkInfoTextStyles.Emphasised)
                ),
                showDivider = true,
            )

            IconValueCell(
                id = "step2",
                icon = Icon(resId = R.drawable.pictor_navigation_arrow_right),
                valueText = Text(resId = R.string.vc_service_device_status_report_network_step_2_value_text),
                subValueAnnotatedText = annotatedString(
                    text = stringResource(id = R.string.vc_service_device_status_report_network_step_2_sub_value_text),
                    highlightMap =
                    mapOf(R.string.vc_service_device_status_report_network_step_2_sub_value_text_highlight to NetworkInfoTextStyles.Emphasised)
                ),
                action = stringResource(id = R.string.vc_service_device_status_report_network_step_2_action_text),
                onValueCellClickAction = { showGotItDialog() },
                showDivider = true,
            )

            IconValueCell(
                id = "step3",
                icon = Icon(resId = R.drawable.pictor_navigation_arrow_right),
                valueAnnotatedText = annotatedString(
                    text = stringResource(id = R.string.vc_service_device_status_report_network_step_3_value_text),
                    highlightMap =
                    mapOf(R.string.vc_service_device_status_report_network_step_3_value_text_lozenge to NetworkInfoTextStyles.Lozenge)
                ),
                subValueText = Text(
                    resId = R.string.vc_service_device_status_report_network_step_3_sub_value_text,
                ),
                action = stringResource(id = R.string.vc_service_device_status_report_network_step_3_action_text),
                onValueCellClickAction = { openNetworkWebPage() },
                showDivider = false,
            )
        }
    }

    /**
     * Requires job.firstDeviceId to be non-null; the !! throws NullPointerException otherwise.
     */
    private fun startDeviceStatusReport() {
        startActivity(
            VcServiceDeviceStatusReportActivity.createIntent(
                this,
                job,
                job.firstDeviceId!!
            )
        )
    }

    /**
     * The first argument is passed as null; only the title and icon are set.
     */
    private fun showGotItDialog() {
        showDialog(
            null,
            title = resources.getString(R.string.got_it_all_caps),
            iconResId = R.drawable.pictor_reset_button
        )
    }

    /**
     * The page address comes from a string resource, so it can be changed without touching this
     * code.
     */
    private fun openNetworkWebPage() {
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
        ButtonModule.ButtonBackgroundPrimary(
            id = "DoneButton",
            onClickAction = { startDeviceStatusReport() },
            text = stringResource(id = R.string.vc_service_check_device_report)
        )
    }

    override fun getLogTag(): String = tag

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
        // The done button goes into buttonContent and the three network steps into description, so
        // ContentWithButtons lays them out as separate sections.
        ContentWithButtons(buttonContent = { doneButtonSection() },
            description = { networkStepsContent() })
    }

    companion object {
        fun createIntent(
            context: Context,
            job: Job,
        ): Intent {
            return Intent(context, VcServiceNetworkInfoActivity::class.java).apply {
                // The key "job" must match the one read in the job property.
                putExtra("job", job)
            }
        }
    }
}
