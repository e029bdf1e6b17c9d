/*
 * NEVER_EXPIRE yields a policy that never reports expiry; any other type, null included, gives one
 * that compares an entry's age with ttl.
 */
package com.amazon.weblab.mobile.cache;

import com.amazon.weblab.mobile.model.TreatmentAssignment;
import com.amazon.weblab.mobile.settings.Interval;

public final class CachePolicyFactory {
    private CachePolicyFactory() {
    }

    public static ICachePolicy createCachePolicy(CachePolicyType type, final Interval ttl) {
        if (type == CachePolicyType.NEVER_EXPIRE) {
            return new CachePolicy() {
                @Override
                public boolean hasExpired(TreatmentAssignment treatmentAssignment) {
                    return false;
                }
            };
        }
        return new CachePolicy() {
            @Override
            public boolean hasExpired(TreatmentAssignment treatmentAssignment) {
                // The comparison is strict: with a 60000 ms ttl, an entry kept at time t is still
                // current at t+60000 and expired at t+60001.
                return System.currentTimeMillis() - treatmentAssignment.getKeepInCacheDateInMillis() > ttl.toMillis();
            }
        };
    }
}
