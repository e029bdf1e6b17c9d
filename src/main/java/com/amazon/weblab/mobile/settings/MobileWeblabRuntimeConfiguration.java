package com.amazon.weblab.mobile.settings;

public class MobileWeblabRuntimeConfiguration implements IMobileWeblabRuntimeConfiguration {
    private final String mDirectory;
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
}
