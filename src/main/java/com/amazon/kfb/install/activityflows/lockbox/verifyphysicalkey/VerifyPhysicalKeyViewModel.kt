/*
 * Records in the job's lockbox progress whether the physical key works or was replaced, then
 * signals the screen. Both public actions go through submitPhysicalKey, which loads the progress
 * by job id, saves a copy with the two flags set, and on success posts the matching event through
 * eventsLiveData. Failures from the load or save go to postError, and no event is posted for them.
 */
package com.amazon.kfb.install.activityflows.lockbox.verifyphysicalkey

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.persistence.LockboxProgressRepository
import com.amazon.kfb.install.persistence.proguardexempt.LockboxProgress
import com.amazon.kfb.install.util.Transformers

class VerifyPhysicalKeyViewModel(
    private val lockboxProgressRepository: LockboxProgressRepository,
    handle: SavedStateHandle,
    application: Application
) : LeoAbstractObservableAndroidViewModel(application) {

    /**
     * The non-null assertion throws while the view model is being built if no job was stored under
     * "job".
     */
    val job = handle.get<Job>("job")!!

    private val eventModel = MutableLiveData<Event<*>>()

    val eventsLiveData: LiveData<Event<*>> = eventModel

    /**
     * Neither caller overrides isPhysicalKeyInLockbox, so replacePhysicalKey saves (true, true)
     * and confirmPhysicalKeyWorks saves (true, false).
     */
    private fun submitPhysicalKey(
        isPhysicalKeyInLockbox: Boolean = true,
        isPhysicalKeyReplaced: Boolean,
        eventToPost: Event<VerifyPhysicalKeyEvent>
    ) {
        // The event is posted only after the save completes, and the subscription is handed to
        // addDisposable.
        lockboxProgressRepository
            .getLockboxProgress(job.id)
            .flatMapCompletable { progress ->
                saveProgress(isPhysicalKeyInLockbox, isPhysicalKeyReplaced, progress)
            }
            .compose(Transformers.completableTransformer())
            .compose(getProgressTracker().createCompletableTransformer())
            .subscribe({
                postEvent(eventToPost)
            }, {
                handleError(it)
            })
            .let { addDisposable(it) }
    }

    /**
     * copy keeps every other field of the loaded progress and changes only the two key flags.
     */
    private fun saveProgress(isPhysicalKeyInLockbox: Boolean, isPhysicalKeyReplaced: Boolean, it: LockboxProgress) =
        lockboxProgressRepository.saveLockboxProgress(
            it.copy(isPhysicalKeyInLockbox = isPhysicalKeyInLockbox, isPhysicalKeyReplaced = isPhysicalKeyReplaced)
        )

    private fun postEvent(event: Event<*>) {
        // LiveData.setValue has to run on the main thread, so this relies on the subscription
        // delivering its result there.
        eventModel.value = event
    }

    private fun handleError(e: Throwable) = postError(e)

    fun replacePhysicalKey() = submitPhysicalKey(
        isPhysicalKeyReplaced = true,
        eventToPost = Event(VerifyPhysicalKeyEvent.SubmitPhysicalKeyReplacement)
    )

    fun confirmPhysicalKeyWorks() = submitPhysicalKey(
        isPhysicalKeyReplaced = false,
        eventToPost = Event(VerifyPhysicalKeyEvent.SubmitPhysicalKeyWorks)
    )
}
