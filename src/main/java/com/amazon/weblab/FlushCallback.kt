/*
 * Provides a single shared instance through getInstance, and its callback has an empty body that
 * does nothing.
 */
package com.amazon.weblab

class FlushCallback private constructor() {
    fun callback() {

    }
    companion object {
        private var instance: FlushCallback = FlushCallback()
        @JvmStatic
        fun getInstance(): FlushCallback {
            return instance
        }
    }
}
