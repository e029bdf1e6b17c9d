// Stand-in for Amplify Android's session fetch options: only the members the app calls. See stubs/core/README.md.
package com.amplifyframework.auth.options

class AuthFetchSessionOptions private constructor(val forceRefresh: Boolean) {
    class Builder {
        private var forceRefresh = false
        fun forceRefresh(forceRefresh: Boolean) = apply { this.forceRefresh = forceRefresh }
        fun build() = AuthFetchSessionOptions(forceRefresh)
    }

    companion object {
        @JvmStatic fun builder() = Builder()
        @JvmStatic fun defaults() = Builder().build()
    }
}
