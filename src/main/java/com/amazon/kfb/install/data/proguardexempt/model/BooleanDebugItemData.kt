/*
 * Defines each boolean debug flag as a singleton object of a sealed class, giving its name, the
 * preference key its value is kept under, a default value and whether local override is allowed.
 * Every object declared here uses a default of false and allows local override. The companion
 * collects the objects by reflection, so declaring a new object in this class is enough for it to
 * appear in the list, with no separate registry to update.
 */
package com.amazon.kfb.install.data.proguardexempt.model

/**
 * Only defaultValue is held by this subclass; name, preferenceKey and allowLocalOverride pass
 * unchanged to DebugItemData, so boolean flags carry the same base fields as any other debug item.
 */
sealed class BooleanDebugItemData(name: String, preferenceKey: String, val defaultValue: Boolean, allowLocalOverride: Boolean) : DebugItemData(name, preferenceKey, allowLocalOverride) {
    object AllowBackingOutOfJobs : BooleanDebugItemData(
        "allowBackingOutOfJobs",
        "allow_backing_out_of_jobs",
        false,
        true
    )

    object BypassUnlockAccessPointFailure :
        BooleanDebugItemData("bypassUnlockAccessPointFailure", "bypass_unlock_access_point", false, true)

    object SkipPictorTypeCheckInDsnScan :
        BooleanDebugItemData(
            "skipPictorTypeCheckInDsnScan",
            "skip_pictor_type_check_in_dsn_scan",
            false,
            true
        )

    object SkipPictorMiniAccessPointValidation :
        BooleanDebugItemData(
            "skipPictorMiniAccessPointValidation",
            "skip_pictor_mini_access_point_validation",
            false,
            true
        )

    object SkipLeoConnectivityTest :
        BooleanDebugItemData("skipLeoConnectivityTest", "skip_leo_connectivity_test", false, true)

    object SkipUnlockRequests :
        BooleanDebugItemData("skipUnlockRequests", "skip_unlock_requests", false, true)

    /**
     * The preference key here does not mirror the name, and the same holds for some flags below;
     * both strings are passed as written, so renaming the object or its name leaves the key
     * untouched.
     */
    object SkipNfcRelatedTasksAndChecks : BooleanDebugItemData(
        "skipNfcRelatedTasksAndChecks",
        "skip_nfc_pre_check",
        false,
        true
    )

    object BypassUpdateCheckFrequencyLimitation : BooleanDebugItemData(
        "bypassUpdateCheckFrequencyLimitation",
        "bypass_update_check_frequency_limitation",
        false,
        true
    )

    object BypassClearLociCount :
        BooleanDebugItemData("bypassClearLociCount", "bypass_clear_loci_count", false, true)

    object BypassDeviceOnlineCheck :
        BooleanDebugItemData("bypassDeviceOnlineCheck", "bypass_device_online_check", false, true)

    object BypassGeolocationRequest :
        BooleanDebugItemData("bypassGeolocationRequest", "bypass_geolocation_request", false, true)

    object BypassOnboardAvcDeviceTimeoutException : BooleanDebugItemData(
        "bypassOnboardAvcDeviceTimeoutException",
        "bypass_onboard_avc_device_timeout_exception",
        false,
        true
    )

    object BypassRecordKeyFailure :
        BooleanDebugItemData("bypassRecordKeyFailure", "bypass_record_key_failure", false, true)

    object LogAdvancedNetworkRequestData :
        BooleanDebugItemData("logAdvancedNetworkRequestData", "log_advanced_network_request_data", false, true)

    object UseSiteSurveyProdUrl :
        BooleanDebugItemData("useSiteSurveyProdUrl", "use_site_survey_prod_url", false, true)

    object SkipPictorOfflineCheck :
        BooleanDebugItemData("skipPictorOfflineCheck", "skip_pictor_offline_check", false, true)

    /**
     * The name string ends in View while the object identifier does not, which shows the name is a
     * literal argument and not derived from the object.
     */
    object ResetUserConsentOnImagesUpdateEnterInstallationDetails :
        BooleanDebugItemData(
            "resetUserConsentOnImagesUpdateEnterInstallationDetailsView",
            "reset_user_consent_on_installation_detail_images_update_key",
            false,
            true
        )

    object ResetDSNScanRequiredOnEnterDeviceOverview :
        BooleanDebugItemData(
            "resetDSNScanRequiredOnEnterDeviceOverview",
            "reset_has_dsn_scan_required_on_job_start",
            false,
            true
        )

    object ResetHasEditedDeviceOnJobStart :
        BooleanDebugItemData(
            "resetHasEditedDeviceOnJobStart",
            "reset_has_edited_device_on_job_start",
            false,
            true
        )

    companion object {
        // sealedSubclasses is Kotlin reflection and needs kotlin-reflect at runtime;
        // objectInstance is null for any subclass that is not an object, so mapNotNull keeps only
        // singletons, and each call builds a new list.
        fun getBooleanDebugItemDataList(): List<BooleanDebugItemData> =
            BooleanDebugItemData::class.sealedSubclasses.mapNotNull { it.objectInstance }
    }
}
