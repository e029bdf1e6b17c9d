package com.amazon.weblab.mobile.cache;

import com.amazon.weblab.mobile.model.TreatmentAssignment;

import java.util.Collection;

/**
 * Asked by a cache policy to refresh treatments that have expired.
 */
public interface ICacheRefresher {
    void refresh();

    void refreshTreatment(TreatmentAssignment outOfDateTreatment);

    void refreshTreatment(Collection<TreatmentAssignment> outOfDateTreatments);
}
