/*
 * Shows a power-check help screen for one job: a description area with a link, three numbered step
 * cells, and two buttons. The job and an is-power-unknown flag arrive as extras on the launching
 * intent, which createIntent builds, and are read lazily the first time a handler needs them. The
 * primary button just closes the screen, and the secondary button opens call support for the job.
 * The description link opens the NFC power check screen with the job and the flag, while the step
 * 2 link only shows a dialog.
 */
package com.amazon.kfb.install.activityflows.vcservice.powercheck

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractComposeBaseActivity
import com.amazon.kfb.install.activityflows.callsupport.GenericCallSupportActivity
import com.amazon.kfb.install.activityflows.vcservice.nfccheck.power.VcServicePowerNfcCheckActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.quarolor.android.safex.base.area.DescriptionArea
import com.quarolor.android.safex.base.button.module.ButtonModule
import com.quarolor.android.safex.base.button.module.VerticalButtonModule
import com.quarolor.android.safex.base.cell.IconValueCell

class VcServicePowerCheckInfoActivity : LeoAbstractComposeBaseActivity() {

    private val tag = "VcServicePowerCheckInfoActivity"
    /**
     * Evaluated on first access of job, which happens only in the click handlers, so a missing or
     * wrongly typed extra does not fail in onCreate but on the first call-support or description
     * click.
     */
    private val jobLazy = lazy {
        // The typed overload is only available from API 33.
        val job = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(EXTRA_JOB, Job::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(EXTRA_JOB) as? Job
        }
        // Throws NullPointerException when the extra is absent, or when it is not a Job on older
        // APIs, since the safe cast there yields null.
        job!!
    }
    /**
     * Falls back to false when the extra is absent, so an intent built without createIntent reads
     * as "power known".
     */
    private val powerUnknownLazy = lazy {
        intent.getBooleanExtra(EXTRA_POWER_UNKNOWN, false)
    }

    /**
     * Backed by the tag field so the base class and this class share one logging tag.
     */
    override val logTag: String = tag

    @Composable
    override fun getToolbarTitleComposable(): String {
        return stringResource(R.string.vc_service_toolbar_title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // All UI is Compose; nothing else is set up here, and the extras are not read until used.
        setContent {
            PowerCheckInfoView()
        }
    }

    @Composable
    fun PowerCheckInfoView() {
        // The button slot and the scrolling content slot are handed to the base class scaffold,
        // which also uses getToolbarTitleComposable for the title.
        DefaultScaffoldAndToolbar(
            buttonModule = { renderToolbarContent() },
            content = { renderSteps() },
        )
    }

    @Composable
    private fun renderToolbarContent() {
        VerticalButtonModule {
            // Only closes this screen and passes nothing back, so the user returns to whatever
            // activity sits below it in the back stack.
            ButtonModule.ButtonBackgroundPrimary(
                testTag = "CheckDeviceReportButton",
                onClick = {
                    closeActivity()
                },
                text = stringResource(id = R.string.vc_service_check_device_report),
            )
            // Routes to call support with the same job, through onUnableToProceedClick.
            ButtonModule.ButtonForegroundPrimary(
                testTag = "UnableToProceedButton",
                onClick = {
                    onUnableToProceedClick()
                },
                text = stringResource(id = R.string.vc_service_unable_to_power_panel),
            )
        }
    }

    @Composable
    private fun renderSteps() {
        // Scrolls vertically so the description and all three steps stay reachable when the text
        // is long or the screen is small.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Its link text is the entry point to the NFC power check; the two subText lines
            // render one after another.
            DescriptionArea(
                testTag = "descriptionArea",
                title = {
                    Text(text = stringResource(id = R.string.vc_service_power_check_description_area_title))
                },
                subText = {
                    Text(text = stringResource(id = R.string.vc_service_power_check_description_area_description))
                    Text(text = stringResource(id = R.string.vc_service_power_check_description_area_footer))
                },
                actionText = stringResource(id = R.string.vc_service_power_check_description_area_link_text),
                onActionTextClick = {
                    onDescriptionClick()
                },
            )
            // Only step 3 drops its divider. Keep this in step with the list order when adding or
            // reordering steps.
            IconValueCell(
                testTag = "step1",
                icon = { Text(text = "1") },
                title = { Text(text = stringResource(id = R.string.vc_service_power_check_step_1)) },
                showBottomDivider = true,
            )
            // Has the only step action, and that action opens a dialog rather than a new screen.
            IconValueCell(
                testTag = "step2",
                icon = { Text(text = "2") },
                title = { Text(text = stringResource(id = R.string.vc_service_power_check_step_2)) },
                action = stringResource(id = R.string.vc_service_power_check_step_2_link_text),
                onActionClick = {
                    onStep2Click()
                },
                showBottomDivider = true,
            )
            IconValueCell(
                testTag = "step3",
                icon = { Text(text = "3") },
                title = { Text(text = stringResource(id = R.string.vc_service_power_check_step_3)) },
            )
        }
    }

    private fun closeActivity() {
        // Leaves this activity without a result.
        finish()
    }

    private val job: Job by jobLazy
    private fun startCallSupport() {
        // Starts call support on top of this screen without finishing it, so Back returns here.
        startActivity(GenericCallSupportActivity.createIntent(this, job))
    }

    private val isPowerUnknown: Boolean by powerUnknownLazy
    private fun onUnableToProceedClick() {
        startCallSupport()
    }

    private fun onDescriptionClick() {
        // Forwards both extras as received; for example, a launch with isPowerUnknown = true opens
        // the NFC check with true.
        startActivity(
            VcServicePowerNfcCheckActivity.createIntent(
                this,
                job,
                isPowerUnknown,
            ),
        )
    }

    /**
     * Shows a dialog only and does not navigate.
     */
    private fun onStep2Click() {
        showGotItToolbar()
    }

    private fun showGotItToolbar() {
        // The dialog has no title; its message is the "got it" string and it shows the drawable
        // given here.
        showBasicDialog(
            title = null,
            message = resources.getString(R.string.got_it_all_caps),
            imageResId = R.drawable.pictor_voltage_terminal,
        )
    }

    companion object {
        /**
         * Both keys are private, so callers must use createIntent for the lazy reads above to find
         * their values.
         */
        private const val EXTRA_JOB = "job"

        private const val EXTRA_POWER_UNKNOWN = "is_power_unknown"

        /**
         * @param isPowerUnknown whether the power state is unknown; forwarded to the NFC power check screen
         */
        fun createIntent(context: Context, job: Job, isPowerUnknown: Boolean): Intent {
            // For example, createIntent(ctx, job, false) yields an intent that resolves job to
            // that Job and isPowerUnknown to false.
            return Intent(context, VcServicePowerCheckInfoActivity::class.java).apply {
                putExtra(EXTRA_JOB, job)
                putExtra(EXTRA_POWER_UNKNOWN, isPowerUnknown)
            }
        }
    }
}
