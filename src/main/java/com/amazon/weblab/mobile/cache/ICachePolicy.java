package com.amazon.weblab.mobile.cache;

import com.amazon.weblab.mobile.model.TreatmentAssignment;

/**
 * Decides when a cached treatment is out of date and tells its listener to refresh.
 */
public interface ICachePolicy {
    void applyPolicy(TreatmentAssignment treatmentAssignment);

    void setListener(ICacheRefresher cacheRefresher);
}
