package com.amazon.kfb.install.activityflows.pictorplus.photos

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.amazon.kfb.install.activityflows.base.photos.AbstractInstallationPhotosActivity
import com.amazon.kfb.install.activityflows.base.photos.AbstractInstallationPhotosViewModel
import com.amazon.kfb.install.data.proguardexempt.model.Job
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * PictorPlusInstallationPhotosActivity View to add Installation photos
 *
 */
class PictorPlusInstallationPhotosActivity :
    AbstractInstallationPhotosActivity<PictorPlusAddPhotoItem, PictorPlusInstallationPhotosViewModel>() {

    /**
     * Uses an empty Bundle when there are no extras, so parametersOf never gets null.
     */
    override val viewModel: PictorPlusInstallationPhotosViewModel by viewModel { parametersOf(intent?.extras ?: Bundle()) }

    companion object {
        /**
         * Get create intent
         * @param context Context to use
         * @param job Current Job
         *
         * @return Intent to start PictorPlusInstallationPhotosActivity
         */
        fun createIntent(context: Context, job: Job): Intent {
            // Stored under the "job" key, the same key PictorPlusMountViewModel reads from
            // SavedStateHandle. Changing it here alone would break the lookup.
            return Intent(
                context, PictorPlusInstallationPhotosActivity::class.java
            ).apply { putExtra("job", job) }
        }
    }

    /**
     * Get the typed view model
     *
     * @return PictorPlusInstallationPhotosViewModel as the kfb viewModel
     */
    fun getPhotosViewModel(): PictorPlusInstallationPhotosViewModel {
        return viewModel
    }

    /**
     * Get the view model
     *
     * @return AbstractInstallationPhotosViewModel as the kfb viewModel
     */
    override fun getViewModel(): AbstractInstallationPhotosViewModel<PictorPlusAddPhotoItem> {
        // Returns the same typed instance, so the base class and subclass share one view model.
        return getPhotosViewModel()
    }

    /**
     * getTag
     * @return String as the log tag
     */
    override val logTag: String get() {
        // A literal, so renaming the class does not change the tag.
        return "PictorPlusInstallationPhotosActivity"
    }
}
