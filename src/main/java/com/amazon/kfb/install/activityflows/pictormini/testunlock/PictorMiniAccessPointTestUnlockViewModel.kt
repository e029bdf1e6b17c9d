/*
 * Drives the test-unlock step for a PictorMini access point. onLoadData reads the job's saved
 * install progress and keeps its selected access point. runTestUnlock then sends an unlock for
 * that point's ACU and port through LamsRepository, and confirmTestUnlock writes the technician's
 * verdict back into the progress. The job comes from the saved state and keys every repository
 * call, and each outcome reaches the screen as an Event on result while load and save errors go to
 * postError. Every stream passes through the shared transformers and the progress tracker, and its
 * subscription is added to the disposables.
 */
package com.amazon.kfb.install.activityflows.pictormini.testunlock

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.BooleanDebugItemData
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPoint
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.persistence.DebugMenuSharedPrefsHelper
import com.amazon.kfb.install.persistence.PictorMiniInstallProgressRepository
import com.amazon.kfb.install.persistence.proguardexempt.PictorMiniInstallProgress
import com.amazon.kfb.install.persistence.proguardexempt.PictorMiniSetupProgress
import com.amazon.kfb.install.util.Transformers
import io.reactivex.CompletableSource
import io.reactivex.Single

class PictorMiniAccessPointTestUnlockViewModel(
    private val lamsRepository: LamsRepository,
    private val pictorMiniInstallProgressRepository: PictorMiniInstallProgressRepository,
    private val debugMenuSharedPrefsHelper: DebugMenuSharedPrefsHelper,
    handle: SavedStateHandle,
    application: Application
) : LeoAbstractObservableAndroidViewModel(application) {

    companion object {
        private val TAG = PictorMiniAccessPointTestUnlockViewModel::class.java.simpleName
    }

    /**
     * Read once at construction; the cast fails if the saved state holds no job under "job", so
     * the screen must be started with one.
     */
    val job = handle.get<Job>("job") as Job

    /**
     * Private mutable side of result, set only by this class; assigning value directly is allowed
     * by LiveData only on the main thread, so the callbacks that set it must be delivered there.
     */
    private val resultInternal: MutableLiveData<Event<PictorMiniAccessPointTestUnlockEvent>> =
        MutableLiveData()

    val result: LiveData<Event<PictorMiniAccessPointTestUnlockEvent>> = resultInternal

    /**
     * Set only by a successful onLoadData; runTestUnlock reads it, so calling that before the load
     * finishes throws UninitializedPropertyAccessException.
     */
    lateinit var selectedAccessPoint: AccessPoint

    /**
     * Loads the progress for job.id, turns it into its stored access point and keeps it; a failed
     * read or a missing access point ends in handleSelectError instead.
     */
    fun onLoadData() {
        val source = pictorMiniInstallProgressRepository.getPictorMiniInstallProgress(job.id)
            .flatMap { progress -> getAccessPointSource(progress) }
            .compose(Transformers.singleTransformer())
            .compose(getProgressTracker().createSingleTransformer<AccessPoint>())
        val subscription = source
            .subscribe({ applySelectedAccessPoint(it) }, { handleSelectError(it) })
        addDisposable(subscription)
    }

    /**
     * Turns a progress with no selectedAccessPoint into an error Single, so a null never reaches
     * applySelectedAccessPoint and goes to handleSelectError instead.
     */
    private fun getAccessPointSource(progress: PictorMiniInstallProgress): Single<AccessPoint> {
        val progressAccessPoint = progress.selectedAccessPoint

        return when {
            progressAccessPoint != null -> {
                Single.just(progressAccessPoint)
            }
            else -> {
                Single.error(IllegalStateException("Unable to retrieve selectedAccessPoint from job progress"))
            }
        }
    }

    private fun applySelectedAccessPoint(accessPoint: AccessPoint) {
        selectedAccessPoint = accessPoint
    }

    /**
     * Sends the unlock for the selected point's acuId and portId, passing false as the last
     * argument, while the tracker shows the test-unlock loading text; both completion and failure
     * are reported through result.
     */
    fun runTestUnlock() {
        LogUtils.debugWithTag(TAG, "Unlocking ${selectedAccessPoint.accessPointName}...")
        val source = lamsRepository
            .unlockPortCompletable(job.id, job.type, selectedAccessPoint.acuId, selectedAccessPoint.portId, false)
            .compose(Transformers.completableTransformer())
            .compose(getProgressTracker().createCompletableTransformer(R.string.cm_test_unlock_loading_text))
        val subscription = source.subscribe({
            onTestUnlockSent()
        }, {
            onTestUnlockFailure(it)
        })
        addDisposable(subscription)
    }

    /**
     * Success only means the unlock call completed, so the screen is asked to have the technician
     * confirm what actually happened; that answer is then saved by confirmTestUnlock.
     */
    private fun onTestUnlockSent() {
        LogUtils.logInfoWithTag(TAG, "Successfully sent test unlock. Confirming Unlock with Technician")
        resultInternal.value = Event(PictorMiniAccessPointTestUnlockEvent.ConfirmTestUnlockResult)
    }

    private fun onTestUnlockFailure(e: Throwable) {
        LogUtils.logSevere(TAG, "Test unlock failure: ${e.message}")
        // With the debug bypass flag on, a failed call is reported exactly like a sent one, so the
        // flow still reaches the confirmation step; otherwise the screen gets
        // TestUnlockCallFailed.
        if (debugMenuSharedPrefsHelper.readBooleanSetting(BooleanDebugItemData.BypassUnlockAccessPointFailure)) {
            LogUtils.debugWithTag(TAG, "DebugFlag to Bypassing test unlock failure enabled")
            resultInternal.value =
                Event(com.amazon.kfb.install.activityflows.pictormini.testunlock.PictorMiniAccessPointTestUnlockEvent.ConfirmTestUnlockResult)
        } else {
            resultInternal.value =
                Event(com.amazon.kfb.install.activityflows.pictormini.testunlock.PictorMiniAccessPointTestUnlockEvent.TestUnlockCallFailed)
        }
    }

    private fun handleSelectError(e: Throwable) {
        postError(e)
    }

    /**
     * Re-reads the progress rather than reusing the loaded one, so the save starts from the latest
     * stored copy; the event follows only after the save completes, and a read or save error goes
     * to handleConfirmError.
     */
    fun confirmTestUnlock(testUnlockResultIsSuccessful: Boolean) {
        val source = pictorMiniInstallProgressRepository
            .getPictorMiniInstallProgress(job.id)
            .flatMapCompletable { progress -> saveTestUnlockResult(testUnlockResultIsSuccessful, progress) }
            .compose(Transformers.completableTransformer())
            .compose(getProgressTracker().createCompletableTransformer())

        val subscription = source.subscribe({
            onTechnicianConfirmed(testUnlockResultIsSuccessful)
        }, {
            handleConfirmError(it)
        })
        addDisposable(subscription)
    }

    private fun saveTestUnlockResult(
        testUnlockResultIsSuccessful: Boolean,
        it: PictorMiniInstallProgress
    ): CompletableSource {
        // Copies the progress and changes only setupProgress.testUnlockSuccessful, so the other saved
        // fields are kept.
        val progressWithTestUnlockResult = it.copy(
            setupProgress = it.setupProgress.copy(
                testUnlockSuccessful = testUnlockResultIsSuccessful
            )
        )
        return pictorMiniInstallProgressRepository.savePictorMiniInstallProgress(progressWithTestUnlockResult)
    }

    /**
     * Maps the saved answer to one of two events, e.g. true becomes
     * TechnicianConfirmedTestUnlockSuccess and false becomes TechnicianConfirmedTestUnlockFailure.
     */
    private fun onTechnicianConfirmed(resultIsSuccessful: Boolean) {
        LogUtils.debugWithTag(TAG, "The test unlock result has been updated to: $resultIsSuccessful")

        val event = if (resultIsSuccessful) {
            PictorMiniAccessPointTestUnlockEvent.TechnicianConfirmedTestUnlockSuccess
        } else {
            PictorMiniAccessPointTestUnlockEvent.TechnicianConfirmedTestUnlockFailure
        }
        resultInternal.value = Event(event)
    }

    private fun handleConfirmError(e: Throwable) {
        postError(e)
    }
}
