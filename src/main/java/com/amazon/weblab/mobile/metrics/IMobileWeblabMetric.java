package com.amazon.weblab.mobile.metrics;

/**
 * One V1 client metric, recorded as a count or a time.
 */
public interface IMobileWeblabMetric {
    void recordCounter(int value);

    void recordTimer(double value, boolean addMetric);
}
