/*
 * Shows the intro for the last NFC check and starts either the scanning activity or call support,
 * passing on the job from its own intent. The screen is built from a template config: the primary
 * button begins the test, and the secondary button is for users unable to tap.
 */
package com.amazon.kfb.install.activityflows.vcservice.nfccheck.last

import android.content.Context
import android.content.Intent
import android.os.Build
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.descriptionarea.DescriptionAreaAbstractActivity
import com.amazon.kfb.install.activityflows.vcservice.general.VcServiceCallSupportActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.quarolor.android.safe.template.dsl.DescriptionAreaTemplateConfig

class VcServiceLastNfcCheckIntroActivity : DescriptionAreaAbstractActivity() {

    /**
     * Read lazily, so a missing or wrongly typed "job" extra throws only at the first button
     * click, through the !! below. From Android 13 the typed getSerializableExtra is used; older
     * versions cast the result with as?, which gives null on a mismatch.
     */
    private val job by lazy {
        val job = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("job", Job::class.java)
        } else {
            intent.getSerializableExtra("job") as? Job
        }
        job!!
    }

    override fun getMenuResId(): Int? = R.menu.menu_icon_close
    override fun getTemplateConfig(): DescriptionAreaTemplateConfig = DescriptionAreaTemplateConfig.Builder().apply {
        descriptionArea {
            icon(R.drawable.test_device, R.color.safe_primary_base)
            text(R.string.vc_service_last_nfc_check_intro_title)
            subText(R.string.vc_service_last_nfc_check_intro_subtitle)
        }

        buttonModule {
            primaryButton(R.string.begin_test)
            onPrimaryButtonClickListener { openScanning() }

            secondaryButton(R.string.unable_to_tap)
            onSecondaryButtonClickListener { openCallSupport() }
        }
    }.build()

    override val logTag: String = "VcServiceLastNfcCheckIntroActivity"
    override fun getToolbarTitle(): String? = getString(R.string.vc_service_toolbar_title)

    private fun openScanning() {
        val intent = VcServiceLastNfcCheckActivity.createIntent(this, job)
        startActivity(intent)
    }

    private fun openCallSupport() {
        val intent = VcServiceCallSupportActivity.createIntent(this, job)
        startActivity(intent)
    }

    companion object {
        fun createIntent(context: Context, job: Job): Intent {
            // Uses the same "job" key that the lazy job property reads.
            val intent = Intent(context, VcServiceLastNfcCheckIntroActivity::class.java)
            intent.putExtra("job", job)

            return intent
        }
    }
}
