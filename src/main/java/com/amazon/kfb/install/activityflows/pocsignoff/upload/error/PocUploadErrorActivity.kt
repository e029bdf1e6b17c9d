/*
 * Binds PocUploadErrorViewModel, built from the launching intent's extras, to the shared
 * PocUploadAbstractActivity, and builds the Intent that starts it with a Job and a signature image
 * Uri.
 */
package com.amazon.kfb.install.activityflows.pocsignoff.upload.error

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.amazon.kfb.install.activityflows.pocsignoff.upload.base.PocUploadAbstractActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PocUploadErrorActivity : PocUploadAbstractActivity() {
    override val logTag = "PocUploadErrorActivity"

    // The intent extras are handed to the view model as Koin parameters
    override val viewModel: PocUploadErrorViewModel by viewModel {
        // Falls back to an empty Bundle when the activity has no extras, so a Bundle is always
        // passed.
        parametersOf(intent?.extras ?: Bundle())
    }

    companion object {
        fun newIntent(context: Context, job: Job, signatureImageUri: Uri) =
            Intent(context, PocUploadErrorActivity::class.java).apply {
                // The extras keys are plain string literals, the same ones
                // PocUploadActivity.newIntent uses.
                putExtra("job", job)
                putExtra("image_uri", signatureImageUri)
            }
    }
}
