/*
 * Holds the job from saved state, a boolean toggle, and a one-shot done event that
 * CloseCallBoxActivity observes to finish the screen.
 */
package com.amazon.kfb.install.activityflows.devicemounttype.closebox

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job

class CloseCallBoxViewModel(
    handle: SavedStateHandle,
    app: Application
) : LeoAbstractObservableAndroidViewModel(app) {

    /**
     * The key matches the extra put by CloseCallBoxActivity.createIntent, and a missing entry
     * throws here during construction.
     */
    private val job: Job = handle["job"]!!

    private val toggleSource = MutableLiveData(false)
    /**
     * The !! cannot fail, because the source starts at false and toggle only writes non-null
     * values. For example, false becomes true.
     */
    val toggleState: LiveData<Boolean> = toggleSource.map { it!! }
    fun toggle() {
        toggleSource.value?.let { toggleSource.value = !it }
    }

    private val doneEvents = MutableLiveData<Event<CloseCallBoxEvent?>>()
    val doneEventsLive: LiveData<Event<CloseCallBoxEvent?>> = doneEvents
    fun postDone() {
        // This uses setValue, so it must run on the main thread, and each call wraps a new Event.
        doneEvents.value = Event(CloseCallBoxEvent.Done)
    }
}
