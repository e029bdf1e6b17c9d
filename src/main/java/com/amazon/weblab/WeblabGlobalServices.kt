package com.amazon.weblab

import android.content.Context
import com.amazon.weblab.logging.IWeblabLogger
import com.amazon.weblab.metrics.IWeblabMetricsWriter
import com.amazon.weblab.metrics.MetricsWriter
import com.amazon.weblab.util.AmazonWeblabDomain

/**
 * Special container for Weblab client services (logging, metrics) that should
 * have an immutable life cycle within a single application's process.
 *
 * This prevents multiple instances of the client overwriting these global
 * service instances during their lifecycle.
 */
object WeblabGlobalServices {

    @Volatile
    private var _logger: IWeblabLogger? = null

    @Volatile
    private var _metrics: IWeblabMetricsWriter? = null

    @Volatile
    private var isInitialized = false

    /**
     * Returns the logger instance.
     */
    fun getLogger(): IWeblabLogger? = _logger

    /**
     * Returns the metrics writer instance.
     */
    fun getMetrics(): IWeblabMetricsWriter? = _metrics

    /**
     * Initializes the client services and should be only called once.
     *
     * @param appAttributes Application attributes including device type, version, and app ID
     * @param domain The Weblab domain to use
     * @param workingDirectory The working directory path
     * @param appContext The application context
     * @param logger Optional custom logger implementation
     * @param metricsWriter Optional custom metrics writer implementation
     * @return Always true
     */
    @Synchronized
    fun initializeServices(
        appAttributes: ApplicationAttributes,
        domain: AmazonWeblabDomain,
        workingDirectory: String,
        appContext: Context,
        logger: IWeblabLogger? = null,
        metricsWriter: IWeblabMetricsWriter? = null
    ): Boolean {
        // Later calls are ignored, including any different logger or metrics writer they pass, and
        // still return true.
        if (!isInitialized) {
            // Applies only to the default logger. A supplied logger keeps its own level.
            val logLevel = AmazonWeblabLogLevel.ERROR

            // Initialize logger - use provided custom implementation or default
            if (logger != null) {
                _logger = logger
            } else {
                // Initialize the logging system and get the singleton instance
                Logger.initialize(logLevel)
                // Wrap it in an adapter that implements the internal interface
                _logger = DefaultLoggerAdapter(Logger.getInstance())
            }

            // Initialize metrics writer with optional custom delegate
            if (metricsWriter != null) {
                // _logger is non-null here because both branches above assign it.
                MetricsWriter.initializeWithCustomizedMetricsWriter(
                    _logger!!,
                    appContext,
                    domain,
                    appAttributes.deviceType,
                    appAttributes.appVersion,
                    appAttributes.appId,
                    customizedMetricsWriter = metricsWriter
                )
                _metrics = MetricsWriter.getInstance()
            } else {
                MetricsWriter.initialize(
                    _logger!!,
                    appContext,
                    domain,
                    appAttributes.deviceType,
                    appAttributes.appVersion,
                    appAttributes.appId
                )
                _metrics = MetricsWriter.getInstance()
            }

            // Set only after both services exist. If setup throws, the flag stays false and the
            // next call runs setup again.
            isInitialized = true
        }

        return true
    }

    /**
     * Reset for testing only
     */
    fun resetForTesting() {
        // Only MetricsWriter is reset here. The Logger singleton initialised earlier is left as it
        // was.
        isInitialized = false
        _logger = null
        _metrics = null
        MetricsWriter.reset()
    }
}
