package com.amazon.kfb.install.activityflows.base.notes

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job

/**
 * base class for add notes implementation. not much to implement in the abstraction unfortunately,
 * but it does include the subclass responsibilities (save notes) and some plumbing to initiate the
 * done notifications.
 */
abstract class AbstractAddNotesViewModel(
    handle: SavedStateHandle,
    application: Application
) : LeoAbstractObservableAndroidViewModel(application) {
    /**
     * Throws NullPointerException when the handle has no "job" entry. Callers set it with putJob.
     */
    val job: Job = handle["job"]!!

    private val _notesEvent = MutableLiveData<Event<Unit>>()
    val notesEvents: LiveData<Event<Unit>> = _notesEvent

    protected fun notifyDone() {
        // LiveData value assignment must happen on the main thread. Each call wraps a new Event,
        // so observers act on it once.
        _notesEvent.value = Event(Unit)
    }
    abstract fun saveNotes(fullNotesText: String)
}
