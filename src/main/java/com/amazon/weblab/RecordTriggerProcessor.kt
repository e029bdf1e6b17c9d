/*
 * Queues trigger results from callers and records them one at a time on a single daemon consumer
 * thread started at construction. offer only enqueues, so callers never wait for the client's
 * recordTrigger call. The consumer polls the queue, sleeps in one-second steps while it is empty,
 * and sends count, time and failure metrics for each item.
 */
package com.amazon.weblab

import android.amazon_weblab_external_plugin.WeblabAndroidClient
import com.amazon.weblab.metrics.MetricsWriter
import com.amazon.weblab.util.AmazonWeblabTreatmentNoTriggerResult
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Background processor for recordTrigger calls.
 *
 * Uses a daemon thread with an error-isolated polling loop.
 * All exceptions are caught per-task so a single failure does not kill the thread.
 */
internal class RecordTriggerProcessor(
    private val logger: Logger,
    private val metrics: MetricsWriter
) {

    companion object {
        private const val TAG = "RecordTriggerProcessor"
        private const val THREAD_NAME = "RecordTriggerProcessor-Consumer"
        private const val PROCESSOR_SLEEP_INTERVAL_MS = 1000L
    }

    /**
     * Unbounded and lock-free, so offer returns at once from any thread.
     */
    private val recordTriggerQueue = ConcurrentLinkedQueue<AmazonWeblabTreatmentNoTriggerResult>()

    @Volatile
    private var isRunning = true

    init {
        // As a daemon, the thread does not keep the process alive, so items still queued at exit
        // may never be recorded.
        val consumerThread = Thread({ process() }, THREAD_NAME)
        consumerThread.isDaemon = true
        consumerThread.start()
    }

    private fun process() {
        while (isRunning || recordTriggerQueue.isNotEmpty()) {
            val treatmentResult = recordTriggerQueue.poll()
            if (treatmentResult == null) {
                // Sleep until there is at least one task in the queue
                while (recordTriggerQueue.isEmpty()) {
                    Thread.sleep(PROCESSOR_SLEEP_INTERVAL_MS)
                }
                continue
            }
            // CRITICAL: isolate each task so one failure doesn't kill the thread
            try {
                metrics.sendCountMetric("RecordTriggerProcessorRequest", 1)
                // Items without a token are logged and skipped after the request count was sent,
                // so they add to RecordTriggerProcessorRequest but to no time or failure metric.
                if (treatmentResult.tokenDoNotUse == null) {
                    logger.error(
                        TAG,
                        "recordTrigger called with null token. treatment=$treatmentResult"
                    )
                    continue
                }
                val (result, elapsed) = MetricsWriter.measureMicroTime {
                    WeblabAndroidClient.recordTrigger(
                        treatmentResult.treatment,
                        treatmentResult.tokenDoNotUse
                    )
                }

                metrics.sendTimeMetric("RecordTriggerProcessorTime", elapsed)

                // A nonzero return from the client counts as a failure and is sent as the metric's
                // status code.
                if (result != 0) {
                    logger.error(TAG, "recordTrigger call failed. treatment=$treatmentResult")
                    metrics.sendErrorMetric("RecordTriggerFailure", 1, result.toLong())
                }
            } catch (t: Throwable) {
                logger.error(TAG, "Failed to record trigger. $t")
                metrics.sendErrorMetric("RecordTriggerFailure", 1)
            }
        }
    }

    fun offer(amazonWeblabTreatmentNoTriggerResult: AmazonWeblabTreatmentNoTriggerResult) {
        recordTriggerQueue.offer(amazonWeblabTreatmentNoTriggerResult)
    }
}
