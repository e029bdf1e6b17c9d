package com.amazon.weblab.mobile.metrics;

/**
 * Records the V1 client's own metrics.
 */
public interface IMobileWeblabMetricClient {
    void recordCounter(Metrics metrics, int value);

    void recordTimer(Metrics metrics, double value, boolean addMetric);

    IMobileWeblabMetric startTimer(Metrics metrics);
}
