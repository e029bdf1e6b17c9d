/*
 * Holds shared state for connectivity screens: it reads the job and acuId from saved state,
 * fetches device connectivity through lamsRepository, and exposes the results as LiveData. Those
 * results are the response, a derived network name, the connectivity state, the last-check
 * timestamp and one-shot UI events. checkConnectivity returns a Single that, on success, stamps
 * the time, stores the response and derives a DeviceConnectivityState. On failure it marks
 * InitialCheckFailed only if no check had run yet, then emits a wrapped error. Subclasses drive
 * the checks, write state through mutableStateData and emit events with postEvent, while the
 * activity consumes eventLiveData.
 */
package com.amazon.kfb.install.activityflows.deviceoverview.connectivity

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.activityflows.deviceoverview.DeviceConnectivityAndOtaError
import com.amazon.kfb.install.activityflows.deviceoverview.DeviceEvent
import com.amazon.kfb.install.activityflows.deviceoverview.ota.DeviceConnectivityState
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceConnectivityResponse
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.persistence.DebugMenuSharedPrefsHelper
import com.amazon.kfb.install.service.featureflags.FeatureFlagRepository
import com.amazon.kfb.install.service.preference.IPreferenceService
import com.amazon.kfb.install.util.TimeUtil
import com.amazon.kfb.install.util.Transformers
import io.reactivex.Single
import java.util.Locale

abstract class DeviceConnectivityAbstractViewModel(
    private val lamsRepository: LamsRepository,
    private val debugMenuSharedPrefsHelper: DebugMenuSharedPrefsHelper,
    private val featureFlagRepository: FeatureFlagRepository,
    private val preferenceService: IPreferenceService,
    handle: SavedStateHandle,
    app: Application
) : LeoAbstractObservableAndroidViewModel(app) {

    /**
     * Both keys must be present in the SavedStateHandle; a missing value makes !! throw
     * NullPointerException during construction.
     */
    val job: Job = handle.get<Job>("job")!!
    val acuId: String = handle.get<String>("acu_id")!!

    private val eventData = MutableLiveData<Event<DeviceEvent>>()
    private val responseData = MutableLiveData<GetDeviceConnectivityResponse>()

    /**
     * Upper-casing with Locale.ROOT keeps the fallback label independent of locale-specific case
     * rules such as the Turkish dotted i.
     */
    private val unknownNetworkName = getStringById(R.string.unknown).uppercase(Locale.ROOT)

    val responseLiveData: LiveData<GetDeviceConnectivityResponse> = responseData

    /**
     * This is recomputed on every new response. A response whose networkName is null shows the
     * unknown label instead.
     */
    val networkNameLiveData: LiveData<String> =
        responseLiveData.map {
            resolveNetworkName(it)
        }

    private val stateData = MutableLiveData<DeviceConnectivityState>(DeviceConnectivityState.NotChecked)
    val stateLiveData: LiveData<DeviceConnectivityState> = stateData

    private val timestampData = MutableLiveData<String>()
    val timestampLiveData: LiveData<String> = timestampData

    /**
     * Lets subclasses set the state directly while the public stateLiveData stays read-only.
     */
    protected val mutableStateData: MutableLiveData<DeviceConnectivityState>
        get() = stateData

    val eventLiveData: LiveData<Event<DeviceEvent>> = eventData

    private fun resolveNetworkName(response: GetDeviceConnectivityResponse?): String {
        return response?.networkName ?: unknownNetworkName
    }

    protected fun postEvent(deviceOverviewEvent: DeviceEvent) {
        // Uses setValue, so callers must be on the main thread, unlike updateTimestamp, which
        // posts.
        eventData.value = Event(deviceOverviewEvent)
    }

    protected fun updateTimestamp() {
        // postValue allows calls from any thread, and the value is delivered on the main thread
        // later.
        timestampData.postValue(TimeUtil.currentTimeString())
    }

    protected fun checkConnectivity(
        job: Job,
        acuId: String,
        shouldShowEstablishingConnection: Boolean
    ): Single<DeviceConnectivityState> {
        // The old state is captured when the Single is built, not when the request fails, so the
        // error branch compares against the state from before this call.
        val oldState = stateLiveData.value ?: DeviceConnectivityState.NotChecked
        // Only a true flag attaches the progress tracker with the establishing-connection text;
        // false leaves the request without that indicator.
        val retryText =
            if (shouldShowEstablishingConnection) R.string.establishing_connection else null

        return lamsRepository.getDeviceConnectivity(job.id, job.type, acuId)
            .compose(Transformers.singleTransformer())
            .map { deviceConnectivityResponse ->
                updateTimestamp()
                // The state is derived twice: once inside updateResponse for stateData and again
                // here for the emitted value. For example, a response that fromResponse rejects
                // posts an error on each pass and yields NotChecked.
                updateResponse(deviceConnectivityResponse)
                toConnectivityState(deviceConnectivityResponse)
            }.onErrorResumeNext {
                // Only a failed first check becomes InitialCheckFailed. If an earlier check had
                // produced a state, that state is kept and only the error propagates.
                if (oldState is DeviceConnectivityState.NotChecked) {
                    stateData.value = DeviceConnectivityState.InitialCheckFailed
                }
                // The original throwable is kept as the cause, so subscribers can still inspect
                // it.
                Single.error<DeviceConnectivityState>(
                    DeviceConnectivityAndOtaError.ConnectivityCheckError(
                        "Connectivity check error",
                        it
                    )
                )
            }
            .compose<DeviceConnectivityState> { single ->
                if (retryText != null) {
                    single.compose(
                        getProgressTracker().createSingleTransformer(retryText)
                    )
                } else {
                    single
                }
            }
    }

    private fun updateResponse(deviceConnectivityResponse: GetDeviceConnectivityResponse) {
        // Both writes use setValue, so this must run on the main thread. The response is set
        // first, so network-name observers update before state observers.
        responseData.value = deviceConnectivityResponse
        stateData.value = toConnectivityState(deviceConnectivityResponse)
    }

    private fun toConnectivityState(deviceConnectivityResponse: GetDeviceConnectivityResponse): DeviceConnectivityState {
        return try {
            // An IllegalStateException from fromResponse is reported through postError and falls
            // back to NotChecked instead of failing the Single.
            DeviceConnectivityState.fromResponse(deviceConnectivityResponse)
        } catch (e: IllegalStateException) {
            postError(e)
            DeviceConnectivityState.NotChecked
        }
    }

}
