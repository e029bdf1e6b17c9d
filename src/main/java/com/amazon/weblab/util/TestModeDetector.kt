package com.amazon.weblab.util

/**
 * Centralized detector for test mode.
 * Checks if we're running in an instrumentation environment by looking for key test classes.
 */
object TestModeDetector {
    /**
     * The class lookup runs once per process and its result is cached. The presence of
     * androidx.test ApplicationProvider on the classpath is what counts as test mode.
     */
    private val isInTestModeDelegate = lazy {
        try {
            Class.forName("androidx.test.core.app.ApplicationProvider")
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }

    fun isInTestMode(): Boolean = isInTestModeDelegate.value
}
