/*
 * Holds compile-time string constants that name additional fields; each value is the literal key
 * text used for lookup.
 */
package com.amazon.kfb.install.business.proguardexempt.lams

object APIAdditionalFieldsKey {

    const val KEY_DEVICE_PORT_LIST: String = "devicePortList"
    const val KEY_ACCESS_POINT_IMAGE_URLS: String = "accessPointImageUrls"
    const val KEY_IMAGE_URLS: String = "imageUrls"
    const val KEY_IMAGE_URLS_WITH_EXISTENCE_CHECK: String = "imageUrlsWithExistenceCheck"

}
