package com.amazon.weblab.mobile.cache;

import com.amazon.weblab.mobile.model.TreatmentAssignment;

/**
 * This is the base class for any cache policy.
 * Implement the method hasExpired to implement your own
 * expiry policy.
 */
abstract class CachePolicy implements ICachePolicy {

    /**
     * Null until setListener is called. Until then, applyPolicy does nothing.
     */
    private ICacheRefresher mCachePolicyListener;

    /**
     * Constructor
     */
    protected CachePolicy() {
    }

    /**
     * Call this method to apply the policy on the treatmentAssignment.
     * It will invoke the listener if the cache is expired.
     *
     * @param treatmentAssignment the cached assignment to check
     */
    @Override
    public void applyPolicy(TreatmentAssignment treatmentAssignment) {
        // Read through getListener so that a subclass overriding it decides which refresher is
        // used.
        ICacheRefresher cachePolicyListener = getListener();
        // hasExpired is only called when a listener is set, so with no listener the subclass check
        // never runs and nothing happens.
        if (cachePolicyListener != null && hasExpired(treatmentAssignment)) {
            cachePolicyListener.refresh();
        }
    }

    /**
     * Protected method which can be used by sub class to retrieve the listener.
     *
     * @return the cache refresher listener
     */
    protected ICacheRefresher getListener() {
        return mCachePolicyListener;
    }

    /**
     * Set the refresher listener.
     *
     * @param cacheRefresher the listener to invoke when the cache has expired
     */
    @Override
    public void setListener(ICacheRefresher cacheRefresher) {
        mCachePolicyListener = cacheRefresher;
    }

    /**
     * All sub class should override this method to implement a policy on
     * how to deal with the expiry of the cached TreatmentAssignment.
     *
     * @param treatmentAssignment the cached assignment to check
     * @return true only if the cache has expired
     */
    public abstract boolean hasExpired(TreatmentAssignment treatmentAssignment);
}
