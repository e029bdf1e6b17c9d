/*
 * Lists the supported device types with their qualified names. fromPackageName ignores case when
 * matching a name, so an all-uppercase name still resolves, and it returns null for an unknown
 * name.
 */
package com.evraren.lock.communication.sdk.a.e.c

enum class IloqDeviceType(val packageName: String) {
    NFC_LOCK("com.evraren:nfclock"),
    NFC_READER("com.evraren:nfcreader"),
    K5_KEY("com.evraren:K20"),
    K55S_2_KEY("com.evraren:nfcren");

    companion object {
        /**
         * [name] is a fully qualified device name.
         */
        fun fromPackageName(name: String): IloqDeviceType? =
            entries.find { it.packageName.equals(name, ignoreCase = true) }
    }
}
