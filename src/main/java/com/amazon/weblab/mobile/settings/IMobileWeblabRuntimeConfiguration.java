package com.amazon.weblab.mobile.settings;

import com.amazon.weblab.mobile.cache.CachePolicyType;

/**
 * How a client runs: where it keeps its files, which service stage it uses, and what it does at
 * start.
 */
public interface IMobileWeblabRuntimeConfiguration {
    String getDirectory();

    MobileWeblabServiceEndpoint getEndpoint();

    /** Whether the treatment cache on disk is read when the client is built. */
    boolean isLoadCacheAtInitEnabled();

    /** Whether the core is started later, by initRustCore, instead of when the client is built. */
    boolean isDeferRustCoreEnabled();

    /** V1: whether the client asks the service for treatments when it is built. */
    boolean isUpdateAtInitEnabled();

    /** V1: whether stored treatments of weblabs no longer registered are dropped when it is built. */
    boolean isCleanUpAtInitEnabled();

    /** V1: how cached treatments expire, and after how long. */
    CachePolicyType getCachePolicy();

    Interval getTtl();

    /** V1: how many service calls may run at once. */
    int getMaxDegreeOfParallelism();
}
