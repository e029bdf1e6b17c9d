package com.amazon.kfb.install.activityflows.pictorplus.notes

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.activityflows.base.notes.AbstractAddNotesActivity
import com.amazon.kfb.install.activityflows.base.notes.AbstractAddNotesViewModel
import com.amazon.kfb.install.data.proguardexempt.model.Job
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * PictorPlusAddNotesActivity
 *
 */
class PictorPlusAddNotesActivity : AbstractAddNotesActivity<PictorPlusAddNotesViewModel>() {

    /**
     * Uses an empty Bundle when the activity starts without extras, so the view model parameters
     * always get a Bundle.
     */
    override val viewModel by viewModel<PictorPlusAddNotesViewModel> { parametersOf(intent?.extras ?: Bundle()) }

    companion object {
        /**
         * Get create intent
         * @param context Context to use
         * @param job Current Job
         * @param notes Current notes for the job
         *
         * @return Intent to start PictorPlusAddNotesActivity
         */
        fun createIntent(context: Context, job: Job, notes: String?): Intent {
            val intent = Intent(context, PictorPlusAddNotesActivity::class.java)
            // The job and the notes extras go on the same intent, so the started activity gets
            // both.
            putJob(intent, job)
            // The four strings are positional: title, subtext, then two labels. Notes may be null
            // when the job has none yet.
            putNotesExtras(
                intent,
                context.getString(R.string.pm_checklist_add_notes_title),
                context.getString(R.string.pm_add_notes_subtext),
                context.getString(R.string.notes),
                context.getString(R.string.text),
                notes
            )
            return intent
        }
    }

    /**
     * Get the view model
     *
     * @return PictorPlusAddNotesViewModel as the kfb viewModel
     */
    override fun getViewModel(): AbstractAddNotesViewModel {
        return viewModel
    }

    /**
     * Get the view model as the observable base view model
     *
     * @return LeoAbstractObservableAndroidViewModel as the kfb viewModel
     */
    fun getObservableViewModel(): LeoAbstractObservableAndroidViewModel {
        // Returns the same instance as getViewModel, so the base class observes the view model
        // that saves the notes.
        return getViewModel()
    }

    /**
     * Get the log tag
     *
     * @return String as the kfb tag
     */
    override val logTag: String get() {
        // A literal, so renaming the class does not change the log tag.
        return "PictorPlusAddNotesActivity"
    }
}
