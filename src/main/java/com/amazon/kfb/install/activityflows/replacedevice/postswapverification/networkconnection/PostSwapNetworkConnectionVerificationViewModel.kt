/*
 * Holds the state of the post-swap network connection check, reusing the edit-install network
 * connection view model with its own title, subtitle and button labels. It steers the flow by
 * posting one-shot events to _events. A feature flag picks the next verification screen. A
 * recorded puck serial makes puck selection ask for confirmation first.
 */
package com.amazon.kfb.install.activityflows.replacedevice.postswapverification.networkconnection

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.connection.NetworkConnectionEditInstallViewModel
import com.amazon.kfb.install.activityflows.connection.NetworkConnectionEvent
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.WeblabFeatureFlagDebugItemData
import com.amazon.kfb.install.service.featureflags.FeatureFlagRepository
import com.amazon.kfb.install.service.preference.IPreferenceService

class PostSwapNetworkConnectionVerificationViewModel(
    private val featureFlagRepository: FeatureFlagRepository,
    preferenceService: IPreferenceService,
    lamsRepository: LamsRepository,
    handle: SavedStateHandle,
    app: Application
) : NetworkConnectionEditInstallViewModel(
    preferenceService = preferenceService,
    featureFlagRepository = featureFlagRepository,
    lamsRepository = lamsRepository,
    handle = handle,
    app = app
) {
    private companion object {
        private const val TAG = "PostSwapNetworkConnectionVerificationViewModel"
    }
    override val titleResId = MutableLiveData(R.string.anything_changed_about_network_connection)

    override val connectionLabel = MutableLiveData(R.string.replace_device)

    override val doneLabel = MutableLiveData(R.string.continue_)

    override val subtitleResId = MutableLiveData(R.string.review_all_information_closely)

    /**
     * enabled exposes this flag, which starts as true. Set primaryEnabled to change the primary
     * action's state.
     */
    val primaryEnabled = MutableLiveData(true)

    override val enabled: LiveData<Boolean> get() = primaryEnabled
    /**
     * Reads the device id under "acu_id", the same key the activity's createIntent writes. A
     * missing value fails the cast to String when the view model is created.
     */
    val deviceId = handle.get<String>("acu_id") as String

    /**
     * If the CollectCallboxDetailsEnabled debug item is on, the next step is the access control
     * system check. Otherwise it is the installation details check.
     */
    fun navigateToNextVerification() {
        val nextDestination = when 
        {
            featureFlagRepository.isDebugItemEnabled(WeblabFeatureFlagDebugItemData.CollectCallboxDetailsEnabled) -> Event(PostSwapNetworkConnectionVerificationEvent.GoToACSVerification)
            else -> {
                Event(PostSwapNetworkConnectionVerificationEvent.GoToInstallationDetailsVerification)
            }
        }
        _events.value = nextDestination
    }

    /**
     * Emits the base puck event without asking for confirmation. This runs once the user chooses
     * to scan a new antenna.
     */
    fun requestPuckReplacement() {
        _events.value = Event(NetworkConnectionEvent.Puck)
    }

    /**
     * Example: a stored serial "X1" raises the confirm dialog first. A null, empty or all-space
     * serial goes straight to the puck event.
     */
    override fun onPuckSelected() {
        _events.value = when 
        {
            !_puckSerial.value.isNullOrBlank() -> Event(PostSwapNetworkConnectionVerificationEvent.ConfirmPuckAntennaReplacement)
            else -> Event(NetworkConnectionEvent.Puck)
        }
    }


}
