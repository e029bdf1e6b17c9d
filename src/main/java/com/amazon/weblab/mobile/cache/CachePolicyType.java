package com.amazon.weblab.mobile.cache;

/**
 * How a V1 client's cached treatments expire.
 */
public enum CachePolicyType {
    /** A treatment expires a fixed time after it was cached. */
    TTL,
    /** Treatments never expire; only update() refreshes them. */
    NEVER_EXPIRE
}
