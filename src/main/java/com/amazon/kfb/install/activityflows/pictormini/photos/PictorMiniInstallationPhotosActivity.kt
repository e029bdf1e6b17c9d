package com.amazon.kfb.install.activityflows.pictormini.photos

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.amazon.kfb.install.activityflows.base.photos.AbstractInstallationPhotosActivity
import com.amazon.kfb.install.activityflows.base.photos.AbstractInstallationPhotosViewModel
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.pictormini.PictorMiniAddPhotoItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The Activity used to collect images from the user for the Pictor Mini
 * installation. Device images are grouped by accessory type.
 */
class PictorMiniInstallationPhotosActivity :
    AbstractInstallationPhotosActivity<PictorMiniAddPhotoItem, PictorMiniInstallationPhotosViewModel>() {
    companion object {
        /**
         * Builds the intent for this activity, with the job under the "job" extra.
         */
        fun createIntent(
            context: Context,
            job: Job,
        ): Intent =
            Intent(context, PictorMiniInstallationPhotosActivity::class.java).apply {
                putExtra("job", job)
            }
    }

    override val logTag: String
        get() = "PictorMiniInstallationPhotosActivity"

    /**
     * This is the same instance as viewModel, typed as the base photos view model.
     */
    override fun getViewModel(): AbstractInstallationPhotosViewModel<PictorMiniAddPhotoItem> = viewModel

    // The intent extras, or an empty bundle, are passed as the view model's parameters
    override val viewModel: PictorMiniInstallationPhotosViewModel by viewModel {
        parametersOf(intent?.extras ?: Bundle())
    }
}
