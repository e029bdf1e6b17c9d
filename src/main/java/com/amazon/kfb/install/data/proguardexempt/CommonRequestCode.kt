/*
 * Integer codes in the 9866 to 9888 range, each one distinct, so a returned code identifies
 * exactly one case.
 */
package com.amazon.kfb.install.data.proguardexempt

object CommonRequestCode {
    const val ACCESS_POINT_NAME = 9866
    const val CHECK_LOCATION_SERVICE_SETTINGS = 9867
    const val PUCK = 9868
    const val LORA = 9869
    const val ICCID = 9870
    const val GET_DEVICE_SERIAL_NUMBER = 9871
    const val REVIEW_AND_FINISH = 9872
    const val ACCESS_POINT_RECORD_KEY = 9873
    const val CUSTOMIZE_LOCATION_NAME = 9874
    const val SETUP_ACCESS_POINT = 9875
    const val CAPTURE_GEO_LOCATION = 9876
    const val PICK_IMAGE_FROM_GALLERY = 9877
    const val TAKE_PICTURE = 9878
    /**
     * Numbering skips 9879 here, and 9882 and 9884 further down; every value stays distinct.
     */
    const val ALLOW_NAVIGATE_TO_CAMERA_SETTINGS = 9880
    const val START_CAMERA_SETTING_SCREEN = 9881
    const val CAMERA = 9883
    const val CAPTURE_IMAGE = 9885
    const val START_SETTING_SCREEN = 9886
    const val ACCESS_FINE_LOCATION = 9887
    const val ALLOW_NAVIGATE_TO_LOCATION_SETTINGS = 9888
}
