package com.amazon.weblab.mobile.settings;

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
}
