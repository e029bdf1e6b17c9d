/*
 * Only Success carries DeviceInfo; the other three cases are data-less objects, and a when over
 * them must cover all four.
 */
package com.evraren.sdk.plus.api.data

sealed class DeviceInfoReadResult {
    data class Success(val info: DeviceInfo) : DeviceInfoReadResult()
    data object NotSupportedDevice : DeviceInfoReadResult()
    data object NotSupportedIloqDevice : DeviceInfoReadResult()
    data object ReadError : DeviceInfoReadResult()
}
