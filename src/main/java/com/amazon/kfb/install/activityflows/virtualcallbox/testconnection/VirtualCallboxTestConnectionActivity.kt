/*
 * Shows a screen that asks the installer to test the connection, then passes along the Job it was
 * started with to the final NFC tap screen. createIntent stores the Job as an extra under JOB.
 * getTemplateConfig builds a description area and one primary button. Clicking that button reads
 * the Job back from the intent and starts the next activity. The screen keeps no state besides its
 * launching intent.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.testconnection

import android.content.Context
import android.content.Intent
import android.os.Build
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.virtualcallbox.base.CannotAbandonDescriptionAreaAbstractActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.finalnfctap.VirtualCallboxFinalNfcTapActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.quarolor.android.safe.template.dsl.ButtonModuleConfig
import com.quarolor.android.safe.template.dsl.DescriptionAreaConfig
import com.quarolor.android.safe.template.dsl.DescriptionAreaTemplateConfig

class VirtualCallboxTestConnectionActivity : CannotAbandonDescriptionAreaAbstractActivity() {
    companion object {
        /**
         * Extra key written by createIntent and read by openFinalNfcTapActivity, so both must use
         * the same key for the Job to get through.
         */
        private const val JOB = "job"

        fun createIntent(context: Context, job: Job): Intent {
            val destinationIntent = Intent(context, VirtualCallboxTestConnectionActivity::class.java)
            destinationIntent.putExtra(JOB, job)
            return destinationIntent
        }
    }

    override val logTag = "VirtualCallboxTestConnectionActivity"

    private fun configureDescriptionArea(descriptionAreaBuilder: DescriptionAreaConfig.Builder) {
        with (descriptionAreaBuilder) {
            icon(R.drawable.test_device, R.color.safe_primary_base)
            text(R.string.virtual_callbox_test_connection_description_text)
            subText(R.string.virtual_callbox_test_connection_description_subtext)
        }
    }

    /**
     * The activity is passed in because inside the apply block `this` is the builder, and the
     * click listener needs the activity to reach its private navigation method.
     */
    private fun configureButtonModule(activity: VirtualCallboxTestConnectionActivity, moduleBuilder: ButtonModuleConfig.Builder) {
        moduleBuilder.apply {
            primaryButton(R.string.virtual_callbox_test_connection_button_text)
            onPrimaryButtonClickListener {
                activity.openFinalNfcTapActivity()
            }
        }
    }

    override fun getToolbarTitle(): String? = getString(R.string.virtual_callbox_common_toolbar_title)

    override fun getTemplateConfig(): DescriptionAreaTemplateConfig = DescriptionAreaTemplateConfig.Builder().apply {
            descriptionArea { configureDescriptionArea(this) }
            // The qualified this@ label is required here because a bare `this` refers to the
            // button module builder.
            buttonModule { configureButtonModule(this@VirtualCallboxTestConnectionActivity, this) }
        }.build()

    private fun openFinalNfcTapActivity() {
        // The typed getSerializableExtra overload only exists from TIRAMISU (API 33), so older
        // versions use the untyped call with a safe cast. If the extra is missing or is not a Job,
        // the method returns early and the button click does nothing.
        val job = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            intent.getSerializableExtra(JOB, Job::class.java)
        else
            intent.getSerializableExtra(JOB) as? Job) ?: return

        startActivity(VirtualCallboxFinalNfcTapActivity.createIntent(this, job))
    }
}
