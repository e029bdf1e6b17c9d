/*
 * Holds the current marketplace, directed customer id and session id in volatile fields, so a
 * setter called on one thread is seen by getters on any other thread without locking. Each field
 * is written and read on its own, so a reader may see one value already changed while another is
 * not yet. No null checks are made.
 */
package com.amazon.weblab.mobile.migrationhelper;

import com.amazon.weblab.DynamicConfigurationProvider;

/**
 * The V2 client's current marketplace, customer and session, read by the core and the treatment
 * cache; the client updates it on every context switch.
 */
public class WeblabDynamicConfigurationProvider implements DynamicConfigurationProvider {
    private volatile String mCurrentMarketplaceId;
    private volatile String mCurrentDirectedId;
    private volatile String mCurrentSessionId;

    public WeblabDynamicConfigurationProvider(String marketplaceId, String directedId, String sessionId) {
        mCurrentMarketplaceId = marketplaceId;
        mCurrentDirectedId = directedId;
        mCurrentSessionId = sessionId;
    }

    @Override
    public String getCurrentMarketplaceId() {
        return mCurrentMarketplaceId;
    }

    @Override
    public String getCurrentDirectedId() {
        return mCurrentDirectedId;
    }

    @Override
    public String getCurrentSessionId() {
        return mCurrentSessionId;
    }

    public void setCurrentMarketplaceId(String marketplaceId) {
        mCurrentMarketplaceId = marketplaceId;
    }

    public void setCurrentDirectedId(String directedId) {
        mCurrentDirectedId = directedId;
    }

    public void setCurrentSessionId(String sessionId) {
        mCurrentSessionId = sessionId;
    }
}
