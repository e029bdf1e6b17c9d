package com.amazon.weblab.mobile.service;

/**
 * The weblab domain whose allocations a client serves.
 */
public enum MobileWeblabDomain {
    PILOT,
    PROD
}
