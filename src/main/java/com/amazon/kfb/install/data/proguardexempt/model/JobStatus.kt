/*
 * Lists the statuses a job can have, picks which of them are offered as filter options, and turns
 * each status into a label from string resources.
 */
package com.amazon.kfb.install.data.proguardexempt.model

import android.content.Context

import com.amazon.kfb.install.R

/**
 * Statuses for [Job]s.
 */
enum class JobStatus {
    NOT_STARTED,
    INSTALLATION_IN_PROGRESS,
    IN_PROGRESS,
    INSTALLATION_COMPLETE,
    UNVIABLE,
    NEED_RESCHEDULE,
    CANCELLED;
    companion object {
        // Statuses that are not offered as filter options.
        private val jobStatusExclusions = setOf(
            INSTALLATION_IN_PROGRESS,
            UNVIABLE,
            NEED_RESCHEDULE,
            CANCELLED
        )
        /**
         * Keeps declaration order from entries, so the result is NOT_STARTED, IN_PROGRESS,
         * INSTALLATION_COMPLETE, and it is rebuilt on each access.
         */
        val filterableJobStatuses: List<JobStatus>
            get() = entries.filter { it !in jobStatusExclusions }
    }
}

fun JobStatus.getFriendlyString(context: Context): String =
    when (this) {
        JobStatus.NOT_STARTED ->
            context.getString(R.string.job_status_friendly_not_started)
        // Both in-progress statuses share one label, and the when has no else branch, so any new
        // status needs its own branch here to compile.
        JobStatus.INSTALLATION_IN_PROGRESS,
        JobStatus.IN_PROGRESS ->
            context.getString(R.string.job_status_friendly_in_progress)
        JobStatus.INSTALLATION_COMPLETE ->
            context.getString(R.string.job_status_friendly_completed)
        JobStatus.UNVIABLE ->
            context.getString(R.string.job_status_friendly_unviable)
        JobStatus.NEED_RESCHEDULE ->
            context.getString(R.string.job_status_friendly_needs_reschedule)
        JobStatus.CANCELLED ->
            context.getString(R.string.job_status_friendly_cancelled)
    }
