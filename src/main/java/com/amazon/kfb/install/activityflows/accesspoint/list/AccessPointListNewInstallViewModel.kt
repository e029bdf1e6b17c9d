/*
 * Builds the new-install access point list from the job's saved progress, which is loaded when
 * Done is clicked. The chain is onDoneClicked, then loadJobProgress, which subscribes to the
 * repository Single. On success, onJobProgressLoaded stores the progress and rebuilds the items
 * for this device. On failure, onJobLoadFailed logs the error and posts it. Tapping a progress
 * item posts an event that opens that port's new-install detail.
 */
package com.amazon.kfb.install.activityflows.accesspoint.list

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.activityflows.accesspoint.list.AccessPointListEventType.ShowAccessPointDetailNewInstall
import com.amazon.kfb.install.activityflows.accesspoint.list.data.AccessPointListItem.AccessPointItem
import com.amazon.kfb.install.activityflows.accesspoint.list.data.AccessPointListItem.AccessPointProgressItem
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.persistence.InstallProgressRepository
import com.amazon.kfb.install.persistence.proguardexempt.JobProgress
import com.amazon.kfb.install.util.Transformers

class AccessPointListNewInstallViewModel(
    progressRepo: InstallProgressRepository,
    handle: SavedStateHandle,
    app: Application
) : AccessPointListAbstractViewModel(handle, app) {
    private val logTag = "ACListNewInstallViewModel"

    private val progressRepository: InstallProgressRepository
    /**
     * Assigned only when a load succeeds. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var jobProgress: JobProgress

    init {
        this.progressRepository = progressRepo
    }

    fun getLogTag(): String {
        return logTag
    }

    override fun onDoneClicked() {
        loadJobProgress()
    }

    private fun loadJobProgress() {
        // Both transformers are applied in this order before subscribing. The returned disposable
        // is passed to addDisposable, which keeps it with the view model's other subscriptions.
        val disposable = progressRepository.getJobProgress(job.id)
            .compose(Transformers.singleTransformer())
            .compose(getProgressTracker().createSingleTransformer())
            .subscribe(this::onJobProgressLoaded, this::onJobLoadFailed)
        addDisposable(disposable)
    }

    private fun onJobProgressLoaded(progress: JobProgress) {
        jobProgress = progress
        updateAccessPointItems(jobProgress)
    }

    private fun onJobLoadFailed(error: Throwable) {
        LogUtils.logSevere(getLogTag(), "Something went wrong while retrieving the job", error)
        postError(error)
    }

    fun updateAccessPointItems(jobProgress: JobProgress) {
        // Takes the first entry whose serial number matches this device. If nothing matches,
        // deviceProgress is null.
        val deviceProgress = jobProgress.deviceProgressList.firstOrNull {
            it.deviceSerialNumber == getDeviceSerialNumber()
        }

        val accessPointItems = deviceProgress?.accessPointsProgressList?.map {
            AccessPointProgressItem(it)
        }

        // With no matching device, the list is empty rather than null. For example, if the second
        // of two devices matches and has three access points, the list holds three
        // AccessPointProgressItem entries.
        val accessPointItemList = mutableListOf<AccessPointItem>().apply {
            accessPointItems?.let {
                addAll(accessPointItems)
            }
        }
        // Replaces the whole list, so observers see only the latest job progress.
        accessPointItemsMutable.value = accessPointItemList
    }

    override fun onAccessPointItemClicked(accessPointItem: AccessPointItem, position: Int) {
        (accessPointItem as? AccessPointProgressItem)?.accessPointProgress?.also {
            mutableEvents.value =
                Event(
                    ShowAccessPointDetailNewInstall(
                        it.portId,
                        it.devicePortType
                    )
                )
        }
    }
}
