/*
 * Binds PocUploadViewModel, built from the launching intent's extras, to the shared
 * PocUploadAbstractActivity, and builds the Intent that starts it with a Job and a signature image
 * Uri.
 */
package com.amazon.kfb.install.activityflows.pocsignoff.upload.upload

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.amazon.kfb.install.activityflows.pocsignoff.upload.base.PocUploadAbstractActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PocUploadActivity : PocUploadAbstractActivity() {
    override val logTag = "PocUploadActivity"

    // The intent extras are handed to the view model as Koin parameters
    override val viewModel: PocUploadViewModel by viewModel {
            // An empty Bundle is used when the activity has no extras, so a Bundle is always
            // passed.
            parametersOf(intent?.extras ?: Bundle())
    }

    companion object {
        fun newIntent(context: Context, job: Job, signatureImageUri: Uri) = Intent(context, PocUploadActivity::class.java).apply {
            putExtra("job", job)
            putExtra("image_uri", signatureImageUri)
        }
    }
}
