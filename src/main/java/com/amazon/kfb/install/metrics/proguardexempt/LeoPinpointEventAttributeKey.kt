/*
 * Defines the string keys under which attribute values are put into an event's attribute map. The
 * string value, not the constant name, is what reaches the map, so changing a value changes the
 * reported attribute name for every sender. Values are stored as text, so numbers, booleans and
 * enum names are converted before they are put under these keys.
 */
package com.amazon.kfb.install.metrics.proguardexempt

/**
 * Class that contains all the KEY attribute keys that can be passed to Leo.
 */
object LeoPinpointEventAttributeKey {
    /**
     * Both accuracy keys receive Double?.toString() from BusinessMetricsEvent, so a null accuracy
     * arrives as "null".
     */
    internal const val KEY_AP_ACCURACY = "ap_location_accuracy"
    internal const val KEY_TECHNICIAN_ACCURACY = "technician_location_accuracy"
    internal const val KEY_LOCATION_SOURCE = "location_source"
    /**
     * Filled from the accuracy of an AccessPointLocation, while location_source takes that
     * location's source type.
     */
    internal const val KEY_LOCATION_UNCERTAINTY = "location_uncertainty"
    internal const val KEY_CLASS_TAG = "class_tag"
    internal const val KEY_AMZN_REQUEST_ID = "amzn_request_id"
    internal const val KEY_AMZN_REQUEST_ID_REMAPPED = "amzn_request_id_remapped"
    /**
     * Written together with http_error_type by withNetworkErrorAttributes; both hold "null" when
     * the error is not an HttpException.
     */
    internal const val KEY_HTTP_STATUS_CODE = "http_status_code"
    internal const val KEY_HTTP_ERROR_TYPE = "http_error_type"
    internal const val KEY_OPERATION = "operation"
    /**
     * Job id and job type are set by the BusinessMetricsEvent constructor only when non-null; the
     * type holds an enum name.
     */
    internal const val KEY_JOB_ID = "job_id"
    internal const val KEY_JOB_TYPE = "job_type"
    internal const val KEY_JOB_STATUS = "job_status"
    internal const val KEY_JOB_RATING = "job_rating"
    /**
     * The five approver keys are filled independently, so an event may carry only some of them.
     */
    internal const val KEY_POC_APPROVER_FIRST_NAME = "poc_approver_first_name"
    internal const val KEY_POC_APPROVER_LAST_NAME = "poc_approver_last_name"
    internal const val KEY_POC_APPROVER_TITLE = "poc_approver_title"
    internal const val KEY_POC_APPROVER_EMAIL = "poc_approver_email"
    internal const val KEY_POC_APPROVER_PHONE = "poc_approver_phone"
    internal const val KEY_DEVICE_UPDATE_ID = "device_update_id"
    internal const val KEY_PROPERTY_ID = "property_id"
    internal const val KEY_DEVICE_ONLINE = "device_online"
    internal const val KEY_DEVICE_NETWORK_TYPE = "network_type"
    internal const val KEY_DEVICE_NETWORK_NAME = "network_name"
    /**
     * Holds an OperationStatus constant name set by withStatus.
     */
    internal const val KEY_STATUS = "status"
    internal const val KEY_NEW_DEVICE_SIGNAL_STRENGTH_TEST_CREATED = "new_test_created"
    internal const val KEY_ACCESSORY_SERIAL_NUMBER = "accessory_serial_number"
    internal const val KEY_ACCESSORY_TYPE_CODE = "accessory_type_code"
    internal const val KEY_COUNTRY_CODE = "country_code"
    internal const val KEY_COUNTRY_CODE_FALLBACK = "country_code_fallback"
    internal const val KEY_LANGUAGE_CODE = "language_code"
    internal const val KEY_LANGUAGE_CODE_FALLBACK = "language_code_fallback"
    internal const val KEY_STATUS_CODE = "status_code"
    internal const val KEY_DEVICE_SIGNAL_STRENGTH_VALUE = "signal_strength_value"
    internal const val KEY_DEVICE_CONNECTIVITY_TEST_FAILED_REASON = "connectivity_test_failed_reason"
    internal const val KEY_DEVICE_CONNECTIVITY_TEST_STATUS = "connectivity_test_status"
    internal const val KEY_DEVICE_CONNECTIVITY_TEST_ID = "connectivity_test_id"
    internal const val KEY_NEW_DEVICE_SERIAL_NUMBER = "new_device_serial_number"
    internal const val KEY_DEVICE_ID = "device_id"
    /**
     * Shared by the device and gateway serial number setters, so on one event the later call wins.
     */
    internal const val KEY_DEVICE_SERIAL_NUMBER = "device_serial_number"
    /**
     * AppCrashEvent writes the literal "details" directly, so both event types report under the
     * same name.
     */
    internal const val KEY_DETAILS = "details"
    /**
     * Both SIM keys get an empty string when the number passed is null.
     */
    internal const val KEY_SIM_CARD_NUMBER = "sim_card_number"
    internal const val KEY_LORA_SIM_CARD_NUMBER = "lora_sim_card_number"
    internal const val KEY_PORT_ID = "port_id"
    /**
     * The method key carries AuthenticationEvent's sign-in method name; method_name is a separate
     * key set by withMethodNameAttribute.
     */
    internal const val KEY_METHOD = "method"
    internal const val KEY_METHOD_NAME = "method_name"
    internal const val KEY_SWAP_DEVICE_UNABLE_TO_SCAN_REASON_CODE = "swap_device_unable_to_scan_reason_code"
    internal const val KEY_DEVICE_CONNECTIVITY_TYPE = "device_connectivity_type"
    internal const val KEY_DEVICE_CONNECTIVITY_TEST_PERCENTAGE = "connectivity_test_percentage"
    internal const val KEY_DEVICE_CONNECTIVITY_TEST_AVERAGE_COMMAND_LATENCY = "average_command_latency"
    internal const val KEY_DEVICE_CONNECTIVITY_TEST_SIGNAL_STRENGTH_SUMMARY = "signal_strength_summary"
    internal const val KEY_ACCESS_POINT_ID = "access_point_id"
    internal const val KEY_QUERY = "query"
    /**
     * Holds Float?.toString() output, such as "12.5" or "null".
     */
    internal const val KEY_DISTANCE = "distance"
    internal const val KEY_REASON_CODE_PRIMARY = "reason_code_primary"
    internal const val KEY_REASON_CODE_SECONDARY = "reason_code_secondary"
    internal const val KEY_AP_UNLOCKED = "ap_unlocked"
    internal const val KEY_CATEGORY_CODE = "category_code"
    internal const val KEY_IMAGE_SIZE = "image_size"
    internal const val KEY_IMAGE_TYPE = "image_type"
    internal const val KEY_CAUSE = "cause"
    internal const val KEY_LOG_FILE_NAME = "log_file_name"
    internal const val KEY_PICTOR_DAMAGE_STATUS = "damage_status"
    /**
     * Holds a PictorScanFailureReason constant name, for example "SIGNAGE_UID_MISMATCH".
     */
    internal const val KEY_PICTOR_SCAN_FAILURE_REASON = "uid_check_failure_reason"
    internal const val KEY_PICTOR_MINI_MOUNT_TYPE = "mount_type"
    internal const val FORCE_UPDATE_FAILED = "force_update_failed"
    internal const val KEY_UPDATE_TYPE = "update_type"
    /**
     * Like ap_unlocked, holds Boolean.toString() output, "true" or "false".
     */
    internal const val KEY_ELIGIBLE_FOR_SWAP_DEVICE = "eligible_for_swap_device"

    internal const val VALUES_FROM_REMOTE = "values_from_remote"
    internal const val KEY_PUCK_ANTENNA_SERIAL_NUMBER = "puck_antenna_serial_number"
    internal const val KEY_REPLACEMENT_STATUS = "replacement_status"
}
