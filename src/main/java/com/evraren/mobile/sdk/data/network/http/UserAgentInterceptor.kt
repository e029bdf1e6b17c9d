/*
 * Adds a fixed User-Agent naming the SDK, the Android API level and the device manufacturer to
 * every request.
 */
package com.evraren.mobile.sdk.data.network.http

import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor : Interceptor {
    private val userAgent = "Mobile SDK 3.0.43, Android SDK ${Build.VERSION.SDK_INT}, Device manufacturer: ${Build.MANUFACTURER}"

    override fun intercept(chain: Interceptor.Chain): Response {
        // header() replaces any User-Agent already set.
        return chain.proceed(
            chain.request().newBuilder()
                .header("User-Agent", userAgent)
                .build()
        )
    }
}
