/*
 * Adapts the Leo edit-install ACS view model for post-swap verification. Updates are reported as
 * always allowed. Finishing the flow and a denied allowance both emit the same event, moving on to
 * installation-details verification rather than ending. Title, description, empty-state and button
 * labels are replaced with swap-specific string resources, and acuId is read from saved state.
 */
package com.amazon.kfb.install.activityflows.replacedevice.postswapverification.accesscontrolsystem

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.accesscontrolsystem.custom.UpdateAllowanceState
import com.amazon.kfb.install.activityflows.accesscontrolsystem.leo.editinstall.LeoAccessControlSystemDetailsEditInstallViewModel
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.service.featureflags.FeatureFlagRepository
import com.amazon.kfb.install.service.locale.ILocaleService
import com.amazon.kfb.install.service.preference.IPreferenceService

class PostSwapACSVerificationViewModel(
    lamsRepository: LamsRepository,
    preferenceService: IPreferenceService,
    localeService: ILocaleService,
    featureFlagRepository: FeatureFlagRepository,
    handle: SavedStateHandle,
    app: Application
) : LeoAccessControlSystemDetailsEditInstallViewModel(
    lamsRepository,
    preferenceService,
    featureFlagRepository,
    localeService,
    handle,
    app
) {
    override fun getLogTag(): String = "PostSwapACSVerificationViewModel"

    override fun finishFlow() {
        _events.value = Event(PostSwapACSVerificationEvent.GoToInstallationDetailsVerification)
    }

    /**
     * Returns ALLOWED for every job, regardless of the job's state.
     */
    override fun getUpdateAllowanceState(): UpdateAllowanceState {
        return UpdateAllowanceState.ALLOWED
    }

    /**
     * Mirrors finishFlow, so a denial lands on the same next screen as a normal finish.
     */
    override fun handleAllowanceDenied() {
        _events.value = Event(PostSwapACSVerificationEvent.GoToInstallationDetailsVerification)
    }

    /**
     * These hold string resource ids, not text; the screen resolves them.
     */
    override val title: MutableLiveData<Int> = MutableLiveData(R.string.replace_device)
    override val description: MutableLiveData<Int> = MutableLiveData(R.string.access_control_system)
    override val emptyString: MutableLiveData<Int> = MutableLiveData(R.string.review_all_information_closely)
    override val doneLabel: MutableLiveData<Int> = MutableLiveData(R.string.continue_)
    private val continueEnabled: MutableLiveData<Boolean> = MutableLiveData(true)

    /**
     * Throws while the view model is built if "acu_id" is absent or not a String.
     */
    val acuId: String = handle.get<Any>("acu_id") as String
}
