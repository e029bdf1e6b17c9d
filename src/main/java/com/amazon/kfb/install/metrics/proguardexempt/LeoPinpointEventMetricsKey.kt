package com.amazon.kfb.install.metrics.proguardexempt

/**
 * Class that contains all the KEY metrics keys that can be passed to Leo.
 */
object LeoPinpointEventMetricsKey {
    /**
     * Values are Doubles; a counter is 1.0 per counted occurrence and 0.0 when not counted.
     */
    internal const val KEY_COUNTER = "counter"
    internal const val KEY_LATENCY = "latency"
    internal const val KEY_COMPUTE_TIME = "compute_time"
    internal const val KEY_SRC_FILE_SIZE = "src_file_size"
    internal const val KEY_DST_FILE_SIZE = "dst_file_size"
}
