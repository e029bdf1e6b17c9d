package initializer

import org.koin.core.KoinApplication

/**
 * Holds the SDK's own Koin application, apart from the host app's global Koin: one per SDK instance created by
 * createSdkInstance.
 */
class SdkInstanceHolder {
    var application: KoinApplication? = null

    companion object {
        /** The Koin application of the SDK instance created last, which the SDK's workers resolve from. */
        @Volatile
        var current: KoinApplication? = null
    }
}
