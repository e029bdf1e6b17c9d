/*
 * Declares a fixed set of text-input debug entries, one object per API response type, each tying a
 * display name and preference key to the Class of the response model it stands for. Callers get
 * every entry through jsonDebugItemDataList, which finds the entries by reflection over the sealed
 * subclasses. Adding a new object inside this sealed class is therefore enough for it to appear in
 * that list.
 */
package com.amazon.kfb.install.data.proguardexempt.model

import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.CreateDeviceResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceByDsnResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceConnectivityResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceConnectivityTestStatusResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceUpdateStatusResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.StartDeviceConnectivityTestResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.StartDeviceUpdateResponse

/**
 * The javaClass property names the response type the entry refers to. Because it is a member, it
 * takes precedence over Kotlin's javaClass extension. So item.javaClass on these objects yields
 * that response class, not the object's own class.
 */
sealed class JsonDebugItemData<T>(
    name: String,
    preferenceKey: String,
    val javaClass: Class<T>,
    defaultValue: String,
    allowLocalOverride: Boolean
) : TextInputDebugItemData(name, preferenceKey, defaultValue, allowLocalOverride) {
    companion object {
        /**
         * The list is built anew on each read by scanning the sealed subclasses, so each call
         * returns a fresh list the caller may change without affecting later reads.
         */
        val jsonDebugItemDataList: List<JsonDebugItemData<*>>
            get() {
                val objects = ArrayList<JsonDebugItemData<*>>()
                for (subclass in JsonDebugItemData::class.sealedSubclasses) {
                    // objectInstance is null for a subclass that is not an object declaration, so
                    // such subclasses are skipped.
                    subclass.objectInstance?.let { objects.add(it) }
                }
                return objects
            }
    }

    /**
     * This entry and those that follow share an empty default and allow local override; they
     * differ only in display name, preference key and response class.
     */
    object CreateDeviceAPIResponse : JsonDebugItemData<CreateDeviceResponse>(
        "createDeviceResponse",
        "create_device_api_response",
        CreateDeviceResponse::class.java,
        "",
        true
    )

    object GetDeviceConnectivityAPIResponse : JsonDebugItemData<GetDeviceConnectivityResponse>(
        "getDeviceConnectivityResponse",
        "get_device_connectivity_api_response",
        GetDeviceConnectivityResponse::class.java,
        "",
        true
    )

    object GetDeviceByDsnAPIResponse : JsonDebugItemData<GetDeviceByDsnResponse>(
        "getDeviceByDsnResponse",
        "get_device_by_dsn_api_response",
        GetDeviceByDsnResponse::class.java,
        "",
        true
    )

    object StartDeviceConnectivityTestAPIResponse : JsonDebugItemData<StartDeviceConnectivityTestResponse>(
        "startDeviceConnectivityTestResponse",
        "start_device_connectivity_test_api_response",
        StartDeviceConnectivityTestResponse::class.java,
        "",
        true
    )

    object GetDeviceConnectivityTestStatusAPIResponse : JsonDebugItemData<GetDeviceConnectivityTestStatusResponse>(
        "getDeviceConnectivityTestStatusResponse",
        "get_device_connectivity_test_status_api_response",
        GetDeviceConnectivityTestStatusResponse::class.java,
        "",
        true
    )

    object StartDeviceUpdateAPIResponse : JsonDebugItemData<StartDeviceUpdateResponse>(
        "startDeviceUpdateResponse",
        "start_device_update_api_response",
        StartDeviceUpdateResponse::class.java,
        "",
        true
    )

    object GetDeviceUpdateStatusAPIResponse : JsonDebugItemData<GetDeviceUpdateStatusResponse>(
        "getDeviceUpdateStatusResponse",
        "get_device_update_status_api_response",
        GetDeviceUpdateStatusResponse::class.java,
        "",
        true
    )
}
