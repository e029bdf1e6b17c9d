/*
 * Drives the detail screen for one lockbox mounting method chosen earlier in the flow. The job,
 * the method and an optional title are read from the SavedStateHandle when the view model is
 * built. The method then fixes a one-time State of title, subtitle and image resources, exposed as
 * a StateFlow. User actions become LockboxMountingMethodDetailsEvent values posted on a LiveData:
 * opening the LED patterns page, or going back once the chosen method has been written into the
 * job's stored lockbox progress.
 */
package com.amazon.kfb.install.activityflows.lockbox.mounting.details

import android.app.Application
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.activityflows.lockbox.mounting.MountingMethod
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.persistence.LockboxProgressRepository
import com.amazon.kfb.install.persistence.proguardexempt.LockboxProgress
import com.amazon.kfb.install.util.Transformers
import io.reactivex.Completable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class LockboxMountingMethodDetailsViewModel(
    private val lockboxProgressRepository: LockboxProgressRepository,
    handle: SavedStateHandle,
    application: Application
) : LeoAbstractObservableAndroidViewModel(application) {
    companion object {
        private const val LED_PATTERNS_URL =
            "https://install-guide.example/led_patterns/index.html#/menu"
    }

    data class State(
        val title: String?,
        @StringRes val defaultTitleResId: Int,
        @StringRes val subtitleId: Int,
        @DrawableRes val imageId: Int
    )

    /**
     * Both this key and lockbox_mounting_method are required, so a missing entry throws a
     * NullPointerException at construction. The title key may be absent and then yields null.
     */
    val job: Job = handle.get<Job>("job")!!
    private val mountingMethod: MountingMethod = handle.get<MountingMethod>("lockbox_mounting_method")!!
    private val mountingMethodTitle: String? = handle.get<String>("lockbox_mounting_method_title")
    /**
     * This must stay below mountingMethod and mountingMethodTitle, because property initializers
     * run in declaration order and createInitialState reads both of them.
     */
    private val stateFlow = createInitialState()
    val state: StateFlow<State> = stateFlow.asStateFlow()
    private val mutableEvents: MutableLiveData<Event<LockboxMountingMethodDetailsEvent>> =
        MutableLiveData()
    val events: LiveData<Event<LockboxMountingMethodDetailsEvent>> = mutableEvents

    /**
     * The when has no else branch, so it compiles only while WALL_MOUNT and HANG cover every
     * MountingMethod; a new method needs its own branch and resources here. Nothing in this class
     * changes the state after it is created.
     */
    private fun createInitialState(): MutableStateFlow<State> {
        return when (mountingMethod) {
            MountingMethod.WALL_MOUNT -> {
                MutableStateFlow(
                    State(
                        title = mountingMethodTitle,
                        defaultTitleResId = R.string.lockbox_mounting_details_wall_title,
                        subtitleId = R.string.lockbox_mounting_details_wall_subtitle,
                        imageId = R.drawable.lockbox_mount_wall_icon
                    )
                )
            }

            MountingMethod.HANG -> {
                MutableStateFlow(
                    State(
                        title = mountingMethodTitle,
                        defaultTitleResId = R.string.lockbox_mounting_details_hang_title,
                        subtitleId = R.string.lockbox_mounting_details_hang_subtitle,
                        imageId = R.drawable.lockbox_mount_hang_icon
                    )
                )
            }
        }
    }

    private fun postNavigateBack() {
        mutableEvents.value = Event(LockboxMountingMethodDetailsEvent.NavigateBack)
    }

    private fun handleError(throwable: Throwable) {
        postError(throwable)
    }


    private fun saveMountingMethod(
        oldProgress: LockboxProgress
    ): Completable {
        // Only mountingMethod changes, and it is stored as the method's name string. Every other
        // progress field carries over from oldProgress.
        val progress = oldProgress.copy(
            mountingMethod = mountingMethod.name
        )

        return lockboxProgressRepository.saveLockboxProgress(progress)
    }

    fun openLedPatternsWebView() {
        mutableEvents.value =
            Event(LockboxMountingMethodDetailsEvent.NavigateToWebView(LED_PATTERNS_URL))
    }

    /**
     * The current progress is read, copied with the method and written back. NavigateBack is
     * posted only after the write finishes; a failure in either the read or the write goes to
     * postError, and the screen stays open.
     */
    fun saveSelectedMountingMethod() {
        lockboxProgressRepository.getLockboxProgress(job.id)
            .flatMapCompletable { saveMountingMethod(it) }
            .compose(Transformers.completableTransformer())
            .compose(getProgressTracker().createCompletableTransformer())
            .subscribe(
                { postNavigateBack() },
                { this.handleError(it) }
            )
            .let(::addDisposable)
    }
}
