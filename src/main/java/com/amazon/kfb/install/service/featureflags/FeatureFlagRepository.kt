package com.amazon.kfb.install.service.featureflags

import com.amazon.kfb.install.data.proguardexempt.model.WeblabFeatureFlagDebugItemData
import com.amazon.kfb.install.persistence.DebugMenuSharedPrefsHelper
import com.amazon.kfb.install.service.featureflags.weblab.InstallWeblabClient
import com.amazon.kfb.install.service.featureflags.weblab.WeblabFeature
import com.amazon.kfb.install.service.featureflags.weblab.WeblabTreatment
import io.reactivex.Single

/**
 * Repository Layer for retrieving the correct Feature Flag treatment.
 */
class FeatureFlagRepository(
    private val debugMenuSharedPrefsHelper: DebugMenuSharedPrefsHelper,
    private val weblabClient: InstallWeblabClient,
) {
    /**
     * Nothing runs until the Single is subscribed; the update then runs on the subscribing thread,
     * and an exception from it arrives as onError.
     */
    fun getWeblabUpdateSingle(): Single<Boolean> = weblabClient.refreshWeblabs()

    /**
     * True for control and T1 only. A debug item with no matching feature counts as control, so it
     * gives true, while UNSUPPORTED and T2 to T4 give false.
     */
    fun isPrismLoginExperienceEnabled(): Boolean {
        val prismLoginExperienceFeatureFlag =
            getTreatmentForDebugItem(WeblabFeatureFlagDebugItemData.IdPrismLoginExperience , true) ?: WeblabTreatment.TREATMENT_CONTROL

        return prismLoginExperienceFeatureFlag == WeblabTreatment.TREATMENT_CONTROL ||
                prismLoginExperienceFeatureFlag == WeblabTreatment.TREATMENT_FIRST_VARIATION
    }

    /**
     * True for every outcome except T1, including control, UNSUPPORTED and a debug item with no
     * matching feature.
     */
    fun isPrismLoginExperienceNotFirstVariation(): Boolean {
        val prismLoginExperienceFeatureFlag =
            getTreatmentForDebugItem(WeblabFeatureFlagDebugItemData.IdPrismLoginExperience , true) ?: WeblabTreatment.TREATMENT_CONTROL

        return prismLoginExperienceFeatureFlag != WeblabTreatment.TREATMENT_FIRST_VARIATION
    }

    /**
     * Get the correct treatment for the corresponding weblab.
     * The treatment is looked up in the weblab of the feature matching the given debug item.
     *
     * @param featureDebugMenuItemData The [WeblabFeatureFlagDebugItemData] enum object (representing the corresponding feature)
     * @param allowDebugOverrideInDebugMode Whether a debug override may be used; not evaluated here
     *
     * @return the correct [WeblabTreatment] or null when not found
     */
    fun getTreatmentForDebugItem(
        featureDebugMenuItemData: WeblabFeatureFlagDebugItemData,
        allowDebugOverrideInDebugMode: Boolean
    ): WeblabTreatment? =
        WeblabFeature.findByDebugItemData(featureDebugMenuItemData)?.let {
            // Null comes only from a missing feature mapping; a mapped feature always yields a
            // treatment, UNSUPPORTED at worst.
            getTreatmentForFeature(it)
        }

    /**
     * Get the Treatment for the corresponding feature, without checking for any debug overrides from the Debug Menu.
     * It only searches for the value in the actual weblab.
     * In case the value found does not match any [WeblabTreatment], it defaults to [WeblabTreatment.TREATMENT_UNSUPPORTED].
     *
     * @param feature The [WeblabFeature] enum object
     * @return treatment [WeblabTreatment]
     */
    fun getTreatmentForFeature(feature: WeblabFeature): WeblabTreatment = weblabClient.getTreatmentAndRecordTrigger(feature)

    /**
     * Check if the weblab of the feature matching the DebugItemData has a treatment other than control.
     *
     * @param featureDebugMenuItemData the DebugItemData object of the feature
     *
     * @return Boolean value to indicate the feature flag status, false when no feature matches
     */
    fun isDebugItemEnabled(featureDebugMenuItemData: WeblabFeatureFlagDebugItemData): Boolean {
        // Only an exact control value disables the feature, so an unknown or null treatment counts
        // as enabled. This differs from getTreatmentForDebugItem, which maps those to UNSUPPORTED.
        return WeblabFeature.findByDebugItemData(featureDebugMenuItemData)?.let { feature ->
            weblabClient.isFeatureEnabled(feature)
        } ?: false
    }
}
