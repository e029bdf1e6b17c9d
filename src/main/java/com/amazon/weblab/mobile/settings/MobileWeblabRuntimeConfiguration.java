/*
 * Default runtime configuration that needs only a directory. The endpoint starts as PROD and is
 * the only setting that can be changed, through setEndpoint. The cache is loaded at init and the
 * core is not deferred. The V1 settings are fixed: update at init, no clean-up, TTL caching for
 * one day, and two parallel calls. The copy constructor copies all four fields, so a copy's
 * endpoint can later be changed independently of the source.
 */
package com.amazon.weblab.mobile.settings;

import com.amazon.weblab.mobile.cache.CachePolicyType;

import java.util.concurrent.TimeUnit;

public class MobileWeblabRuntimeConfiguration implements IMobileWeblabRuntimeConfiguration {
    /**
     * One day, which Interval.toMillis turns into 86,400,000 ms.
     */
    private static final Interval DEFAULT_TTL = new Interval(1, TimeUnit.DAYS);
    private static final int DEFAULT_MAX_DEGREE_OF_PARALLELISM = 2;

    private final String mDirectory;
    /**
     * The only non-final field, since setEndpoint may replace it after construction.
     */
    private MobileWeblabServiceEndpoint mEndpoint = MobileWeblabServiceEndpoint.PROD;
    private final boolean mLoadCacheAtInitEnabled;
    private final boolean mDeferRustCoreEnabled;

    public MobileWeblabRuntimeConfiguration(String directory) {
        if (directory == null || directory.isEmpty()) {
            throw new IllegalArgumentException("directory can't be null nor empty");
        }
        mDirectory = directory;
        mLoadCacheAtInitEnabled = true;
        mDeferRustCoreEnabled = false;
    }

    /**
     * No validation is needed, because the source already passed it; the copy takes the endpoint
     * the source has at the moment of copying.
     */
    public MobileWeblabRuntimeConfiguration(MobileWeblabRuntimeConfiguration configuration) {
        mDirectory = configuration.mDirectory;
        mEndpoint = configuration.mEndpoint;
        mLoadCacheAtInitEnabled = configuration.mLoadCacheAtInitEnabled;
        mDeferRustCoreEnabled = configuration.mDeferRustCoreEnabled;
    }

    @Override
    public String getDirectory() {
        return mDirectory;
    }

    @Override
    public MobileWeblabServiceEndpoint getEndpoint() {
        return mEndpoint;
    }

    public void setEndpoint(MobileWeblabServiceEndpoint endpoint) {
        if (endpoint == null) {
            throw new IllegalArgumentException("endpoint can't be null");
        }
        mEndpoint = endpoint;
    }

    @Override
    public boolean isLoadCacheAtInitEnabled() {
        return mLoadCacheAtInitEnabled;
    }

    @Override
    public boolean isDeferRustCoreEnabled() {
        return mDeferRustCoreEnabled;
    }

    @Override
    public boolean isUpdateAtInitEnabled() {
        return true;
    }

    @Override
    public boolean isCleanUpAtInitEnabled() {
        return false;
    }

    @Override
    public CachePolicyType getCachePolicy() {
        return CachePolicyType.TTL;
    }

    @Override
    public Interval getTtl() {
        return DEFAULT_TTL;
    }

    @Override
    public int getMaxDegreeOfParallelism() {
        return DEFAULT_MAX_DEGREE_OF_PARALLELISM;
    }
}
