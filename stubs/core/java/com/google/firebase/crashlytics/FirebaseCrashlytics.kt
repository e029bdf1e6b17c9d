// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics is not served on Maven
// Central): keeps the custom keys the app sets, readable through customKeys, and prints each one.
// See stubs/core/README.md.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    private val keys = LinkedHashMap<String, Any>()

    val customKeys: Map<String, Any> get() = keys

    fun setCustomKey(key: String, value: Any) {
        keys[key] = value
        println("[crashlytics stand-in] $key = $value")
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
