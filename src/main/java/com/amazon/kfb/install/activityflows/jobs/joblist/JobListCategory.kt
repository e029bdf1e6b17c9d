/*
 * Maps a job's status to the list section it appears in. The when has no else branch, so a new
 * JobStatus value fails to compile until it is given a category. The adapter leaves UNSUPPORTED
 * jobs out of its list.
 */
package com.amazon.kfb.install.activityflows.jobs.joblist

import com.amazon.kfb.install.data.proguardexempt.model.JobStatus

enum class JobListCategory {
    OPEN, IN_PROGRESS, CLOSED, UNSUPPORTED;

    companion object {
        fun fromStatus(jobStatus: JobStatus?): JobListCategory {
            return when (jobStatus) {
                JobStatus.NOT_STARTED -> OPEN

                JobStatus.INSTALLATION_IN_PROGRESS,
                JobStatus.IN_PROGRESS -> IN_PROGRESS

                JobStatus.INSTALLATION_COMPLETE,
                JobStatus.NEED_RESCHEDULE,
                JobStatus.UNVIABLE -> CLOSED

                JobStatus.CANCELLED,
                null -> UNSUPPORTED
            }
        }
    }
}
