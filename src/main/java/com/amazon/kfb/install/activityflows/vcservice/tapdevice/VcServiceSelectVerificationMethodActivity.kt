/*
 * Shows a screen that offers two ways to continue a service job: an NFC tap check or a photo flow
 * for a missing panel. The job comes in as a serializable "job" extra written by createIntent. It
 * is read lazily and passed on unchanged to whichever next activity the user picks. onCreate sets
 * the Compose content, which is drawn inside the base scaffold with the toolbar title from
 * getToolbarTitleComposable.
 */
package com.amazon.kfb.install.activityflows.vcservice.tapdevice

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractComposeBaseActivity
import com.amazon.kfb.install.activityflows.vcservice.addpreservicephoto.VcAddPreServiceJobCategoryImageActivity
import com.amazon.kfb.install.activityflows.vcservice.nfccheck.first.VcServiceFirstNfcCheckActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.logging.LogUtils
import com.quarolor.android.safex.base.area.DescriptionArea
import com.quarolor.android.safex.base.cell.IconValueCell

class VcServiceSelectVerificationMethodActivity : LeoAbstractComposeBaseActivity() {
    private val tag = "VcServiceSelectVerificationMethodActivity"
    override val logTag: String
        get() = tag

    /**
     * Because the property is lazy, the intent is only read the first time a cell is tapped. API
     * 33 and above use the typed getSerializableExtra, and older versions cast the result instead.
     * The !! throws a NullPointerException if the extra is absent or not a Job, so callers must
     * build the intent with createIntent.
     */
    private val job: Job by lazy {
        val bundle = intent
        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getSerializableExtra("job", Job::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getSerializableExtra("job") as? Job
        })!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            SelectVerificationMethodView()
        }
    }

    @Composable
    override fun getToolbarTitleComposable() = stringResource(R.string.vc_service_toolbar_title)

    @Composable
    fun SelectVerificationMethodView() {
        DefaultScaffoldAndToolbar({}) {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                DescriptionArea(
                    testTag = "descriptionArea",
                    title = { Text(stringResource(R.string.vc_service_select_verification_method_title)) },
                    subText = { Text(stringResource(R.string.vc_service_select_verification_method_description)) }
                )
                // This cell has a bottom divider that separates it from the missing-panel cell
                // below it. Tapping it starts the first NFC check with the same job.
                IconValueCell(
                    testTag = "tapToStartCell",
                    icon = { Icon(painterResource(R.drawable.ic_nfc), contentDescription = null) },
                    title = { Text(stringResource(R.string.vc_service_tap_to_start_title)) },
                    value = stringResource(R.string.vc_service_tap_to_start_description),
                    showBottomDivider = true,
                    onClick = { openFirstNfcCheck() }
                )
                IconValueCell(
                    testTag = "missingPanelCell",
                    icon = { Icon(painterResource(R.drawable.ic_camera), contentDescription = null) },
                    title = { Text(stringResource(R.string.vc_service_missing_panel_title)) },
                    value = stringResource(R.string.vc_service_missing_panel_description),
                    onClick = { onMissingPanelCellClicked() }
                )
            }
        }
    }

    /**
     * Logs the tap, then opens the pre-service photo activity with isPictorMissing set to true, so
     * that screen knows it was reached through the missing-panel option.
     */
    private fun onMissingPanelCellClicked() {
        LogUtils.instance.d(logTag, "missingPanelCell clicked")
        startActivity(VcAddPreServiceJobCategoryImageActivity.createIntent(this, job, isPictorMissing = true))
    }

    private fun openFirstNfcCheck() {
        startActivity(
            VcServiceFirstNfcCheckActivity.createIntent(
                this,
                job
            )
        )
    }

    companion object {
        /**
         * The "job" key written here must match the key read by the lazy job property. A mismatch
         * would make that property throw on first use.
         */
        fun createIntent(context: Context, job: Job): Intent {
            return Intent(context, VcServiceSelectVerificationMethodActivity::class.java).also {
                it.putExtra("job", job)
            }
        }
    }
}
