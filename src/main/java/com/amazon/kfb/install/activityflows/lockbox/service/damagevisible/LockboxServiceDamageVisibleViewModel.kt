/*
 * Records whether the lockbox on the current job has visible damage, then tells the screen where
 * to go next. onOptionSelected maps the answer to a Boolean and passes it to updateDamaged.
 * updateDamaged reads the stored LockboxProgress for the job, saves a copy with only
 * isLockboxDamaged changed, and emits a navigation event only once the save completes. A failed
 * read or save is logged and posted through postError, and no navigation happens. The screen state
 * is a StateFlow that only holds the option list.
 */
package com.amazon.kfb.install.activityflows.lockbox.service.damagevisible

import android.app.Application
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.persistence.LockboxProgressRepository
import com.amazon.kfb.install.persistence.proguardexempt.LockboxProgress
import com.amazon.kfb.install.util.Transformers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class LockboxServiceDamageVisibleViewModel(
    private val progressRepository: LockboxProgressRepository,
    handle: SavedStateHandle,
    application: Application,
) : LeoAbstractObservableAndroidViewModel(application) {

    private val logTag = "LockboxServiceDamageVisibleViewModel"
    /**
     * The non-null assertion makes construction throw if the saved state has no "job" entry, so
     * whatever opens this screen must supply it.
     */
    val job = handle.get<Job>("job")!!

    // Screen state
    private val _state = MutableStateFlow(State())
    val state = _state.asStateFlow()

    // View model events
    private val _event = MutableLiveData<Event<LockboxServiceDamageVisibleEvent>>()
    /**
     * MutableLiveData.value may only be set on the main thread, so the completion callback that
     * reaches the navigate methods must run there.
     */
    val event: LiveData<Event<LockboxServiceDamageVisibleEvent>> = _event

    private fun navigateToNeedsReplacement() {
        _event.value = Event(LockboxServiceDamageVisibleEvent.NavigateToNeedsReplacement)
    }

    private fun navigateToTroubleshootChecklist() {
        _event.value = Event(LockboxServiceDamageVisibleEvent.NavigateToTroubleshootChecklist)
    }

    /**
     * Handles the user's answer on whether damage is visible
     */
    fun onOptionSelected(option: DamageVisibleOption) {
        // YES stores true and leads to the needs-replacement screen, while NO stores false and
        // leads to the troubleshoot checklist. Each branch navigates only after its save succeeds.
        when (option) {
            DamageVisibleOption.YES -> updateDamaged(true) {
                navigateToNeedsReplacement()
            }
            DamageVisibleOption.NO -> updateDamaged(false) {
                navigateToTroubleshootChecklist()
            }
        }
    }


    private fun updateDamaged(value: Boolean, onSuccess: () -> Unit) {
        // The subscription is registered with addDisposable, so it is tracked alongside the view
        // model's other work. Success and error are exclusive, so a failed save never triggers
        // onSuccess.
        addDisposable(
            progressRepository.getLockboxProgress(job.id)
                .flatMapCompletable { buildDamageUpdate(value, currentProgress = it) } // Get current and update it to get updated progress
                .compose(Transformers.completableTransformer())
                .compose(getProgressTracker().createCompletableTransformer())
                .subscribe(
                    {
                        onDamageUpdated(value, onSuccess)
                    },
                    { e ->
                        onDamageUpdateError(e)
                    }
                ))
    }

    /**
     * The current progress is read first and copied, so every other stored field is written back
     * unchanged and only the damaged flag differs.
     */
    private fun buildDamageUpdate(value: Boolean, currentProgress: LockboxProgress) = progressRepository.saveLockboxProgress(
        currentProgress.copy(isLockboxDamaged = value)
    )

    private fun onDamageUpdated(value: Boolean, onSuccess: () -> Unit) {
        LogUtils.logInfoWithTag(logTag, "Successfully updated Lockbox damaged status to $value")
        onSuccess()
    }

    private fun onDamageUpdateError(error: Throwable) {
        LogUtils.logSevere(logTag, "Error happened while updating Lockbox damaged status", error)
        postError(error)
    }

    /**
     * View model state
     */
    data class State(
        val options: List<DamageVisibleOption> = listOf(
            DamageVisibleOption.NO, DamageVisibleOption.YES
        )
    )

    /**
     * titleRes is the string resource the screen shows as the label for each answer.
     */
    enum class DamageVisibleOption(@StringRes val titleRes: Int) {
        YES(R.string.lockbox_service_yes_lockbox_damaged),
        NO(R.string.lockbox_service_no_physical_damage),
    }
}
