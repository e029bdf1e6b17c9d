/*
 * Saves the installer's notes for a Pictor Mini job as a read-modify-write of its stored install
 * progress. Every other field is copied unchanged and the text is stored trimmed, so "  side gate
 * " is saved as "side gate".
 */
package com.amazon.kfb.install.activityflows.pictormini.notes

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.activityflows.base.notes.AbstractAddNotesViewModel
import com.amazon.kfb.install.persistence.PictorMiniInstallProgressRepository
import com.amazon.kfb.install.util.Transformers

class PictorMiniAddNotesViewModel(
    private val installProgressRepository: PictorMiniInstallProgressRepository,
    handle: SavedStateHandle,
    application: Application,
) : AbstractAddNotesViewModel(handle, application) {
    /**
     * A failure in either the read or the save reaches postError; otherwise notifyDone runs. The
     * subscription is added to the view model's disposables.
     */
    override fun saveNotes(notes: String) {
        installProgressRepository.getPictorMiniInstallProgress(job.id)
            .flatMapCompletable { progress ->
                installProgressRepository.savePictorMiniInstallProgress(progress.copy(additionalNotes = notes.trim()))
            }
            .compose(Transformers.completableTransformer())
            .subscribe(
                { notifyDone() },
                { postError(it) },
            )
            .also { addDisposable(it) }
    }
}
