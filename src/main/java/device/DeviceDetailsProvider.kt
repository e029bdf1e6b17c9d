package device

import android.os.Build

/** The SDK's own version (the library's build has no BuildConfig here). */
const val SDK_VERSION = "1.0.0"

/** What the SDK tells servers about the phone it runs on. */
interface DeviceDetails {
    fun getDeviceName(): String
}

class DeviceDetailsProvider : DeviceDetails {
    val sdkVersion: String get() = SDK_VERSION
    val deviceModel: String get() = Build.MODEL
    val androidVersion: String get() = Build.VERSION.RELEASE

    override fun getDeviceName(): String = "${Build.MANUFACTURER} ${Build.MODEL}"
}
