/*
 * Shows help after a test unlock: a toolbar title, a help icon, header and sub text, and a badge
 * with the support phone number for the device's default locale. The primary button calls support.
 * The secondary button continues the install: it reads the Job that createIntent stored and starts
 * the plate barcode capture screen. That Job must be in the launching intent, otherwise the
 * secondary button does nothing.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.testunlockcallsupport

import android.content.Context
import android.content.Intent
import android.os.Build
import com.amazon.kfb.install.R
import com.amazon.kfb.install.barcodereader.virtualcallboxplate.VirtualCallboxPlateBarcodeCaptureActivity
import com.amazon.kfb.install.activityflows.base.AbstractBasicInfoActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.util.getSupportPhoneNumber
import java.util.Locale

class VirtualCallboxTestUnlockCallSupportActivity : AbstractBasicInfoActivity() {
    override val logTag = "VirtualCallboxTestUnlockCallSupportActivity"

    override val titleRes = R.string.virtual_callbox_common_toolbar_title

    override val badgeTextRes: Int? = null

    override val iconRes = R.drawable.help_center

    override val headerTextRes = R.string.virtual_callbox_testunlockcallsupport_descriptionarea_text

    override val subTextRes = R.string.virtual_callbox_testunlockcallsupport_descriptionarea_subtext

    override val primaryButtonTextRes = R.string.virtual_callbox_testunlockcallsupport_textbutton_text

    override val secondaryButtonTextRes = R.string.virtual_callbox_testunlockcallsupport_bottombutton_text

    override fun onPrimaryAction() = callSupport()

    /**
     * Android 13 (TIRAMISU) and later use the typed getSerializableExtra, and older versions use
     * the untyped call with a safe cast. A missing or non-Job extra gives null, and then the
     * button does nothing.
     */
    override fun onSecondaryAction() {
        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getSerializableExtra(
            "job",
            Job::class.java
        ) else intent.getSerializableExtra("job") as? Job)?.let {
            continueWithJob(it)
        }
    }

    /**
     * This is a getter, so the number is looked up from the current default locale on each read
     * rather than fixed when the screen is created.
     */
    override val badgeText get() = Locale.getDefault().getSupportPhoneNumber()

    /**
     * Going on despite the failed unlock takes the same next step as a confirmed unlock: the plate
     * barcode capture.
     */
    private fun continueWithJob(job: Job) {
        startActivity(VirtualCallboxPlateBarcodeCaptureActivity.createIntent(this, job))
    }

    companion object {
        fun createIntent(
            context: Context,
            job: Job
        ): Intent {
            return Intent(context, VirtualCallboxTestUnlockCallSupportActivity::class.java).apply {
                // This key must match the one read in onSecondaryAction.
                putExtra("job", job)
            }
        }
    }
}
