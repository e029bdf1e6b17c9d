/*
 * Lists the business-metric operations the app reports, each tied to a snake_case string in value;
 * LeoPinpointManager.recordUnknownErrorEvent passes UNKNOWN_ERROR into a BusinessMetricsEvent.
 * Unlike NetworkOperation values, these carry no "lams." or "s3." prefix. So
 * GET_DEVICE_CONNECTIVITY_TEST_STATUS and START_DEVICE_CONNECTIVITY_TEST here report different
 * strings from their namesakes in NetworkOperation.
 */
package com.amazon.kfb.install.metrics.proguardexempt

/**
 * Enum for all the possible Operations that we support for Business Metrics.
 */
enum class Operation(val value: String) {
    FORGET_PASSWORD("forget_password"),
    CALL_OPS_SUPPORT("job_call_ops"),
    /**
     * Chosen by recordUnknownErrorEvent for errors that have no operation of their own; the error
     * text, cause, class tag and method name travel as attributes.
     */
    UNKNOWN_ERROR("unknown_error"),
    LOG_UPLOAD("log_upload"),
    /**
     * The value ends in "_s" where the name says SECONDS, and APP_UPDATE_POSTPONED below gains
     * "_count"; reports carry the string, not the name.
     */
    CDS_FLOW_DURATION_SECONDS("cds_flow_duration_s"),
    APP_UPDATE_POSTPONED("app_update_postponed_count"),
    JOB_CANNOT_COMPLETE("job_cannot_complete"),
    JOB_DEVICE_DETAILS("job_device_details"),
    JOB_STARTED("job_started"),
    JOB_COMPLETE_TIME("job_complete_time"),
    JOB_UNABLE_TO_COMPLETE_TIME("job_unable_to_complete_time"),
    JOB_RATING("job_rating"),
    DEVICE_SCAN_MANUAL("device_scan_manual"),
    DEVICE_WIEGAND_RECORD_FAIL("device_wiegand_record_fail"),
    /**
     * ACCESS_POINT in a constant name becomes "ap" in the value, here and in the next entry and in
     * ACCESS_POINT_IMAGE_SELECTED.
     */
    ACCESS_POINT_UNLOCK_SUCCESS("ap_unlock_success"),
    ACCESS_POINT_UNLOCK_FAIL("ap_unlock_fail"),
    DEVICE_REMOVE("device_remove"),
    GET_DEVICE_CONNECTIVITY_TEST_STATUS("get_device_connectivity_test_status"),
    START_DEVICE_CONNECTIVITY_TEST("start_device_connectivity_test"),
    SWAP_DEVICE_CLICKED("swap_device_clicked"),
    UNLOCK_TEST_TECH_RESPONSE("unlock_test_tech_response"),
    IMAGE_RESIZE("image_resize"),
    ACCESS_POINT_IMAGE_SELECTED("ap_image_selected"),
    WIRING_DIAGRAM("wiring_diagram"),
    POC_SKIP_SIGN_OFF("poc_skip_sign_off"),
    POC_SKIP_TEST_UNLOCK("poc_skip_test_unlock"),
    POC_SKIP_SIGNATURE("poc_skip_signature"),
    POC_SIGNATURE_UPLOAD_SUCCESS("poc_signature_upload_success"),
    POC_SIGNATURE_UPLOAD_FAIL("poc_signature_upload_fail"),
    POC_SIGNATURE_SKIP_UPLOAD("poc_signature_skip_upload"),
    POC_APPROVER_DETAILS("poc_approver_details"),
    SWAP_DEVICE_SERVICE_JOB_COMPLETED("swap_device_job_completed"),
    SWAP_DEVICE_SUCCESS("swap_device_success"),
    SWAP_DEVICE_FAILED("swap_device_failed"),
    SWAP_DEVICE_SERVICE_JOB_UTC("swap_device_service_job_utc"),
    /**
     * The value "continue_cds_with_poor_sst" shares almost no words with the constant name, so
     * search reports for this exact string.
     */
    CONTINUE_DEVICE_PROVISIONING_WITH_POOR_SIGNAL("continue_cds_with_poor_sst"),
    RESET_DEVICE_REQUESTED("reset_device_requested"),
    RESET_DEVICE_SUCCESS("reset_device_success"),
    /**
     * The value shortens "with" to "w" and drops "site", giving "survey_continued_w_unlock_fail".
     */
    SITE_SURVEY_CONTINUE_WITH_UNLOCK_FAILURE("survey_continued_w_unlock_fail"),
    JOB_DISTANCE_FROM_ACCESS_POINT("distance_from_access_point"),
    /**
     * The three PICTOR_SERVICE entries drop "service" from their values, and this one also drops
     * "pictor".
     */
    PICTOR_SERVICE_MISSING_PICTOR_CLICKED("missing_pictor_clicked"),
    PICTOR_SERVICE_DAMAGE_STATUS_REPORTED("pictor_damage_status_reported"),
    PICTOR_SERVICE_SCAN_FAILURE_REASON("pictor_scan_failure_reason"),
    PICTOR_MINI_MOUNT_TYPE("pictor_mini_mount_type"),
    WEBLAB_FEATURE_STATES("weblab_feature_states"),
    SIGN_IN_FALLBACK_CLICKED("sign_in_fallback_clicked"),
    SIGN_IN_TRY_AGAIN_CLICKED("sign_in_try_again_clicked"),
    ID_PRISM_LOGIN_RESULT("id_prism_login_result")
}
