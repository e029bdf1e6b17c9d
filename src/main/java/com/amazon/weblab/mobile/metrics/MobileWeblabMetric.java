/*
 * Builds Minerva metric events for one V1 metric and records them on a given Minerva client. It
 * also keeps a process-wide, weakly held set of every client passed in, so flushMetrics can push
 * them all at once. Each event carries the metric's enum name as Operation, a MetricType of Count
 * or Time, the client identifier and the region. A timer can also record a count of 1.
 */
package com.amazon.weblab.mobile.metrics;

import com.amazon.minerva.client.common.api.AmazonMinerva;
import com.amazon.minerva.client.common.api.MetricEvent;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * One V1 metric sent to Minerva under the client's identifier and region.
 */
public class MobileWeblabMetric implements IMobileWeblabMetric {
    private static final String GROUP_ID = "weblab_android_client";
    private static final String SCHEMA_ID = "weblab_android_client_v1/1";
    /**
     * Weak keys let a Minerva client drop out of the set once nothing else holds it. The
     * synchronized wrapper guards adds, but iterating still needs the explicit lock that
     * flushMetrics takes.
     */
    private static final Set<AmazonMinerva> sClients = Collections.synchronizedSet(
            Collections.newSetFromMap(new WeakHashMap<AmazonMinerva, Boolean>()));

    private final Metrics mMetric;
    private final AmazonMinerva mClient;
    private final String mClientIdentifier;
    private final String mRegion;

    public MobileWeblabMetric(Metrics metric, AmazonMinerva client, String clientIdentifier, String region) {
        mMetric = metric;
        mClient = client;
        mClientIdentifier = clientIdentifier;
        mRegion = region;
        sClients.add(client);
    }

    /**
     * Sends what every Minerva client used for V1 metrics holds.
     */
    public static void flushMetrics() {
        synchronized (sClients) {
            for (AmazonMinerva client : sClients) {
                client.flush();
            }
        }
    }

    private MetricEvent event(String type) {
        MetricEvent event = new MetricEvent(GROUP_ID, SCHEMA_ID);
        event.addString("Operation", mMetric.name());
        event.addString("MetricType", type);
        event.addString("ClientId", mClientIdentifier);
        event.addString("Region", mRegion);
        return event;
    }

    @Override
    public void recordCounter(int value) {
        MetricEvent event = event("Count");
        event.addLong("Count", value);
        mClient.record(event);
    }

    @Override
    public void recordTimer(double value, boolean addMetric) {
        MetricEvent event = event("Time");
        // The cast truncates toward zero, so a time of 12.9 is recorded as 12.
        event.addLong("Time", (long) value);
        mClient.record(event);
        if (addMetric) {
            recordCounter(1);
        }
    }
}
