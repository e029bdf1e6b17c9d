/*
 * Names each backend call that gets timed and reported. A NetworkOperationEvent copies the chosen
 * entry's value into its "operation" attribute, and LeoPinpointManager.recordEvent then sends that
 * string to Pinpoint. The value, not the constant name, is what reaches analytics: renaming a
 * constant leaves reports unchanged, while editing a value splits one operation's history across
 * two strings. Values start with "lams." or, for uploads to and downloads from S3, "s3.", so the
 * two kinds can be told apart by prefix alone.
 */
package com.amazon.kfb.install.metrics.proguardexempt

/**
 * Enum for all Network Operation that we support
 */
enum class NetworkOperation(val value: String) {
    /**
     * Each value is far shorter than the 200-character cut that recordEvent applies to attribute
     * values, so it reaches Pinpoint whole. Any new value should stay under that limit too.
     */
    SEARCH_JOBS("lams.search_jobs"),
    GET_JOB("lams.get_job"),
    GET_UNABLE_TO_COMPLETE("lams.get_unable_to_complete"),
    JOB_FEEDBACK_REASONS("lams.job_feedback_reasons"),
    GET_SUPPORTED_PROPERTY_TYPES("lams.get_supported_property_types"),
    GET_DEVICE_INSTALLATION_PLACES("lams.get_device_installation_places"),
    ACCESS_POINT_NAMES("lams.access_point_names"),
    GET_ACCESS_CONTROL_SYSTEM_INFO("lams.get_access_control_system_info"),
    GET_UPLOAD_JOB_IMAGE_URL("lams.get_upload_job_image_url"),
    GET_INSTALL_APP_CONFIG("lams.get_install_app_config"),
    UPDATE_JOB_START("lams.update_job_start"),
    UPDATE_JOB_COMPLETE("lams.update_job_complete"),
    UPDATE_JOB_FEEDBACK("lams.update_job_feedback"),
    /**
     * The reported string "lams.update_job_utc" does not follow the constant name, so queries must
     * search for this string rather than one built from UPDATE_JOB_UNABLE_TO_COMPLETE.
     */
    UPDATE_JOB_UNABLE_TO_COMPLETE("lams.update_job_utc"),
    UPDATE_JOB_APPROVER_CONTACT_INFO("lams.update_job_approver_contact_info"),
    /**
     * The value leaves out the "job" that the constant name carries.
     */
    UPDATE_JOB_UNABLE_TO_SCAN_REASON_CODE("lams.update_unable_to_scan_reason_code"),
    UPLOAD_POC_SIGNATURE_IMAGE_TO_S3("s3.upload_poc_signature_image_to_s3"),
    /**
     * The value leaves out the "pictor" that the constant name carries.
     */
    UPLOAD_PICTOR_PRE_SERVICE_IMAGE_TO_S3("s3.upload_pre_service_image_to_s3"),
    UPLOAD_LOCKBOX_SERVICE_JOB_IMAGE_TO_S3("s3.upload_lockbox_service_job_image_to_s3"),
    /**
     * The value has no "by" in it, unlike the constant name.
     */
    GET_ACCESS_POINTS_BY_PROPERTY_ID("lams.get_access_points_property_id"),
    CREATE_ACCESS_POINT("lams.create_access_point"),
    UPDATE_ACCESS_POINT("lams.update_access_point"),
    GET_ACCESS_POINT_BY_ID("lams.get_access_point_by_id"),
    GET_UPLOAD_ACCESS_POINT_IMAGE_URL("lams.get_upload_access_point_image_url"),
    UPLOAD_ACCESS_POINT_IMAGE_TO_S3("s3.upload_access_point_image_to_s3"),
    DOWNLOAD_ACCESS_POINT_IMAGE_FROM_S3("s3.download_access_point_image_from_s3"),
    UPLOAD_UTC_IMAGE_TO_S3("s3.upload_utc_image_to_s3"),
    UPLOAD_DEVICE_INSTALLATION_IMAGE_TO_S3("s3.upload_device_installation_image_to_s3"),
    DOWNLOAD_DEVICE_INSTALLATION_IMAGE_FROM_S3("s3.download_device_installation_image_from_s3"),
    UPLOAD_DEVICE_ACCESSORY_IMAGE_TO_S3("s3.upload_device_accessory_image_to_s3"),
    START_RECORDING("lams.start_recording"),
    STOP_RECORDING("lams.stop_recording"),
    GET_DEVICE_FOR_DSN("lams.get_device_for_dsn"),
    CREATE_DEVICE("lams.create_device"),
    UPDATE_DEVICE("lams.update_device"),
    UNLOCK_ACCESS_POINT("lams.unlock_access_point"),
    GET_DEVICE_FOR_PROPERTY_ID("lams.get_device_for_property_id"),
    DEPROVISION_DEVICE("lams.deprovision_device"),
    VALIDATE_LORA_DSN("lams.validate_lora_dsn"),
    VALIDATE_PUCK_DSN("lams.validate_puck_dsn"),
    UPDATE_PROPERTY("lams.update_property"),
    GET_UPLOAD_INSTALLATION_IMAGE_URL("lams.get_upload_installation_image_url"),
    GET_DEVICE_FIRMWARE_VERSION("lams.get_device_firmware_version"),
    GET_DEVICE_CONNECTIVITY("lams.get_device_connectivity"),
    START_DEVICE_UPDATE("lams.start_device_update"),
    GET_DEVICE_UPDATE_STATUS("lams.get_device_update_stats"),
    START_DEVICE_CONNECTIVITY_TEST("lams.start_device_connectivity_test"),
    GET_DEVICE_CONNECTIVITY_TEST_STATUS("lams.get_device_connectivity_test_status"),
    CANCEL_DEVICE_CONNECTIVITY_TEST("lams.cancel_device_connectivity_test"),
    UPLOAD_SERVICE_JOB_FEEDBACK_IMAGE_TO_S3("s3.upload_service_job_feedback_image_to_s3"),
    GET_DEVICE_IMAGE_CATEGORY("lams.get_device_image_category"),
    UPLOAD_IMAGE_URL("lams.upload_image_url"),
    UPLOAD_ACCESSORY_IMAGE_URL("lams.upload_accessory_image_url"),
    DOWNLOAD_IMAGE_URL("lams.download_image_url"),
    DELETE_IMAGE("lams.delete_image"),
    SWAP_DEVICE("lams.swap_device"),
    CLEAR_DEVICE_LOCI("lams.clear_device_loci"),
    GET_MOUNT_SURFACE("lams.get_mount_surface"),
    ONBOARD_AVC_V2("lams.onboard_avc_v2"),
    VALIDATE_RESIDENT_DIRECTORY("lams.validate_resident_directory"),
    GET_DEVICE_STATE("lams.get_device_state"),
    GET_AVC_SITE_SURVEY_URL("lams.get_avc_site_survey_url"),
    GET_MOUNT_ACCESSORY_LIST("lams.get_mount_accessory_list"),
    /**
     * The value spells out "device_id" where the constant name only says ID.
     */
    GET_DEVICE_BY_ID("lams.get_device_by_device_id"),
    GET_JOB_IMAGE_CATEGORY("lams.get_job_image_category"),
    ACTIVATE_DEVICE_SERVICE_MODE("lams.activate_device_service_mode"),
    /**
     * The value leaves out "technician", so reports show "lams.get_reported_issues".
     */
    GET_TECHNICIAN_REPORTED_ISSUES("lams.get_reported_issues"),
    UPDATE_JOB_REPORTED_ISSUES("lams.update_job_reported_issues"),
    ISSUE_ENCRYPTION_KEY("lams.issue_encryption_key"),
    GET_MOUNT_TYPE("lams.get_mount_type"),
    REQUEST_ILOQ_DEVICE_ACCESS_TOKEN("lams.request_iloq_device_access_token"),
    GET_ACCESSORIES("lams.get_accessories"),
    CREATE_DEVICE_ACCESSORY("lams.create_device_accessory"),
    GET_ACCESSORIES_BY_PARENT_ID("lams.get_accessories_by_parent_id"),
    UPDATE_JOB_INSTALLATION_TYPE("lams.update_job_installation_type"),
    GET_ACCESSORY_BY_SERIAL_NUMBER("lams.get_accessory_by_serial_number"),
    /**
     * The value is much shorter than the constant name and drops "device" and "by_property_id".
     */
    GET_ACCESS_POINT_DEVICE_MAPPINGS_BY_PROPERTY_ID("lams.get_access_point_mappings")
}
