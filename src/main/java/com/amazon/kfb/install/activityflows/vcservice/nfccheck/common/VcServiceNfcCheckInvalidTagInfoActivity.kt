package com.amazon.kfb.install.activityflows.vcservice.nfccheck.common

import android.content.Context
import android.content.Intent
import com.amazon.kfb.install.activityflows.descriptionarea.DescriptionAreaAbstractActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job

abstract class VcServiceNfcCheckInvalidTagInfoActivity : DescriptionAreaAbstractActivity() {

    companion object {
        fun createIntent(
            context: Context,
            job: Job,
        ): Intent {
            // The job travels under the "job" extra key, the same key the other NFC-check screens
            // use.
            return Intent(context, VcServiceNfcCheckInvalidTagInfoActivity::class.java)
                .apply {
                    putExtra("job", job)
                }
        }
    }
}
