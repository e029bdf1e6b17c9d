/*
 * Events raised by the job list screen: opening one job's detail, which carries a Job, and the two
 * filter buttons, which carry no data.
 */
package com.amazon.kfb.install.activityflows.jobs.joblist

import com.amazon.kfb.install.data.proguardexempt.event.EventType
import com.amazon.kfb.install.data.proguardexempt.model.Job

sealed class JobListEvent : EventType {
    class NavigateToJobDetail(val job: Job) : JobListEvent()

    data object JobStatusFilterButtonClicked : JobListEvent()
    data object JobTypeFilterButtonClicked : JobListEvent()
}
