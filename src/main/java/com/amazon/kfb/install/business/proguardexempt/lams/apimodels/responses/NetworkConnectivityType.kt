package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses

/**
 * Enum for network connectivity type.
 */
enum class NetworkConnectivityType {

    /**
     * Indicates that the device is in ethernet environment.
     */
    ETHERNET,

    /**
     * Indicates that the device is in cellular environment.
     */
    CELLULAR
}
