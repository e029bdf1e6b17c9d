/*
 * Default timings for IconProgressCard's rotating statuses: each status stays 2.5 seconds, then
 * fades out over 800 ms before the next one.
 */
package com.quarolor.android.safex.base.card

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

public object IconProgressCardDefaults {

    public val DefaultTransitionDelay: Duration = 2.5.toDuration(DurationUnit.SECONDS)

    /**
     * The same 800 ms also sets how long each new status takes to fade in.
     */
    public val DefaultTransitionTime: Duration = 800.toDuration(DurationUnit.MILLISECONDS)
}
