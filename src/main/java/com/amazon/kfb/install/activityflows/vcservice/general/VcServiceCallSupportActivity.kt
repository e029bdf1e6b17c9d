/*
 * Shows a help screen whose icon, texts and button labels come from resource ids. The overridden
 * getters supply those ids, and AbstractBasicInfoActivity reads them. The primary button calls
 * callSupport, and the secondary button closes the screen. createIntent stores the job under
 * "job", the key the unlock error screen also uses.
 */
package com.amazon.kfb.install.activityflows.vcservice.general

import android.content.Context
import android.content.Intent
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.AbstractBasicInfoActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import java.util.Locale

class VcServiceCallSupportActivity : AbstractBasicInfoActivity() {
    override val logTag: String
        get() = "VcServiceCallSupportActivity"
    override val titleRes: Int
        get() = R.string.vc_service_toolbar_title
    override val iconRes: Int
        get() = R.drawable.help_center
    override val headerTextRes: Int
        get() = R.string.vc_service_call_support_descriptionarea_text
    override val subTextRes: Int
        get() = R.string.vc_service_call_support_descriptionarea_subtext
    override val primaryButtonTextRes: Int
        get() = R.string.vc_service_call_support_textbutton_text
    override val secondaryButtonTextRes: Int
        get() = R.string.vc_service_call_support_bottombutton_text


    override fun onPrimaryAction() {
        callSupport()
    }

    override fun onSecondaryAction() {
        // Closing returns to the activity below it in the task, such as the error screen that
        // opened it.
        finish()
    }

    companion object {
        fun createIntent(context: Context, job: Job): Intent =
            Intent(context, VcServiceCallSupportActivity::class.java).apply {
                putExtra("job", job)
            }
    }
}
