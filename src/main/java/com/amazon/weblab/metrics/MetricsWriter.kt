/*
 * Collects weblab metrics from many threads into a shared queue, and a single consumer thread
 * turns them into metric events for the Minerva client. A process-wide instance is created once
 * through initialize or initializeWithCustomizedMetricsWriter. startThread must then be called for
 * anything to be recorded. That thread builds the client, schedules a periodic upload on a daemon
 * timer, and drains the queue, sleeping on a condition that every producer signals after it offers
 * a metric. Producers apply build-mode, running-state and sampling checks, merge in base
 * dimensions and enqueue, while stop and reset end the consumer loop.
 */
package com.amazon.weblab.metrics

import android.content.Context
import com.amazon.minerva.client.common.api.AmazonMinervaClientBuilder
import com.amazon.minerva.client.common.api.AmazonMinervaV2
import com.amazon.minerva.client.common.api.MetricEvent
import com.amazon.weblab.AmazonWeblabLogLevel
import com.amazon.weblab.logging.IWeblabLogger
import com.amazon.weblab.metrics.Model.CountMetricSchema
import com.amazon.weblab.metrics.Model.ErrorMetricSchema
import com.amazon.weblab.metrics.Model.TimeMetricSchema
import com.amazon.weblab.util.AmazonWeblabDomain
import com.amazon.weblab.util.AmazonWeblabLog
import com.amazon.weblab.util.getDebugFromBuildConfig
import com.amazon.weblab.util.TestModeDetector
import java.util.Random
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * When customizedMetricsWriter is non-null, every metric that reaches sendMetric or sendMetrics is
 * handed to it instead of being turned into a Minerva event.
 */
class MetricsWriter private constructor(
    private val logger: IWeblabLogger,
    private val appContext: Context,
    private val domain: AmazonWeblabDomain,
    private val deviceType: String,
    private val appVersion: String,
    private val defaultOriginator: String,
    private val defaultRegion: String = "NA",
    private val customizedMetricsWriter: IWeblabMetricsWriter? = null
) : IWeblabMetricsWriter {
    /**
     * Stays null until process builds it on the consumer thread, so every use goes through a safe
     * call and flush or record before then do nothing.
     */
    private var client: AmazonMinervaV2? = null

    /**
     * Read by producer threads and the consumer loop without the lock; once stop sets it false,
     * every send method returns early and the loop ends when the queue is empty.
     */
    @Volatile
    private var isRunning = true
    /**
     * Lock-free queue. Any caller thread offers to it, and only the consumer thread polls it.
     */
    private val metricsQueue = ConcurrentLinkedQueue<AmazonWeblabMetric>()
    private val lock = ReentrantLock()
    /**
     * The consumer waits on this when the queue is empty. Producers signal it while holding the
     * same lock after each offer.
     */
    private val dataAvailable = lock.newCondition()
    /**
     * Lets only one startThread call spawn the consumer thread.
     */
    private val hasStarted = AtomicBoolean(false)
    /**
     * A daemon timer thread, so the periodic upload task never keeps the process alive by itself.
     */
    private val timer = Timer(true)

    companion object {
        private const val TAG = "MetricsWriter"
        // Period between scheduled uploads: 301,000 ms is 301 seconds. The first upload runs with
        // zero delay.
        private const val UPLOAD_INTERVAL_MILLIS = 301000L
        private const val REGION = "us-east-1"

        @Volatile
        private var instance: MetricsWriter? = null

        @JvmStatic
        fun initialize(
            logger: IWeblabLogger,
            appContext: Context,
            domain: AmazonWeblabDomain,
            deviceType: String,
            appVersion: String,
            defaultOriginator: String,
            defaultRegion: String = "NA"
        ) {
            // Double-checked creation. After the first successful call, later calls are ignored
            // even when they pass different arguments, until reset clears the instance.
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = MetricsWriter(logger, appContext, domain, deviceType, appVersion, defaultOriginator, defaultRegion)
                    }
                }
            }
        }

        @JvmStatic
        fun initializeWithCustomizedMetricsWriter(
            logger: IWeblabLogger,
            appContext: Context,
            domain: AmazonWeblabDomain,
            deviceType: String,
            appVersion: String,
            defaultOriginator: String,
            defaultRegion: String = "NA",
            customizedMetricsWriter: IWeblabMetricsWriter
        ) {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = MetricsWriter(logger, appContext, domain, deviceType, appVersion, defaultOriginator, defaultRegion, customizedMetricsWriter)
                    }
                }
            }
        }

        // Throws before any initialize call and after reset until the next initialize.
        @JvmStatic
        fun getInstance(): MetricsWriter = instance ?: throw IllegalStateException("MetricsWriter must be initialized first using initialize() method")

        // Returns the block's result paired with elapsed microseconds. Integer division truncates,
        // so 2,499 ns gives 2.
        inline fun <R> measureMicroTime(block: () -> R): Pair<R, Long> {
            val start = System.nanoTime()
            val result = block()
            val end = System.nanoTime()
            return result to (end - start) / 1000
        }

        // Same timing as measureMicroTime, for blocks whose result is not needed.
        inline fun measureElapsedMicros(block: () -> Unit): Long {
            val start = System.nanoTime()
            block()
            val end = System.nanoTime()
            return (end - start) / 1000
        }

        @JvmStatic
        fun reset() {
            // This stops the old instance's consumer thread and timer, then clears the reference.
            synchronized(this) {
                instance?.let {
                    // Marking the old instance as started makes any later startThread on it log an
                    // error instead of spawning a new consumer.
                    it.hasStarted.set(true)
                    it.stop()
                    it.timer.cancel()
                    // Wakes a consumer blocked in await so it rechecks isRunning, now false, and
                    // leaves its loop.
                    it.lock.withLock { it.dataAvailable.signalAll() }
                }
                instance = null
            }
        }
    }

    /**
     * Merged into every queued metric with map plus, where keys on the right win. For example, a
     * marketplaceId passed to sendTimeMetric replaces Region.
     */
    private val baseMetricDimensions =
        mapOf(
            "AppVersion" to appVersion,
            "ClientType" to "Droid",
            "Domain" to this.domain.getDomain(),
            "Region" to defaultRegion,
            "Originator" to defaultOriginator
        )

     private fun AmazonWeblabDomain.getDomain(): String {
         return when (this) {
             AmazonWeblabDomain.PILOT -> "Pilot"
             AmazonWeblabDomain.TEST -> "Test"
             AmazonWeblabDomain.PROD -> "Prod"
         }
     }

    /**
     * Operations named here are subject to sampling, each drawing from its own Random. Every other
     * operation name is always kept.
     */
    private val sampledOperations: Map<String, Random> = mapOf<String, Random>(
        "RecordTriggerTime" to Random(),
        "RecordTriggerRequest" to Random(),
        "RecordTriggerProcessorTime" to Random(),
        "RecordTriggerProcessorRequest" to Random(),
        "GetTreatmentAssignmentNoTriggerTime" to Random(),
        "GetTreatmentAssignmentTime" to Random(),
        "record_trigger" to Random(),
        "send_triggers" to Random(),
        "get_treatment" to Random(),
        "GetTreatmentSnapshotV2TimeAllWeblab_ns" to Random(),
        "GetTreatmentSnapshotV1TimeAllWeblab_ns" to Random()
    )

    private fun logError(
        tag: String,
        message: String,
        error: Exception? = null
    ) {
        val fullMessage = if (error != null) {
            "[$tag] $message: ${error.message}"
        } else {
            "[$tag] $message"
        }
        logger.logs(
            listOf(
                AmazonWeblabLog(AmazonWeblabLogLevel.ERROR, fullMessage)
            )
        )
    }

    private fun logInfo(
        tag: String,
        message: String
    ) {
        logger.logs(
            listOf(AmazonWeblabLog(AmazonWeblabLogLevel.INFO, "[$tag] $message"))
        )
    }

    // Operations not listed are always sampled; listed ones at a rate of 1 in 1000
    private fun isOperationSampled(operation: String): Boolean {
        if (!sampledOperations.containsKey(operation)) return true
        // A fresh draw happens on every call. The same operation name can therefore be kept on one
        // call and dropped on the next, and nextInt(1000) equals 0 for one value in 1000.
        return sampledOperations[operation]?.nextInt(1000) == 0
    }

    /**
     * Runs only on the consumer thread started by startThread. It builds the client, starts
     * periodic uploads, then loops until stopped and the queue is empty.
     */
    private fun process() {
        logInfo(TAG, "Initializing MetricsWriter with base dimensions: $baseMetricDimensions")
        client = AmazonMinervaClientBuilder.standard(appContext).apply {
            withRegion(REGION)
            withDeviceType(this@MetricsWriter.deviceType)
            withOAuthProvider(MinervaOAuthProvider())
            withChildProfileVerifier(MinervaChildProfileVerifier())
            withUserControlVerifier(MinervaUserControlVerifier())
        }.buildV2()

        // Uploads are driven only by this timer, while record calls in sendMetric just hand events
        // to the client. Exceptions are caught so one failed upload does not cancel later runs.
        timer.schedule(object : TimerTask() {
            override fun run() {
                try {
                    logInfo(TAG, "Uploading Minerva metric to cloudwatch")
                    client?.upload()
                } catch (e: Exception) {
                    logError(TAG, "Failed to upload Minerva metric", e)
                }
            }
        }, 0, UPLOAD_INTERVAL_MILLIS)

        // The loop keeps polling after isRunning turns false until the queue drains. Because stop
        // clears the queue first, it usually ends on the next check.
        while (isRunning || !metricsQueue.isEmpty()) {
            val metric = metricsQueue.poll()

            if (metric != null) {
                try {
                    sendMetric(metric)
                } catch (e: Exception) {
                    logError(TAG, "Failed to send metric", e)
                }
            } else {
                lock.withLock {
                    // Rechecking under the lock avoids a lost wakeup. If a producer offered after
                    // the empty poll, the queue is no longer empty here. If it offers later, its
                    // signal needs this lock and so arrives only once await has released it.
                    if (isRunning && metricsQueue.isEmpty()) {
                        // An early or spurious return is harmless, because the outer loop polls
                        // again.
                        dataAvailable.await()
                    }
                }
            }
        }
    }

    /**
     * The per-metric consumer path. With a custom writer, each queued metric is forwarded alone as
     * a one-element list, and schema building is skipped.
     */
    private fun sendMetric(metric: AmazonWeblabMetric) {
        customizedMetricsWriter?.let {
            it.sendMetrics(listOf(metric))
            return
        }

        // A metric without OperationName is logged and dropped rather than recorded.
        val operation = metric.dimensions["OperationName"] ?: run {
            logError(TAG, "WeblabAndroidClient Metrics: Operation is missing")
            return
        }

        // The metricType string picks the schema. Any exception from a schema constructor drops
        // the metric with a type-specific log entry, and unknown types are dropped too.
        val metricSchema = when (metric.metricType) {
            "Time" -> {
                try {
                    TimeMetricSchema(
                        logger,
                        appVersion,
                        domain,
                        operation,
                        defaultOriginator,
                        defaultRegion,
                        metric.value
                    )
                } catch (e: Exception) {
                    logError(TAG, "WeblabAndroidClient Metrics: Unable to send metric, time metric is malformed")
                    return
                }
            }
            "Count" -> {
                try {
                    CountMetricSchema(
                        logger,
                        appVersion,
                        domain,
                        operation,
                        defaultOriginator,
                        defaultRegion,
                        metric.value
                    )
                } catch (e: Exception) {
                    logError(TAG, "WeblabAndroidClient Metrics: Unable to send metric, count metric is malformed")
                    return
                }
            }
            "Error" -> {
                try {
                    // A non-numeric status code becomes null rather than failing: "404" gives
                    // 404L, "abc" gives null.
                    val statusCode = metric.dimensions["StatusCode"]?.toLongOrNull()
                    val errorMessage = metric.dimensions["ErrorMessage"]
                    ErrorMetricSchema(
                        logger,
                        appVersion,
                        domain,
                        operation,
                        defaultOriginator,
                        defaultRegion,
                        metric.value,
                        statusCode,
                        errorMessage
                    )
                } catch (e: Exception) {
                    logError(TAG, "WeblabAndroidClient Metrics: Unable to send metric, error metric is malformed")
                    return
                }
            }
            else -> {
                logError(TAG, "WeblabAndroidClient Metrics: Unable to send metric, metric type is invalid ${metric.metricType}")
                return
            }
        }

        try {
            val minervaMetric = MetricEvent(metricSchema.groupId, metricSchema.schemaId)
            // Values other than String or Long are logged and left out, but the event is still
            // recorded with the remaining fields.
            metricSchema.dimensions.forEach { (key, value) ->
                when (value) {
                    is String -> minervaMetric.addString(key, value)
                    is Long -> minervaMetric.addLong(key, value)
                    else -> logError(TAG, "WeblabAndroidClient Metrics: Currently only String and Long types are supported for dimensions")
                }
            }
            client?.record(minervaMetric)
        } catch (e: Exception) {
            logError(TAG, "Failed to send metric: ${metric.metricType}", e)
        }
    }

    private fun stop() {
        // The queue is cleared before the flag flips, so pending metrics are discarded rather than
        // sent.
        metricsQueue.clear()
        isRunning = false
    }

    fun flush() {
        // Does nothing until process has built the client.
        client?.flush()
    }

    /**
     * Parses entries separated by "##", each shaped type|value|k=v;k=v. For example,
     * "Count|5|Operation=Foo##Time|x|Operation=Bar" yields one Count metric with
     * OperationName=Foo, and the second entry is dropped because its value is not numeric.
     */
    fun parseMetrics(metricsString: String): List<AmazonWeblabMetric> = try {
        metricsString.split("##").mapNotNull { metricStr ->
            try {
                val parts = metricStr.split("|")
                // Entries with more or fewer than three parts are skipped, including those whose
                // dimension values contain "|".
                if (parts.size != 3) return@mapNotNull null

                val type = parts[0]
                val value = parts[1].toLongOrNull() ?: return@mapNotNull null

                val dimensions = try {
                    parts[2].split(";")
                        .filter { it.isNotEmpty() }
                        .mapNotNull { pair ->
                            try {
                                val kv = pair.split("=")
                                // A pair must split into exactly two pieces, so "a=b=c" or "a" is
                                // dropped while the rest of that entry is kept.
                                if (kv.size == 2) {
                                    // Renames the "Operation" key so parsed metrics match the key
                                    // that sendMetric and sendMetrics look up.
                                    val key = if (kv[0] == "Operation") "OperationName" else kv[0]
                                    key to kv[1]
                                } else null
                            } catch (e: Exception) {
                                null
                            }
                        }.toMap()
                } catch (e: Exception) {
                    emptyMap()
                }

                AmazonWeblabMetric(type, value, dimensions)
            } catch (e: Exception) {
                null
            }
        }
    } catch (e: Exception) {
        emptyList()
    }

    fun sendCountMetric(
        operation: String,
        value: Long
    ) {
        // Debug builds outside test mode silently drop metrics, and so does a writer that has been
        // stopped.
        if (getDebugFromBuildConfig() && !TestModeDetector.isInTestMode()) return
        if (!isRunning) return

        try {
            if (!isOperationSampled(operation)) return

            val metric = AmazonWeblabMetric(
                "Count",
                value,
                baseMetricDimensions + mapOf("OperationName" to operation)
            )
            metricsQueue.offer(metric)
            // Signalling under the lock pairs with the consumer's recheck, so the wakeup cannot
            // fall between its emptiness test and await.
            lock.withLock { dataAvailable.signal() }
        } catch (e: Exception) {
            logError(TAG, "Unable to send count metric: $e, operation: $operation")
        }
    }

    fun sendErrorMetric(
        operation: String,
        value: Long,
        statusCode: Long? = null,
        errorMessage: String? = null
    ) {
        if (getDebugFromBuildConfig() && !TestModeDetector.isInTestMode()) return
        if (!isRunning) return

        try {
            if (!isOperationSampled(operation)) return

            val dimensions =
                baseMetricDimensions +
                    buildMap<String, String> {
                        put("OperationName", operation)
                        // Optional fields are added only when present, so the Error branch of
                        // sendMetric sees them as absent rather than as empty strings.
                        if (statusCode != null) put("StatusCode", statusCode.toString())
                        if (errorMessage != null) put("ErrorMessage", errorMessage)
                    }

            val metric = AmazonWeblabMetric("Error", value, dimensions)
            metricsQueue.offer(metric)
            lock.withLock { dataAvailable.signal() }
        } catch (e: Exception) {
            logError(TAG, "Failed to send error metric: $e, operation: $operation")
        }
    }

    /**
     * The custom writer gets the whole list before the debug and running checks, without sampling
     * or base dimensions.
     */
    override fun sendMetrics(metrics: List<AmazonWeblabMetric>) {
        customizedMetricsWriter?.let {
            it.sendMetrics(metrics)
            return
        }

        if (getDebugFromBuildConfig() && !TestModeDetector.isInTestMode()) return
        if (!isRunning) return

        // Each return@forEach skips only the current metric; an unsampled or operation-less
        // metric does not stop the rest of the list from being queued and signalled.
        metrics.forEach { metric ->
            val operation = metric.dimensions["OperationName"] ?: ""
            // Sampling is checked first. An empty operation is not in sampledOperations, so it
            // always passes and then reaches the missing-operation log below.
            if (!isOperationSampled(operation)) {
                logError(TAG, "WeblabAndroidClient Metrics: Operation is not sampled")
                return@forEach
            }
            if (operation.isEmpty()) {
                logError(TAG, "WeblabAndroidClient Metrics: Operation is missing")
                return@forEach
            }

            // The metric's own dimensions override base ones with the same key.
            val mergedDimensions = baseMetricDimensions + metric.dimensions
            val mergedMetric = AmazonWeblabMetric(metric.metricType, metric.value, mergedDimensions)
            metricsQueue.offer(mergedMetric)
        }
        // Signals once after the whole list, even when every metric was skipped.
        lock.withLock { dataAvailable.signal() }
    }

    fun sendMetricsString(metricsString: String) {
        sendMetrics(parseMetrics(metricsString))
    }

    fun sendTimeMetric(
        operation: String,
        value: Long,
        marketplaceId: String? = null
    ) {
        if (getDebugFromBuildConfig() && !TestModeDetector.isInTestMode()) return
        if (!isRunning) return

        try {
            if (!isOperationSampled(operation)) return

            // With a marketplaceId, its value replaces the Region dimension, for example "NA"
            // becomes that id.
            val dimensions = if (marketplaceId != null) {
                baseMetricDimensions + mapOf("OperationName" to operation, "Region" to marketplaceId)
            } else {
                baseMetricDimensions + mapOf("OperationName" to operation)
            }
            val metric = AmazonWeblabMetric(
                "Time",
                value,
                dimensions
            )
            metricsQueue.offer(metric)
            lock.withLock { dataAvailable.signal() }
        } catch (e: Exception) {
            logError(TAG, "Failed to send time metric: $e, operation: $operation")
        }
    }

    fun sendMetric(
        metricType: String,
        value: Long,
        dimensions: Map<String, String>
    ) {
        if (getDebugFromBuildConfig() && !TestModeDetector.isInTestMode()) return
        if (!isRunning) return

        val operation = dimensions["OperationName"] ?: ""
        // Unlike sendMetrics, a missing operation here returns without logging.
        if (operation.isEmpty()) return
        if (!isOperationSampled(operation)) return

        try {
            // Copies the base map so caller dimensions override base keys without changing
            // baseMetricDimensions.
            val allDimensions = HashMap(baseMetricDimensions).apply { putAll(dimensions) }
            val metric = AmazonWeblabMetric(metricType, value, allDimensions)
            metricsQueue.offer(metric)
            lock.withLock { dataAvailable.signal() }
        } catch (e: Exception) {
            logError(TAG, "Failed to create/queue metric: $metricType", e)
        }
    }

    fun startThread(getMinervaTreatment: () -> String) {
        // The debug check comes before compareAndSet, so a skipped call does not use up the single
        // start.
        if (getDebugFromBuildConfig() && !TestModeDetector.isInTestMode()) {
            logInfo(TAG, "Skipped Initializing MetricsWriter - DEBUG mode")
            return
        }

        if (hasStarted.compareAndSet(false, true)) {
            Thread {
                // The treatment supplier runs on the new thread, not on the caller's thread.
                val minervaTreatment = getMinervaTreatment()
                logInfo(TAG, "Minerva client gating weblab treatment=$minervaTreatment")

                // Only the exact treatment "T1" or test mode runs the consumer. Otherwise stop
                // makes every later send call return early.
                if (minervaTreatment == "T1" || TestModeDetector.isInTestMode()) {
                    process()
                } else {
                    stop()
                }
            }.apply {
                name = "$TAG-Consumer"
                // As a daemon, the consumer thread blocked in await does not keep the process
                // alive.
                isDaemon = true
            }.start()
        } else {
            logError(TAG, "MetricsWriter had already been started.")
        }
    }
}
