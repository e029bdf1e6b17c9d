/*
 * Shows an error screen with a title, a description and one action that opens call support for the
 * job this activity was started with. createIntent stores the Job under the "job" extra, and
 * readJobFromIntent reads that same key back. The read is lazy and happens only when the action is
 * tapped, not when the screen is drawn.
 */
package com.amazon.kfb.install.activityflows.vcservice.devicestatusreport

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractComposeBaseActivity
import com.amazon.kfb.install.activityflows.callsupport.GenericCallSupportActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.quarolor.android.safex.base.area.DescriptionArea

class VcServiceSetPictorToProdErrorActivity : LeoAbstractComposeBaseActivity() {

    companion object {
        /**
         * The "job" key must match readJobFromIntent, and because that method uses
         * getSerializableExtra, the Job must travel as a Serializable extra.
         */
        fun createIntent(context: Context, job: Job) = Intent(context, VcServiceSetPictorToProdErrorActivity::class.java).putExtra("job", job)
    }

    private val analyticsTag = "VcServiceSetToProdErrorActivity"

    override val logTag: String = analyticsTag

    /**
     * The intent is first read here on the first tap, and later taps reuse the cached Job.
     */
    private val job: Lazy<Job> = lazy {
        readJobFromIntent()
    }

    @Composable
    override fun getToolbarTitleComposable() = stringResource(id = R.string.vc_service_toolbar_title)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { VcServiceSetPictorToProdErrorView() }
    }

    @Composable
    fun VcServiceSetPictorToProdErrorView() {
        DefaultScaffoldAndToolbar(
            {},
            content = {
                Column (
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // stringResource must be called inside composable scope, so the label is
                    // resolved here and passed on as a plain string.
                    val text = stringResource(
                        id = R.string.vc_service_set_pictor_to_production_error_button_text
                    )
                    DescriptionArea(
                        testTag = "descriptionArea",
                        title = { Text(stringResource(R.string.vc_service_vid_cam_toolbar_title)) },
                        subText = {
                            Text(stringResource(
                                id = R.string.vc_service_set_pictor_to_production_error_description
                            ))
                        },
                        actionText = text,
                        onActionTextClick = {
                            openCallSupport()
                        }
                    )
                }
            }
        )
    }

    private fun getJob(): Job {
        return job.value
    }

    /**
     * Each tap starts a new call support activity with the same Job.
     */
    private fun openCallSupport() {
        startActivity(GenericCallSupportActivity.createIntent(
            this, getJob()
        ))
    }

    private fun readJobFromIntent(): Job {
        // API 33 and above use the typed overload, and older versions use the deprecated call with
        // a safe cast. Either path gives null if the extra is missing or is not a Job, and the !!
        // then throws.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("job", Job::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("job") as? Job
        }!!
    }
}
