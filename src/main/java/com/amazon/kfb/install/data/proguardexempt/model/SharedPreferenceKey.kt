/*
 * Central list of preference key strings, each a compile-time constant that Kotlin inlines
 * wherever it is used. Every string here is distinct, so no two constants address the same stored
 * entry; keep it that way when adding keys. Stored data is found by the string value, not by the
 * constant name, so renaming a constant is harmless while editing a string leaves anything saved
 * under the old string unread.
 */
package com.amazon.kfb.install.data.proguardexempt.model

object SharedPreferenceKey {
    const val APP_VERSION_NUMBER_OVERRIDE_KEY = "app_version_number"
    const val SKIP_NFC_PRE_CHECK = "skip_nfc_pre_check"
    /**
     * The value drops the word enabled and keeps key, so it does not mirror the constant name.
     */
    const val PICTOR_PLUS_INSTALL_ENABLED_KEY = "pictor_plus_install_key"
    const val PICTOR_MINI_INSTALL_ENABLED_KEY = "pictor_mini_install_key"
    /**
     * Stored as lockbox_installation_flow rather than an _enabled name; search by this string when
     * tracing saved data.
     */
    const val LOCKBOX_INSTALLATION_ENABLED_KEY = "lockbox_installation_flow"
    const val ALLOW_BACKING_OUT_OF_JOBS_KEY = "allow_backing_out_of_jobs"
    const val PICTOR_MINI_DIRECTORY_VALIDATION_KEY = "pictor_mini_directory_validation"
    const val WALLCALL_DIRECTORY_VALIDATION_KEY = "wallcall_directory_validation"
    const val SKIP_PICTOR_MINI_ACCESS_POINT_VALIDATION = "skip_pictor_mini_access_point_validation"
    const val BYPASS_DEVICE_ONLINE_CHECK_KEY = "bypass_device_online_check"
    const val SKIP_LEO_CONNECTIVITY_TEST = "skip_leo_connectivity_test"
    const val USE_SITE_SURVEY_PROD_URL_KEY = "use_site_survey_prod_url"
    const val ID_PRISM_LOGIN_EXPERIENCE = "id_prism_login_experience"
    const val CURRENT_ENV_KEY = "current_env"
    const val GET_DEVICE_BY_DSN_API_RESPONSE_KEY = "get_device_by_dsn_api_response"
    const val START_DEVICE_CONNECTIVITY_TEST_API_RESPONSE_KEY = "start_device_connectivity_test_api_response"
    const val GET_DEVICE_CONNECTIVITY_TEST_STATUS_API_RESPONSE_KEY = "get_device_connectivity_test_status_api_response"
    /**
     * The string omits the word failure that the constant name carries.
     */
    const val BYPASS_UNLOCK_ACCESS_POINT_FAILURE_KEY = "bypass_unlock_access_point"
    const val BYPASS_GEOLOCATION_REQUEST_KEY = "bypass_geolocation_request"
    const val LOG_ADVANCED_NETWORK_REQUEST_DATA = "log_advanced_network_request_data"
    const val CREATE_DEVICE_API_RESPONSE_KEY = "create_device_api_response"
    const val START_DEVICE_UPDATE_API_RESPONSE_KEY = "start_device_update_api_response"
    const val GET_DEVICE_UPDATE_STATUS_API_RESPONSE_KEY = "get_device_update_status_api_response"
    const val GET_DEVICE_CONNECTIVITY_API_RESPONSE_KEY = "get_device_connectivity_api_response"
    /**
     * Like LOCKBOX_INSTALLATION_ENABLED_KEY, the value ends in _flow, not _enabled.
     */
    const val LOCKBOX_SERVICE_ENABLED_KEY = "lockbox_service_flow"
    const val CUSTOM_LAMS_URL_KEY = "custom_lams_url"
    const val SKIP_PICTOR_OFFLINE_CHECK = "skip_pictor_offline_check"
    /**
     * The value adds the word type after pictor, unlike the constant name.
     */
    const val SKIP_PICTOR_CHECK_IN_DSN_SCAN = "skip_pictor_type_check_in_dsn_scan"
    const val POC_WALK_THROUGH_ENABLED_KEY = "poc_walk_through_enabled_key"
    const val OVERRIDE_SCANNED_NFC_URI_KEY = "override_scanned_nfc_uri"
    const val ENABLE_OTA_KEY = "enable_ota"
    const val OTA_LOCAL_TIMEOUT_KEY = "ota_local_timeout"
    const val DEVICE_OVERVIEW_CONNECTIVITY_POLLING_INTERVAL_KEY =
        "device_overview_connectivity_polling_interval"
    const val SIGNAL_STRENGTH_ENFORCEMENT_POLLING_INTERVAL_KEY =
        "signal_strength_enforcement_polling_interval"
    const val SIGNAL_STRENGTH_TEST_TIMEOUT_KEY = "signal_strength_test_timeout"
    const val EXAMPLE_MULTI_TREATMENT_FLAG_KEY = "example_multi_treatment_flag"
    const val BYPASS_CLEAR_LOCI_COUNT_KEY = "bypass_clear_loci_count"
    const val BYPASS_RECORD_KEY_FAILURE_KEY = "bypass_record_key_failure"
    const val RESET_HAS_EDITED_DEVICE_ON_JOB_START_KEY = "reset_has_edited_device_on_job_start"
    /**
     * The value speaks of has_ and job start, not entering the device overview; stored entries
     * follow the value.
     */
    const val RESET_DSN_SCAN_REQUIRED_ON_ENTER_DEVICE_OVERVIEW_KEY =
        "reset_has_dsn_scan_required_on_job_start"
    const val BYPASS_UPDATE_CHECK_FREQUENCY_LIMITATION_KEY =
        "bypass_update_check_frequency_limitation"
    /**
     * The value orders its words differently and ends in _key, so the constant name alone will not
     * find stored data.
     */
    const val RESET_USER_CONSENT_ON_IMAGE_UPDATE_ENTER_INSTALLATION_DETAILS =
        "reset_user_consent_on_installation_detail_images_update_key"
    const val BYPASS_ONBOARD_AVC_DEVICE_TIMEOUT_EXCEPTION_KEY =
        "bypass_onboard_avc_device_timeout_exception"
    const val SERVICE_JOB_FEEDBACK_CODES_V2_KEY =
        "service_job_feedback_codes_v2_key"
    const val SKIP_UNLOCK_REQUESTS =
        "skip_unlock_requests"
    const val COLLECT_CALLBOX_DETAILS_ENABLED_KEY = "collect_callbox_details_enabled_key"
}
