package com.amazon.weblab.mobile.settings;

import java.util.concurrent.TimeUnit;

/**
 * A length of time, such as a cache time to live.
 */
public final class Interval {
    private final long mValue;
    private final TimeUnit mUnit;

    public Interval(long value, TimeUnit unit) {
        if (value < 0) {
            throw new IllegalArgumentException("interval can't be negative");
        }
        mValue = value;
        mUnit = unit;
    }

    public long toMillis() {
        return mUnit.toMillis(mValue);
    }
}
