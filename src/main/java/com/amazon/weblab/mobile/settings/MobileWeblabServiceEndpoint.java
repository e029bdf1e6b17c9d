package com.amazon.weblab.mobile.settings;

/**
 * The weblab service stage a client talks to.
 */
public enum MobileWeblabServiceEndpoint {
    PROD
}
