package com.amazon.weblab.mobile.metrics;

/**
 * The V1 client's metrics.
 */
public enum Metrics {
    /** Time to build a client, in nanoseconds. */
    WMCInitializationTime
}
