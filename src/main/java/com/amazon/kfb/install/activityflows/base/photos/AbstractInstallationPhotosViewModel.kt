/*
 * Holds the photo checklist for one job and drives loading and uploading its photos. loadItems
 * asks the subclass's fetchItemStates for the items, applies the shared transformers and progress
 * tracker, then replaces the state flow's value; failures go to postError. uploadPhoto sends one
 * image through the subclass's submitPhoto and, on success, loads the whole list again. Clicks and
 * navigation requests go out as one-shot Event values on the events LiveData.
 */
package com.amazon.kfb.install.activityflows.base.photos

import android.app.Application
import android.net.Uri
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.util.Transformers
import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

abstract class AbstractInstallationPhotosViewModel<K : UnifiedAddPhotoItem>(
    handle: SavedStateHandle,
    application: Application
) : LeoAbstractObservableAndroidViewModel(application) {

    /**
     * If the saved state has no "job" entry, this cast of null to the non-null Job type throws, so
     * construction fails.
     */
    val job = handle.get<Job>("job") as Job

    data class AddPhotoItemState<K: UnifiedAddPhotoItem>(
        val itemStates: SnapshotStateList<K> = mutableStateListOf()
    ) {
        /**
         * Optional items never block completion. An empty list gives true, because all over no
         * elements is true.
         */
        fun isMandatoryComplete(): Boolean {
            return itemStates.all { item ->
                !item.getIsMandatory() || item.getIsCompleted()
            }
        }
    }

    private val _state = MutableStateFlow(AddPhotoItemState<K>())
    val state = _state.asStateFlow()

    private val _events = MutableLiveData<Event<AbstractInstallationPhotosEvent>>()
    val events: LiveData<Event<AbstractInstallationPhotosEvent>> = _events

    abstract val keyPrefix: String

    abstract fun fetchItemStates(jobId: String): Single<List<K>>

    abstract fun submitPhoto(
        jobId: String,
        accessoryTypeCode: String?,
        deviceImageCategoryCode: String,
        imageUriString: String?
    ): Completable

    /**
     * Example: with keyPrefix "P", a null accessoryTypeCode and category "FRONT", the key is
     * "P:DEVICE_IMAGE:FRONT".
     */
    fun buildImageKey(accessoryTypeCode: String?, deviceImageCategoryCode: String): String {
        val accessoryPartKey = accessoryTypeCode ?: "DEVICE_IMAGE"
        return "$keyPrefix:$accessoryPartKey:$deviceImageCategoryCode"
    }

    fun onDoneClicked() {
        _events.value = Event(AbstractInstallationPhotosEvent.DoneButtonClicked)
    }

    fun openAddPhoto(item: UnifiedAddPhotoItem) {
        _events.value = Event(AbstractInstallationPhotosEvent.GoToAddPhotoActivity(item))
    }

    /**
     * Each call adds a new subscription, so calling it again while a load is running starts a
     * second fetch.
     */
    fun loadItems() {
        addDisposable(
            fetchItemStates(job.id)
                .compose(Transformers.singleTransformer())
                .compose(getProgressTracker().createSingleTransformer())
                .subscribe(
                    this::handleItemsLoaded,
                    this::handleLoadError
                )
        )
    }

    private fun handleItemsLoaded(itemStates: List<K>) {
        updateItemStates(itemStates)
    }

    private fun handleLoadError(e: Throwable) {
        postError(e)
    }

    /**
     * A null imageUri is passed on as a null string. After a successful upload the items are
     * fetched again rather than patched locally.
     */
    fun uploadPhoto(accessoryTypeCode: String?, deviceImageCategoryCode: String, imageUri: Uri?) {
        addDisposable(
            submitPhoto(
                jobId = job.id,
                accessoryTypeCode = accessoryTypeCode,
                deviceImageCategoryCode = deviceImageCategoryCode,
                imageUriString = imageUri?.toString()
            )
                .compose(Transformers.completableTransformer())
                .compose(getProgressTracker().createCompletableTransformer())
                .subscribe(
                    { reloadItems() },
                    { handleUploadError(it) }
                )
        )
    }

    private fun handleUploadError(e: Throwable) {
        postError(e)
    }

    private fun reloadItems() {
        loadItems()
    }

    /**
     * Copies the list into a new snapshot list inside a fresh state object, so the caller's list
     * is not shared with the state.
     */
    private fun updateItemStates(itemStates: List<K>) {
        _state.value = AddPhotoItemState(itemStates.toMutableStateList())
    }
}
