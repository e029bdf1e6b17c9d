/*
 * Saves the chosen access point into the job's stored Pictor Mini install progress, then tells the
 * screen to move on. If the stored selection names a different access point, the whole progress
 * record is deleted and created again before the new choice is written. Otherwise only the
 * selection is updated, and the rest of the stored progress is kept. Errors go to postError, and
 * on success GoToNextScreen is sent.
 */
package com.amazon.kfb.install.activityflows.pictormini.accesspointpicker

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.activityflows.accesspointpicker.AbstractAccessPointPickerViewModel
import com.amazon.kfb.install.activityflows.accesspointpicker.AccessPointPickerEvent
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPoint
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.persistence.DebugMenuSharedPrefsHelper
import com.amazon.kfb.install.persistence.PictorMiniInstallProgressRepository
import com.amazon.kfb.install.util.Transformers

class PictorMiniAccessPointPickerViewModel(
    lamsRepository: LamsRepository,
    private val pictorMiniInstallProgressRepository: PictorMiniInstallProgressRepository,
    debugMenuSharedPrefsHelper: DebugMenuSharedPrefsHelper,
    handle: SavedStateHandle,
    app: Application
) : AbstractAccessPointPickerViewModel(lamsRepository, debugMenuSharedPrefsHelper, handle, app) {

    override val logTag: String = "PictorMiniAccessPointPickerViewModel"

    override fun selectAccessPoint(accessPoint: AccessPoint) {
        // The subscription is registered through the base class's addDisposable.
        addDisposable(
            pictorMiniInstallProgressRepository.getPictorMiniInstallProgress(job.id)
                .flatMapCompletable { currentProgress ->
                    if (currentProgress.selectedAccessPoint?.accessPointId != accessPoint.accessPointId) {
                        LogUtils.logInfoWithTag(
                            logTag,
                            "Stored access point does not match current selection. Deleting and recreate new one"
                        )
                        // andThen runs delete, create and update one after another. Each step
                        // starts only after the one before it completes, and any failure skips the
                        // rest.
                        pictorMiniInstallProgressRepository.deletePictorMiniInstallProgress(job.id)
                            .andThen(pictorMiniInstallProgressRepository.createPictorMiniInstallProgress(job.id))
                            .andThen(pictorMiniInstallProgressRepository.updatePictorMiniInstallProgress(job.id) {
                                it.copy(selectedAccessPoint = accessPoint)
                            })
                    } else {
                        LogUtils.logInfoWithTag(
                            logTag,
                            "Stored access point matches current selection. Proceed as normal."
                        )
                        // Same access point: only the selected access point field is replaced,
                        // keeping all other stored progress for the job.
                        pictorMiniInstallProgressRepository.updatePictorMiniInstallProgress(job.id) {
                            it.copy(selectedAccessPoint = accessPoint)
                        }
                    }
                }
                .compose(Transformers.completableTransformer())
                .compose(getProgressTracker().createCompletableTransformer())
                .subscribe(
                    { sendEvent(AccessPointPickerEvent.GoToNextScreen) },
                    { postError(it) }
                )
        )
    }
}
