/*
 * Shared string key constants used to pass values between screens. A sender and a reader that use
 * the same constant agree on the key text, so a key can be renamed here without touching its
 * users. Every value is distinct, so keys used together never address the same entry.
 */
package com.amazon.kfb.install.data.proguardexempt

object CommonIntentKey {

    const val MAX_REBOOT_TIME_IN_SECONDS = "max_reboot_time_in_seconds"
    // global Key used for toolbar title.
    const val TOOLBAR_TITLE_KEY = "toolbar_title"

    // Lockbox mounting method
    const val LOCKBOX_MOUNTING_METHOD = "lockbox_mounting_method"
    const val LOCKBOX_MOUNTING_METHOD_TITLE = "lockbox_mounting_method_title"

    //Device serial number
    const val DEVICE_SERIAL_NUMBER = "device_serial_number"
    /**
     * This key is the bare "device", separate from the serial-number and mount-type keys, so all
     * three can be carried at once.
     */
    const val DEVICE = "device"
    const val DEVICE_MOUNT_TYPE = "device_mount_type"
    const val HARDWARE_TYPE = "hardware_type"
    const val RECORD_KEY_SUCCESS = "record_key_success"
    const val GEO_LOCATION = "geo_location"
    const val WEB_URL = "web_url"
    const val DEVICE_PORT_ITEM_LIST = "device_port_item_list"
    const val DEVICE_PORT = "device_port"
    const val TEST_UNLOCK_RESULT = "test_unlock_result"
    const val DEVICE_CONNECTIVITY_TEST_STATUS = "device_connectivity_test_status"
    const val SETTING_TYPE = "setting_type"
    const val ACCESS_CONTROL_SYSTEM_TYPE_INFO = "access_control_system_type_info"
    const val ALLOW_NAVIGATE_TO_SETTINGS = "allow_navigate_to_settings"
    const val RESET_NETWORK_SETTINGS_FLAG = "reset_network_settings_flag"

    // Common
    const val BUTTON_LABEL_TEXT_RES_ID = "button_label_text_res_id"
    const val DESCRIPTION_AREA_TEXT = "description_area_text"
    const val DESCRIPTION_AREA_SUBTEXT = "description_area_subtext"
    const val DESCRIPTION_AREA_ICON = "description_area_icon"
    /**
     * The stored text is "description_area_color", without "icon", so any code that reads this key
     * by literal text must use that string.
     */
    const val DESCRIPTION_AREA_ICON_COLOR = "description_area_color"

    //image
    const val IMAGE_DTO = "image_dto"
    const val IMAGE_URI = "image_uri"

    /**
     * The value is "install_type", not "job_action", so lookups by literal text must use
     * "install_type".
     */
    const val JOB_ACTION = "install_type"
    const val JOB = "job"
    const val ACCESS_POINT_NAMES_IN_USE = "access_point_names_in_use"
    const val ACCESS_POINT_TYPE = "access_point_type"
    const val ACCESS_POINT = "access_point"
    const val ACCESS_POINT_PORT_ID = "access_point_port_id"
    const val ACCESS_POINT_ID = "access_point_id"
    const val PROPERTY_NAME = "property_name"
    const val PROPERTY_TYPE = "property_type"
    const val CATEGORY_CODE = "category_code"
    const val CALLBOX_DIRECTORY_CODE = "callbox_directory_code"
    const val TEMP_LOCAL_ID = "temp_local_id"

    //replace
    const val REPLACE_DEVICE_ID = "replace_device_id"
    /**
     * These strings differ from the device serial-number key, so the replaced device and the new
     * device can both be carried in one set of values.
     */
    const val REPLACE_DEVICE_SERIAL_NUMBER = "replace_device_serial_number"

    /**
     * The stored text drops the "_key" suffix in the name; the same holds for
     * CLEAR_BACKSTACK_ON_FINISH_KEY.
     */
    const val IS_POWER_UNKNOWN_KEY = "is_power_unknown"

    const val LOCATION_NAME = "location_name"
    const val NETWORK_NAME = "network_name"
    const val ACTIVITY_OPTIONS_MENU_ID = "activity_options_menu_id"
    const val CLEAR_BACKSTACK_ON_FINISH_KEY = "clear_backstack_on_finish"
    const val ACU_TYPE = "acu_type"
    const val ACU_ID = "acu_id"
}
