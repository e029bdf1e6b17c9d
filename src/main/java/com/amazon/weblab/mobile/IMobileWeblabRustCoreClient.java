package com.amazon.weblab.mobile;

/**
 * A client whose core can be started after construction (see isDeferRustCoreEnabled).
 */
public interface IMobileWeblabRustCoreClient {
    /**
     * @return true when the core runs after the call
     */
    boolean initRustCore();
}
