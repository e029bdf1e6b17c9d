/*
 * Lists each weblab feature the app reads, tying together its weblab name sent to the weblab
 * client, its debug menu item, and the default treatment used when the client registers the
 * weblab. FeatureFlagRepository maps a debug menu item back to a feature here before asking the
 * client for its treatment.
 */
package com.amazon.kfb.install.service.featureflags.weblab

import com.amazon.kfb.install.data.proguardexempt.model.DebugItemData
import com.amazon.kfb.install.data.proguardexempt.model.WeblabFeatureFlagDebugItemData

/**
 * Enum containing the WebLab Features known to the App and the corresponding [DebugItemData] object of each.
 */
enum class WeblabFeature(val value: String, val correspondingDebugItemData: DebugItemData, val defaultTreatment: String = WeblabTreatment.TREATMENT_CONTROL.value) {
    SERVICE_JOB_FEEDBACK_CODES_V2("KFB_INSTALL_ANDROID_SERVICE_JOB_FEEDBACK_CODES_V2_444068", WeblabFeatureFlagDebugItemData.ServiceJobFeedbackCodesV2),
    COLLECT_CALLBOX_DETAILS_ENABLED("KFB_INSTALL_ANDROID_MAKE_AND_MODEL_459664", WeblabFeatureFlagDebugItemData.CollectCallboxDetailsEnabled),
    KFB_INSTALL_ANDROID_POC_WALK_THROUGH_ENABLED("KFB_INSTALL_ANDROID_POC_ENABLED_433577", WeblabFeatureFlagDebugItemData.PocWalkThroughEnabled),
    WALLCALL_DIRECTORY_VALIDATION_ENABLED("KFB_INSTALL_ANDROID_WALLCALL_DIRECTORY_VALIDATION_1074677", WeblabFeatureFlagDebugItemData.WallcallDirectoryValidationEnabled),
    PICTOR_MINI_INSTALL_ENABLED("KFB_INSTALL_ANDROID_PICTOR_MINI_INSTALL_1229235", WeblabFeatureFlagDebugItemData.PictorMiniInstallEnabled),
    PICTOR_PLUS_INSTALL_ENABLED("KFB_INSTALL_ANDROID_PICTOR_PLUS_INSTALLATION_1265128", WeblabFeatureFlagDebugItemData.PictorPlusInstallEnabled),
    PICTOR_MINI_DIRECTORY_VALIDATION_ENABLED("KFB_INSTALL_ANDROID_PICTOR_MINI_DIRECTORY_VALIDATION_1285341", WeblabFeatureFlagDebugItemData.PictorMiniDirectoryValidationEnabled),
    KFB_INSTALL_ANDROID_LOCKBOX_INSTALLATION("KFB_INSTALL_ANDROID_LOCKBOX_INSTALLATION_1262521", WeblabFeatureFlagDebugItemData.LockboxInstallationEnabled),
    KFB_INSTALL_ANDROID_LOCKBOX_SERVICE("KFB_INSTALL_ANDROID_LOCKBOX_SERVICE_1262557", WeblabFeatureFlagDebugItemData.LockboxServiceEnabled),
    KFB_INSTALL_ANDROID_IDPRISM_LOGIN_EXPERIENCE("KFB_INSTALL_ANDROID_IDPRISM_LOGIN_1317072", WeblabFeatureFlagDebugItemData.IdPrismLoginExperience),
    /**
     * A new entry needs a unique weblab name and debug item; without an explicit third value it is
     * registered with control as its default.
     */
    ;

    /**
     * The search checks entries in declaration order using equality of the debug item, so the
     * first matching entry wins, and a debug item with no entry yields null, which callers treat
     * as no treatment or disabled.
     */
    companion object {
        /**
         * Find and return the corresponding WeblabFeature Enum for the matching [DebugItemData]
         * @param debugItemData The [DebugItemData]
         * @return corresponding [WeblabFeature] or null if not found
         */
        fun findByDebugItemData(debugItemData: DebugItemData) = WeblabFeature.values().find { it.correspondingDebugItemData == debugItemData }
    }
}
