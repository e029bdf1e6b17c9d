/*
 * Stores the PictorPlus access point the technician picks into the job's install progress, then
 * tells the picker to move on. Picking a different point than the one already stored discards the
 * job's whole progress and starts a new one. Picking the same point only rewrites the selection.
 * Errors from reading or writing progress go to postError, and the next-screen event is sent only
 * after the write completes.
 */
package com.amazon.kfb.install.activityflows.pictorplus.accesspointpicker

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.activityflows.accesspointpicker.AbstractAccessPointPickerViewModel
import com.amazon.kfb.install.activityflows.accesspointpicker.AccessPointPickerEvent
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPoint
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.persistence.DebugMenuSharedPrefsHelper
import com.amazon.kfb.install.persistence.PictorPlusInstallProgressRepository
import com.amazon.kfb.install.persistence.proguardexempt.PictorPlusInstallProgress
import com.amazon.kfb.install.util.Transformers
import io.reactivex.CompletableSource

class PictorPlusAccessPointPickerViewModel(
    lamsRepository: LamsRepository,
    private val pictorPlusInstallProgressRepository: PictorPlusInstallProgressRepository,
    debugMenuSharedPrefsHelper: DebugMenuSharedPrefsHelper,
    handle: SavedStateHandle,
    app: Application
) : AbstractAccessPointPickerViewModel(lamsRepository, debugMenuSharedPrefsHelper, handle, app) {
    override val logTag = "PictorPlusAccessPointPickerViewModel"

    /**
     * Overrides the base picker's selection step; reading the current progress first is what lets
     * updateAccessPointProgress compare the new pick with the stored one.
     */
    override fun selectAccessPoint(accessPoint: AccessPoint) {
        val source =
            pictorPlusInstallProgressRepository.getProgress(job.id)
                .flatMapCompletable { updateAccessPointProgress(accessPoint, it) }
                .compose(Transformers.completableTransformer())
                .compose(getProgressTracker().createCompletableTransformer())

        val subscription = source.subscribe({
            onGoToNextScreen()
        }, {
            handleError(it)
        })
        addDisposable(subscription)
    }

    private fun updateAccessPointProgress(
        accessPoint: AccessPoint,
        currentProgress: PictorPlusInstallProgress,
    ): CompletableSource {
        // Compare the selected access point with the one stored in the progress.
        // If it differs, the progress is removed and started over before the selection is stored.
        // If it is the same, only the selected access point in the progress is updated.
        val selectedAccessPointOnProgress = currentProgress.selectedAccessPoint

        // Compares by accessPointId only, so other differing fields on the same point don't reset
        // progress; when no point is stored the left side is null, which counts as a change
        // whenever the new id is non-null.
        return if (selectedAccessPointOnProgress?.accessPointId != accessPoint.accessPointId) {
            LogUtils.logInfoWithTag(logTag, "Stored access point does not match current selection. Deleting and recreate new one")
            // andThen runs each step only after the one before completes, so the old progress is
            // gone before start, and the selection is written into the newly started progress
            // rather than the removed one.
            pictorPlusInstallProgressRepository.remove(job.id)
                .andThen(pictorPlusInstallProgressRepository.start(job.id))
                .andThen(
                    pictorPlusInstallProgressRepository.updateProgress(job.id) {
                        it.copy(selectedAccessPoint = accessPoint)
                    }
                )
        } else {
            LogUtils.logInfoWithTag(logTag, "Stored access point matches current selection. Proceed as normal.")
            pictorPlusInstallProgressRepository.updateProgress(job.id) {
                it.copy(selectedAccessPoint = accessPoint)
            }
        }
    }

    private fun onGoToNextScreen() {
        sendEvent(AccessPointPickerEvent.GoToNextScreen)
    }

    private fun handleError(e: Throwable) {
        postError(e)
    }
}
