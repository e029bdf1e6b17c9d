/*
 * A mutable map from job ID to a start time held as a Long.
 */
package com.amazon.kfb.install.data.proguardexempt.model

class JobStartTimes (
    val jobStartTimeMap: MutableMap<String, Long>
)
