package com.amazon.weblab.mobile.service.ratelimiter;

import java.util.ArrayList;
import java.util.List;

/**
 * The most recent calls to the service, oldest first; it keeps as many as the policies need (at
 * least one).
 */
class RequestHistory {
    private final int mMaxSize;
    private final List<RequestEntry> mEntries = new ArrayList<>();

    RequestHistory(int maxSize) {
        mMaxSize = Math.max(1, maxSize);
    }

    void addEntry(RequestEntry entry) {
        mEntries.add(entry);
        while (mEntries.size() > mMaxSize) {
            mEntries.remove(0);
        }
    }

    List<RequestEntry> getHistoryEntries() {
        return mEntries;
    }
}
