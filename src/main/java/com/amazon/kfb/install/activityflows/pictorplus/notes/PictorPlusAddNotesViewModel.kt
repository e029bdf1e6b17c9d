/*
 * Saves the installer's notes into the job's stored install progress. saveNotes reads the progress
 * for the job id held by the base view model and writes back a copy whose additionalNotes is the
 * trimmed text. It then calls notifyDone on success or postError on failure.
 */
package com.amazon.kfb.install.activityflows.pictorplus.notes

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.activityflows.base.notes.AbstractAddNotesViewModel
import com.amazon.kfb.install.persistence.PictorPlusInstallProgressRepository
import com.amazon.kfb.install.persistence.proguardexempt.PictorPlusInstallProgress
import com.amazon.kfb.install.util.Transformers
import io.reactivex.Completable

/**
 * PictorPlusAddNotesViewModel
 *
 * @property pictorPlusInstallProgressRepository PictorPlusInstallProgressRepository as the kfb repository
 * @param handle SavedStateHandle as the kfb savedStateHandle
 * @param application Application as the kfb context
 */
class PictorPlusAddNotesViewModel(
    private val pictorPlusInstallProgressRepository: PictorPlusInstallProgressRepository,
    handle: SavedStateHandle,
    application: Application
) : AbstractAddNotesViewModel(handle, application) {

    /**
     * saveNotes
     *
     * @param notes String as the kfb notes
     */
    override fun saveNotes(notes: String) {
        // Nothing is written unless the read succeeds first.
        addDisposable(
            pictorPlusInstallProgressRepository.getProgress(job.id)
                .flatMapCompletable { withNotes(notes, it) }
                .compose(Transformers.completableTransformer())
                .subscribe(
                    { onSaveSuccess() },
                    { onSaveError(it) }
                )
        )
    }

    /**
     * Trimming drops only outer whitespace: "  cable routed \n" is saved as "cable routed", and
     * whitespace-only text becomes an empty string, not null. All other progress fields are copied
     * unchanged.
     */
    private fun withNotes(notes: String?, progress: PictorPlusInstallProgress): Completable {
        return pictorPlusInstallProgressRepository.saveProgress(progress.copy(additionalNotes = notes?.trim()))
    }

    private fun onSaveSuccess() {
        notifyDone()
    }

    private fun onSaveError(throwable: Throwable) {
        postError(throwable)
    }
}
