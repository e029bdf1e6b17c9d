/*
 * Stamps every outgoing OkHttp request with a fixed User-Agent built from the SDK label and the
 * device's build info.
 */
package com.evraren.mobile.sdk.data.network.b

import android.os.Build

import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor : Interceptor {
    private val userAgent = "Mobile SDK 3.0.36, Android SDK ${Build.VERSION.SDK_INT}, Device manufacturer: ${Build.MANUFACTURER}"

    override fun intercept(chain: Interceptor.Chain): Response {
        // header() replaces any User-Agent already set on the request rather than adding a second
        // one.
        val newRequest = chain.request().newBuilder()
            .header("User-Agent", userAgent)
            .build()
        return chain.proceed(newRequest)
    }
}
