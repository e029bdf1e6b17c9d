/*
 * Drives the access point picker through a fixed sequence of calls. loadAccessPoints fills the
 * list. onItemClicked records the pick and either reports a validation error or asks the screen to
 * confirm an unlock. unlockPickedAccessPoint test unlocks the picked item, and the technician's
 * confirmation then ends in selectAccessPoint. The picked item is the state these calls share, so
 * nothing happens until onItemClicked has run. Every outcome reaches the screen as a one-time
 * Event. Two debug settings can skip the port check and can turn a failed unlock into the confirm
 * step.
 */
package com.amazon.kfb.install.activityflows.accesspointpicker

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.activityflows.unifiederror.data.UnifiedErrorItem
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.BooleanDebugItemData
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPoint
import com.amazon.kfb.install.persistence.DebugMenuSharedPrefsHelper
import com.amazon.kfb.install.util.Transformers

/**
 * Loads the job property's access points with their devices, test unlocks the one the technician
 * picks and, once the technician confirms the unlock, hands it to [selectAccessPoint].
 */
abstract class AbstractAccessPointPickerViewModel(
    private val lamsRepository: LamsRepository,
    private val debugMenuSharedPrefsHelper: DebugMenuSharedPrefsHelper,
    handle: SavedStateHandle,
    app: Application
) : LeoAbstractObservableAndroidViewModel(app) {

    /**
     * A missing "job" entry makes the cast throw when the view model is built.
     */
    val job: Job = handle.get<Job>("job") as Job

    abstract val logTag: String

    abstract fun selectAccessPoint(accessPoint: AccessPoint)

    private val items = MutableLiveData<List<AccessPointWithDevices>>()
    private val events = MutableLiveData<Event<AccessPointPickerEvent>>()
    /**
     * This is set on every click, including a click that fails validation.
     */
    private var picked: AccessPointWithDevices? = null

    /** The access points with their devices. */
    fun getAccessPoints(): LiveData<List<AccessPointWithDevices>> = items

    /** One-time events for the screen. */
    fun getEvents(): LiveData<Event<AccessPointPickerEvent>> = events

    /**
     * Each event is wrapped in a new Event, so the screen can take it once.
     */
    protected fun sendEvent(event: AccessPointPickerEvent) {
        events.value = Event(event)
    }

    /** Loads the access points of the job's property. */
    fun loadAccessPoints() {
        // Device mappings are grouped by access point before the list is set. The property id
        // falls back to an empty string when the job has no property.
        addDisposable(
            lamsRepository.getAccessPointDeviceMappingsByPropertyId(job.id, job.type, job.property?.id.orEmpty(), false)
                .map { it.groupDevicesByAccessPoint() }
                .compose(Transformers.singleTransformer())
                .compose(getProgressTracker().createSingleTransformer())
                .subscribe({
                    items.value = it
                    // An empty result is still set as the list, and the empty-list error is sent
                    // as well.
                    if (it.isEmpty()) sendEvent(AccessPointPickerEvent.AccessPointListEmptyError)
                }, { sendEvent(AccessPointPickerEvent.GetAccessPointDeviceMappingsApiError) })
        )
    }

    /** The technician picked an access point: an access point without a port cannot be unlocked. */
    fun onItemClicked(item: AccessPointWithDevices) {
        picked = item
        // With the debug setting on, an item that fails this check still goes on to the unlock
        // request.
        if (item.accessPoint.toAccessPoint() == null &&
            !debugMenuSharedPrefsHelper.readBooleanSetting(BooleanDebugItemData.SkipPictorMiniAccessPointValidation)
        ) {
            val app = getApplication<Application>()
            sendEvent(AccessPointPickerEvent.ValidationError(listOf(UnifiedErrorItem(
                app.getString(R.string.pm_access_point_validation_error_text),
                app.getString(R.string.pm_access_point_validation_error_subtext)
            ))))
        } else {
            sendEvent(AccessPointPickerEvent.RequestUnlockAccessPoint(item.accessPoint))
        }
    }

    /** Test unlocks the picked access point. */
    fun unlockPickedAccessPoint() {
        // Without an earlier click, this returns without calling the server.
        val item = picked ?: return
        val accessPoint = item.accessPoint
        addDisposable(
            lamsRepository.unlockPortCompletable(job.id, job.type, accessPoint.acuId.orEmpty(), accessPoint.portId.orEmpty(), false)
                .compose(Transformers.completableTransformer())
                .compose(getProgressTracker().createCompletableTransformer(R.string.cm_test_unlock_loading_text))
                .subscribe({ sendEvent(AccessPointPickerEvent.ConfirmTestUnlockResult) }, {
                    // With this debug setting on, a failed unlock is treated like a success and
                    // asks for the same confirmation.
                    if (debugMenuSharedPrefsHelper.readBooleanSetting(BooleanDebugItemData.BypassUnlockAccessPointFailure)) {
                        sendEvent(AccessPointPickerEvent.ConfirmTestUnlockResult)
                    } else {
                        sendEvent(AccessPointPickerEvent.UnlockFailed(item))
                    }
                })
        )
    }

    /** The technician saw the access point unlock. */
    fun onTestUnlockSuccessConfirmed() {
        // selectAccessPoint is reached only when the picked item converts. An item that came
        // through the debug skip with a null conversion ends here without a selection.
        picked?.accessPoint?.toAccessPoint()?.let(::selectAccessPoint)
    }

    /** The technician saw no unlock. */
    fun onTestUnlockFailureConfirmed() {
        sendEvent(AccessPointPickerEvent.TechnicianConfirmedTestUnlockFailure)
    }
}
